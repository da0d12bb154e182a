/*
 * Holds the user profile from a user-info response, with a nested Course type for the entries in
 * schedule_items.
 */
package com.torretix.data.remote.legacy.user

class GetUserInfoData (
    val age: Int,
    val all_recommend_num: Int,
    val cellphone: String?,
    val avatar_url: String?,//头像
    val child_nn: String?,//小孩昵称
    val city: String?,
    val easemob_password: String?,
    val gender: Int,
    val grade: String?,
    val gid: Long,
    val days: Int,
    val like_num: Int,
    val medal_num: Int,// 徽章
    val nick_name: String?,
    val number: Long,
    val province: String?,
    val staff_type: Int,
    val vip_type: Int,//vip等级
    val expire_time: Long,// 到期时间
    val code_url: String?,// 身份二维码
    val show_learn_report: Boolean,// 是否展示学习报告
    val schedule_items: List<Course>?// 正在上的课
    ) {
        /**
         * Course is nested rather than inner, so it keeps no reference to the enclosing profile.
         */
        class Course (
            val course_id: Long,
            val course_package_id: Long,// 课程包ID
            val is_signin: Int,// 已上
            val label_display_order: Int
            )
}
