/*
 * An image view that changes its measured size to a fixed height-to-width ratio of 1.32, staying
 * within the size its parent measured.
 */
package com.torretix.page.share

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class PosterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = 0
        var width = 0
        // If the measured size is taller than the ratio, the width is kept (500x800 becomes
        // 500x660). Otherwise the height is kept (500x600 becomes 454x600).
        if (measuredHeight / measuredWidth.toDouble() > 1.32) {
            width = measuredWidth
            height = (width * 1.32).toInt()
        } else {
            height = measuredHeight
            width = (height / 1.32).toInt()
        }
        setMeasuredDimension(width, height)
    }
}
