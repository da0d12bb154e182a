/*
 * Draws rounded gradient pills behind ranges of tabs, treating the layout as seven equal-width
 * tabs, before the TabLayout draws itself so the tabs appear on top. Setting highlightTabDurations
 * stores the inclusive index pairs and posts a redraw; draw checks each pair and paints one pill
 * per pair.
 */
package com.torretix.ui.course.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import com.torretix.R
import com.torretix.util.common.dpToPx

/**
 * 提供一种高亮的TabLayout。
 */
class HighlightTextTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {
    /**
     * 需要进行高亮的Tab的索引组（左、右），必须**左索引 <= 右索引**
     */
    var highlightTabDurations: List<Pair<Int, Int>> = emptyList<Pair<Int, Int>>()
    set(value) {
        field = value
        // postInvalidate may be called off the UI thread; the pills change at the next draw.
        postInvalidate()
    }

    private val highlightDrawable: Drawable =
        ResourcesCompat.getDrawable(context.resources, R.drawable.bg_gradient_yellow2, null)!!

    private val highlightPaint = Paint().apply {
        isAntiAlias = true
        color = Color.CYAN
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        if (!highlightTabDurations.isEmpty()) {
            // 绘制背景

            val tabHeight = context.dpToPx(24f)
            val margin = context.dpToPx(10f)

            // Each tab is taken as a seventh of the view width, which is why indices are limited
            // to 0 to 6.
            val tabWidth = width / 7
            highlightTabDurations.forEach {
                // A bad pair throws from inside draw, not from the setter.
                if (it.first > it.second || it.first < 0 || it.second > 6) {
                    throw java.lang.IllegalArgumentException("highlightTabDurations are excepted in [0, 6].")
                }

                // The pill covers its tabs, inset by margin on each side: with 100px tabs, a 20px
                // margin and pair (1, 3), x is 120 and the width is 3 × 100 − 40 = 260px, which
                // must stay positive for the shader bitmap.
                val x = it.first * tabWidth + margin
                val y = (height - tabHeight) / 2f
                canvas.translate(x, y)
                canvas.drawRoundRect(RectF(0f, 0f, (it.second + 1) * tabWidth - margin - x,
                    (height + tabHeight) / 2f - (height - tabHeight) / 2f),
                    tabHeight / 2f, tabHeight / 2f, highlightPaint.apply {
                        shader = getShader(((it.second + 1 - it.first) * tabWidth - 2 * margin).toInt(), tabHeight.toInt())
                    })
                canvas.translate(-x, -y)
            }
        }

        super.draw(canvas)
    }

    private fun getShader(width: Int, height: Int): Shader {
        val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        highlightDrawable.setBounds(0, 0, canvas.width, canvas.height)
        highlightDrawable.draw(canvas)
        return android.graphics.BitmapShader(bm, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP)
    }
}
