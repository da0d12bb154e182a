/*
 * Click handler that opens a fixed H5 page through CommonH5Activity when isSanshi is true, and
 * otherwise asks the fragment to go to the VIP center.
 */
package com.torretix.page.main.mine

import com.torretix.page.webview.CommonH5Activity

internal class BlockAreaVipAction(private val isSanshi: Boolean, private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        if (isSanshi) {
            CommonH5Activity.actionStart(fragment.requireContext(), CommonH5Activity.H5_DEFAULT_TYPE, "http://sc2.example/createHtml/1631690174251.html")
        } else {
            fragment.goToVipCenter()
        }
    }
}
