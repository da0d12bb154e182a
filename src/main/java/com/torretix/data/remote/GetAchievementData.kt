/*
 * Splits achievements into a certificate list and a medal list, and both lists use the nested
 * Achievement shape.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class GetAchievementData(
        val certificate: List<Achievement>,
        val medal: List<Achievement>
) {

    /**
     * badge_type holds the same 1 or 2 codes as ACHIEVEMENT_MATAL and ACHIEVEMENT_CREDENTIAL.
     */
    @Keep
    data class Achievement(
            val badge_img: String,
            val badge_name: String,
            val badge_type: Int,         //  1=勋章 2=证书
            val create_time: Long,       //勋章兑换时间
            val belong: Boolean,         //true-达成 false-未达成
            val title: String            //名称描述
    )
}
