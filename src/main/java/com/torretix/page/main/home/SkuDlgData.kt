/*
 * Holds the product and its SKU options for the dialog, plus the chosen index.
 */
package com.torretix.page.main.home

data class SkuDlgData(
        val productTitle: String?,
        val productThumbImg: String?,
        val skuList: List<SkuDlgItem>) {
    var skuSelectedIndex: Int = 0
}
