/*
 * Gives a view a rectangular outline shifted down by the supplied offset, or unshifted when there
 * is no supplier.
 */
package com.torretix.page.main.home.legacy.work

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import kotlin.math.max

class StickyViewOutlineProvider(var getVerticalOffset: (() -> Int)? = null) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val offset = getVerticalOffset?.invoke() ?: 0
        // Negative offsets clamp to zero: -20 gives rows 0 to height, while 15 gives 15 to
        // height+15.
        val y = max(0, offset)
        outline.setRect(0, y, view.width, view.height + y)
    }
}
