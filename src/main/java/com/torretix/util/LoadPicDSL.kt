/*
 * View extensions that create a LoadPicBlock for a resource, let the caller configure it and then
 * start the load; every public overload delegates to one private function.
 */
package com.torretix.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.torretix.R

fun Context.isValidContextForGlide(): Boolean {
    // Any context that is not an Activity is accepted as it is.
    if (this is Activity) return !isDestroyed && !isFinishing
    return true
}

/**
 *  加载图片
 *
 *  @param resource 资源，支持String，资源ID，Drawable，Bitmap
 *  @param setup 其他设置
 */
fun View.loadPic(
    resource: Drawable,
    setup: (LoadPicBlock.() -> Unit)? = null
) = loadPic(setup, resource)

fun View.loadPic(
    resource: Any,
    setup: (LoadPicBlock.() -> Unit)? = null,
    errorRes: Int = R.mipmap.ic_placeholder
) = loadPic(setup, resource, errorRes)

fun View.loadPic(
    resource: Bitmap,
    setup: (LoadPicBlock.() -> Unit)? = null
) = loadPic(setup, resource)

fun View.loadPic(
    resource: String,
    setup: (LoadPicBlock.() -> Unit)? = null
) = loadPic(setup, resource)

fun View.loadPic(
    resource: Int,
    setup: (LoadPicBlock.() -> Unit)? = null
) = loadPic(setup, resource)

/**
 * Taking setup first keeps this signature distinct from the public (resource, setup) overloads.
 * setup runs before start(), so every option is recorded before the request is built.
 */
private fun View.loadPic(
    setup: (LoadPicBlock.() -> Unit)? = null,
    resource: Any,
    errorRes: Int = R.mipmap.ic_placeholder
) {
    val block = LoadPicBlock(this, resource, errorRes)
    setup?.invoke(block)
    block.start()
}
