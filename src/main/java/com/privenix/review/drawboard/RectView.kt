/*
 * Shows one marked region over an image as a frame inflated from review_view_rect_draw, with a
 * status icon and a delete icon whose visibility follows State. setOnRectViewListener stores the
 * listener and the RectF, puts non-red frames in INIT, clamps the rect to the image view's bounds
 * and crops a bitmap of that area. Clicks on the frame toggle between UNSELETED and SELETED and
 * report through onSelected. Clicks in DELETED, or on the delete icon, report onDeleted. No events
 * reach a caller until setOnRectViewListener has been called.
 */
package com.privenix.review.drawboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.privenix.review.R

/**
 * 矩形画框的控制类。处理选中、删除状态及回调事件的转发等。
 */
class RectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as UNSELETED and changes only through updateState, which also sets the icons.
     */
    var state = State.UNSELETED
        private set
    /**
     * Non-red frames are put in INIT by setOnRectViewListener.
     */
    var isRed: Boolean = false
        private set
    /**
     * This is the same RectF object the caller passed in, and drawRectFView clamps it in place, so
     * the caller's rect changes too.
     */
    var rect: RectF? = null
        private set
    private var onRectViewListener: OnRectViewListener? = null // 事件监听
    /**
     * Stays null when the clamped rect has zero width or height.
     */
    var bitmap: Bitmap? = null // 矩形画框时的bitmap
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.review_view_rect_draw, this, true)
        findViewById<ImageView>(R.id.imgDelete).setOnClickListener( {
            onRectViewListener?.onDeleted()
        })

        // The listener runs before updateState, so during onSelected this view still reports its
        // old state. Clicks in INIT do nothing.
        this.setOnClickListener {
            when (state) {
                State.UNSELETED -> {
                    onRectViewListener?.onSelected(true, this)
                    updateState(State.SELETED)
                }
                State.SELETED -> {
                    onRectViewListener?.onSelected(false, this)
                    updateState(State.UNSELETED)
                }
                State.DELETED -> {
                    onRectViewListener?.onDeleted()
                }
                else -> {}
            }
        }
    }

    fun setOnRectViewListener(rectF: RectF, isRed: Boolean, imgTaskView: ImageView, onRectViewListener: OnRectViewListener) {
        this.onRectViewListener = onRectViewListener
        this.rect = rectF
        this.isRed = isRed
        // Red frames keep their current state (UNSELETED unless changed earlier), so their status
        // icon stays visible.
        if (!isRed) {
            updateState(State.INIT)
        }
        drawRectFView(rectF, imgTaskView)
    }


    /**
     * Sets only the icons and their visibility and never calls the listener, so outside callers
     * can change state without raising events.
     */
    fun updateState(state: State) {
        this.state = state
        when (state) {
            State.INIT -> {
                findViewById<ImageView>(R.id.imgDelete).visibility = GONE
                findViewById<ImageView>(R.id.imgStatus).visibility = GONE
            }

            State.UNSELETED -> {
                findViewById<ImageView>(R.id.imgStatus).setImageResource(R.drawable.review_rect_unselected)
                findViewById<ImageView>(R.id.imgDelete).visibility = GONE
                findViewById<ImageView>(R.id.imgStatus).visibility = VISIBLE
            }

            State.SELETED -> {
                findViewById<ImageView>(R.id.imgStatus).setImageResource(R.drawable.review_rect_selected)
                findViewById<ImageView>(R.id.imgDelete).visibility = GONE
                findViewById<ImageView>(R.id.imgStatus).visibility = VISIBLE
            }

            State.DELETED -> {
                findViewById<ImageView>(R.id.imgDelete).visibility = VISIBLE
                findViewById<ImageView>(R.id.imgStatus).visibility = GONE
            }
        }
    }

    enum class State {
        INIT,       // 整个未加载状态
        UNSELETED,  // View显示，状态未选中
        SELETED,    // View显示，状态选中
        DELETED;    // View显示，状态选中，点击标注虚框的删除
    }

    interface OnRectViewListener {
        fun onSelected(isSelect: Boolean, rectView: RectView)
        fun onDeleted()
    }

    /**
     * Clamps each edge to 0..width or 0..height of imgTaskView; e.g. left -5 becomes 0, and right
     * 900 on an 800px view becomes 800. imgTaskView must already be laid out, since a zero size
     * collapses the rect and no bitmap is made.
     */
    private fun drawRectFView(rectF: RectF, imgTaskView: ImageView) {
        val maxWidth = imgTaskView.width
        val maxHeight = imgTaskView.height
        rectF.left = checkRound(rectF.left, 0f, maxWidth.toFloat())
        rectF.right = checkRound(rectF.right, 0f, maxWidth.toFloat())
        rectF.top = checkRound(rectF.top, 0f, maxHeight.toFloat())
        rectF.bottom = checkRound(rectF.bottom, 0f, maxHeight.toFloat())
        if (rectF.width().toInt() > 0 && rectF.height().toInt() > 0) {
            // Renders the whole image view into a bitmap, then copies the rect's area. Because the
            // edges are clamped, floor(left) plus floor(width) stays inside the bitmap.
            val bmp = Bitmap.createBitmap(imgTaskView.width, imgTaskView.height, Bitmap.Config.ARGB_8888)
            imgTaskView.draw(Canvas(bmp))
            bitmap = Bitmap.createBitmap(
                bmp,
                rectF.left.toInt(),
                rectF.top.toInt(),
                rectF.width().toInt(),
                rectF.height().toInt()
            )
        }
    }

    /**
     * Limits current to the range min..max; e.g. (-3, 0, 100) gives 0 and (120, 0, 100) gives 100.
     */
    private fun checkRound(current: Float, min: Float, max: Float): Float {
        var value = current
        if (value < min) value = min
        if (value > max) value = max
        return value
    }
}
