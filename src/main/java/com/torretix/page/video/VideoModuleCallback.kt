/*
 * Lets a VideoModuleView report a chosen video module or a write-module click, each with its lock
 * state.
 */
package com.torretix.page.video

import com.torretix.usecase.study.VideoModule
import com.torretix.usecase.study.WriteModule

interface VideoModuleCallback {
    fun onModuleSelected(view: VideoModuleView, videoIndex:Int, videoModule: VideoModule, isLocked: Boolean)
    fun onWriteClicked(view: VideoModuleView, writeModule: WriteModule, isLocked: Boolean)
}
