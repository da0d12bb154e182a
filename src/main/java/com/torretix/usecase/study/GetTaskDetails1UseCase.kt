/*
 * Loads a task's details for a homework, platform and user, then enriches the returned bean in two
 * steps. First, reviewerSingle attaches manual review info when a reviewer URL is present. Then
 * prepareGifts fills in GIF display info, the recommend times and the gift counts. Both steps
 * change and return the same bean rather than building a new one.
 */
package com.torretix.usecase.study

import android.text.TextUtils
import android.util.Size
import com.privenix.review.whiteboard.bean.GifInfo
import com.privenix.review.whiteboard.bean.GiftInfo
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.R
import com.torretix.data.remote.StudyService
import io.reactivex.Single

class GetTaskDetails1UseCase constructor(
    private val studyService: StudyService
) : BaseUseCase2<StudyService.TaskDetailsRequest, StudyService.TaskDetailsDataBean>() {

    override fun execute(param: StudyService.TaskDetailsRequest): Single<StudyService.TaskDetailsDataBean> {
        return handleUniformResponse(
            studyService.getTaskDetails1(
                param.homework_id,
                param.platform,
                param.uid
            )
        ).flatMap { reviewerSingle(it) }
            .map { prepareGifts(it) }
    }

    /**
     * If getReviewInfoByJson fails, flatMap passes the error on, so the whole details Single fails
     * instead of returning the task without review info.
     */
    private fun reviewerSingle(taskInfo: StudyService.TaskDetailsDataBean): Single<StudyService.TaskDetailsDataBean> {
        return if (!TextUtils.isEmpty(taskInfo.reviewer_info_url)) {
            studyService.getReviewInfoByJson(taskInfo.reviewer_info_url).flatMap {
                taskInfo.manualReviewInfo = it
                return@flatMap Single.fromCallable { returnTask(taskInfo) }
            }
        } else {
            Single.fromCallable { returnTask(taskInfo) }
        }
    }

    private fun prepareGifts(it: StudyService.TaskDetailsDataBean): StudyService.TaskDetailsDataBean {
        var gift1 = 0
        var gift2 = 0
        var gift3 = 0
        val lesson = it.lesson
        val playTime = it.play_time

        if (lesson != null && playTime != null) {
            // gif 奖励
            val lstUrl = ArrayList<String>()
            lstUrl.addAll(lesson.gif_url)

            // 使用gif展示效果展示
            val gifInfo = GifInfo(
                lstUrl,
                playTime,
                Size(140, 140),
                R.mipmap.ic_placeholder
            )

            // 塞给最外面
            it.giftInfo = gifInfo
        }
        // The counts are reset before counting. A bean with a null or empty gift list therefore
        // ends with all three at zero, while giftS keeps whatever it already held.
        it.giftNumber1 = 0
        it.giftNumber2 = 0
        it.giftNumber3 = 0

        if (2 == it.recommend) {
            it.recommend_times = 0
        }

        // 礼物统计
        val arrayList: List<StudyService.TaskDetailsGift>? = it.gift
        if (arrayList != null && arrayList.isNotEmpty()) {
            val giftS = ArrayList<GiftInfo>()
            it.giftS = giftS
            // Example: gift types 3, 1, 3, 5 give giftNumber1 2, giftNumber2 1 and giftNumber3 0.
            // giftS gets four entries, because every gift is added whatever its type, but type 5
            // is not counted.
            for (i in arrayList.indices) {
                val gift = arrayList[i]
                //布灵布灵（3）>放大镜（1）>小蜜脸（2）
                if (3 == gift.giftType) {
                    gift3++
                } else if (1 == gift.giftType) {
                    gift1++
                } else if (2 == gift.giftType) {
                    gift2++
                }
                giftS.add(GiftInfo(gift.startTime, gift.giftType.toString()))
            }
            it.giftNumber1 = gift3
            it.giftNumber2 = gift1
            it.giftNumber3 = gift2
        }
        return it
    }

    /**
     * Identity helper used inside fromCallable, so both branches of reviewerSingle yield a Single
     * of the same bean.
     */
    private fun returnTask(taskInfo: StudyService.TaskDetailsDataBean): StudyService.TaskDetailsDataBean {
        return taskInfo
    }

    override fun getDiagnosticID() = "GetTaskDetails1UseCase"
}
