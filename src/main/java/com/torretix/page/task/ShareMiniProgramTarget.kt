/*
 * Glide target that waits for a cover bitmap to load, then shares a mini program page at the
 * stored path through InternalInjector.wxApiUtil, using a scaled copy of the image as its
 * thumbnail.
 */
package com.torretix.page.task

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torretix.app.conf.Config
import com.torretix.app.di.InternalInjector

class ShareMiniProgramTarget(
    private val activity: TaskDetailsActivity,
    private val path: String
) : CustomTarget<Bitmap>() {
    /**
     * Nothing to release, because the loaded bitmap is used only inside onResourceReady and no
     * reference to it is kept.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    /**
     * Runs once the load succeeds and reads activity.shareMiniTitle at that moment; with the 0.2
     * scale and filtering, a 1000x800 cover yields a 200x160 thumbnail.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The cover is shrunk to a fifth of its size for the mini program thumbnail
        InternalInjector.wxApiUtil.shareMiniProgram(
            activity,
            "https://www.writing-app.example/",
            Config.MINI_PROGRAM_WRITE_ID,
            path,
            activity.shareMiniTitle,
            Bitmap.createBitmap(
                resource,
                0,
                0,
                resource.width,
                resource.height,
                Matrix().apply { this.setScale(0.2f, 0.2f) },
                true
            )
        )
    }
}
