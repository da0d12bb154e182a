package com.torretix.data.remote.legacy.internal.bean

/**
 * Data class, so equality and hashing compare every field, click_times included.
 */
data class AdListBean(
    val id: Long, //广告id
    val name: String, //广告名称
    val ad_zone_id: Int, //广告位id
    val platform: Int, //平台
    val title: String, //标题
    val sub_title: String, //副标题
    val image_url: String, //图片连接
    val jump_url: String, //跳转链接
    val label: String, //标签
    val priority: Int, //优先级
    val payload: String, //扩展参数-option
    val click_times: Int
)
