/*
 * Same as ShareWxImageAltHandler, but passes false as shareImage's second argument.
 */
package com.torretix.page.task

import android.graphics.Bitmap

class ShareWxImageHandler(
    private val activity: TaskDetailsActivity
) : Function1<Bitmap, Unit> {

    override fun invoke(it: Bitmap) {
        activity.wx.shareImage(it, false)
    }
}
