/*
 * These are the public entry points for loading an image into any view. Each overload fixes the
 * resource to one of the types that LoadPicBlock.setupLoad recognises, then forwards to the
 * private helper.
 */
package hx.infrastructure.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

fun View.loadPic(
    resource: Drawable,
    setup: (LoadPicBlock.() -> Unit)? = null) {
    loadPic(setup, resource)
}

fun View.loadPic(
    resource: Bitmap,
    setup: (LoadPicBlock.() -> Unit)? = null) {
    loadPic(setup, resource)
}

fun View.loadPic(
    resource: String,
    setup: (LoadPicBlock.() -> Unit)? = null) {
    loadPic(setup, resource)
}

fun View.loadPic(
    resource: Int,
    setup: (LoadPicBlock.() -> Unit)? = null) {
    loadPic(setup, resource)
}

private fun View.loadPic(
    setup: (LoadPicBlock.() -> Unit)?,
    resource: Any
) {
    val block = LoadPicBlock(this, resource)
    // Setup runs before start because start reads the options only once; a null setup loads with
    // no transforms and no thumbnail.
    setup?.invoke(block)
    block.start()
}
