package com.torretix.data.remote.legacy.internal.bean

/**
 * Prices are Strings, so parse them before comparing or computing.
 */
data class PayloadBean(
    val popup_times: Int, //弹窗时间
    val goods_url: String, //商品链接
    val cur_price: String, //折扣价
    val ori_price: String //原价
)
