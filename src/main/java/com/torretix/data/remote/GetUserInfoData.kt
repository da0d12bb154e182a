/*
 * Profile of one user, with counters, a membership level and its expiry, and descriptive text
 * fields.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

/**
 * Every String field is nullable and every numeric field is non-null, so only the strings need
 * null checks.
 */
@Keep
class GetUserInfoData(
        val age: Int,
        val all_recommend_num: Int,
        val cellphone: String?,
        val avatar_url: String?,
        val child_nn: String?,
        val city: String?,
        val easemob_password: String?,
        val gender: Int,
        val grade: String?,
        val gid: Long,
        val days: Int,
        val like_num: Int,
        val medal_num: Int,
        val nick_name: String?,
        val number: Long, //用户唯一号码
        val province: String?,
        val staff_type: Int, //员工类型（0 普通用户，1 系统管理员，2 版主)
        val vip_type: Int, //1普通会员     2黄金会员     3钻石会员
        val expire_time: Long //会员过期时间
)
