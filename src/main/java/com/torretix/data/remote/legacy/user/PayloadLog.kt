package com.torretix.data.remote.legacy.user

/**
 * Unset fields stay null and, under Gson's default settings, are left out of the JSON. Flags use
 * 0/1.
 */
data class PayloadLog(
    val uid: Long? = null,           //用户id
    val deviceType: String = "android",  //设备类型 iOS,Android,web;区分安卓和ios 标识请传android/ios
    val isVip: Int? = null,          //是否VIP[0-否,1-是]
    val opIsVip: Int? = null,        //运营位呈现的VIP[0-否,1-是]
    val recommend: Int? = null,      //推荐课[0-否,1-是]
    val homeworkUid: Int? = null,    //老师uid
    val homeworkId: Long? = null,    //作业id
    val evaluated: Int? = null,      //老师点评[0-否,1-是]
    val task_days: Int? = null,      //打卡天数
)
