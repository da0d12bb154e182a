/*
 * Callback that shares a bitmap through activity.wx.shareImage with the flag set to true.
 */
package com.torretix.page.task

import android.graphics.Bitmap

class ShareWxImageAltHandler(
    private val activity: TaskDetailsActivity
) : Function1<Bitmap, Unit> {

    override fun invoke(it: Bitmap) {
        activity.wx.shareImage(it, true)
    }
}
