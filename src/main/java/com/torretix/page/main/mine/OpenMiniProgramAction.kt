/*
 * Click handler that opens a fixed page of the mini program identified by
 * Config.MINI_PROGRAM_WRITE_ID, through the fragment's wxApiUtil.
 */
package com.torretix.page.main.mine

import com.torretix.app.conf.Config

internal class OpenMiniProgramAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        fragment.wxApiUtil.openMiniProgram(Config.MINI_PROGRAM_WRITE_ID, "pages/academic/academic")

    }
}
