/*
 * Describes one purchasable option: its title, identifiers and prices, with the coupon fields left
 * mutable.
 */
package com.torretix.page.main.home

data class SkuDlgItem(
        val skuTitle: String?,
        val skuId: Long?,
        val subSkuId: Long?,
        val originPrice: Double? = null,
        val realPrice: Double? = null,
        var couponPrice: Double? = null,
        var couponId: Long? = null
)
