/*
 * Click handler that picks its destination from isSanshi: when true it opens a fixed H5 page in
 * CommonH5Activity, otherwise it starts WebviewActivity from the fragment's context.
 */
package com.torretix.page.main.mine

import com.torretix.page.webview.CommonH5Activity
import com.torretix.page.webview.WebviewActivity

internal class BlockAreaSanshiAction(private val isSanshi: Boolean, private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        if (isSanshi) {
            CommonH5Activity.actionStart(fragment.requireContext(), CommonH5Activity.H5_DEFAULT_TYPE, "http://sc2.example/createHtml/1631604781964.html")
        } else {
            WebviewActivity.start(fragment.requireContext(), true)
        }
    }
}
