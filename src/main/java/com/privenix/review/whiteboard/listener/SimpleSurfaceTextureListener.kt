package com.privenix.review.whiteboard.listener

import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * No-op surface listener for a TextureView; subclasses override only the events they need. The
 * surface is released by the view when it is destroyed.
 */
open class SimpleSurfaceTextureListener(protected val textureView: TextureView) :
    TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
