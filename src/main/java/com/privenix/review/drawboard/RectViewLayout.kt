/*
 * Hosts RectView frames over an image and tracks them in mapView, keyed by their RectF.
 * addItemRectView sizes and places each frame and wires its events, so selecting one frame
 * deselects the other selected red frames before the caller's listener is told. The update methods
 * look a frame up by its RectF and apply a state unless a rule blocks it. Keys that are not in the
 * map are ignored.
 */
package com.privenix.review.drawboard

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.max

open class RectViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * RectF compares by its coordinates, so two frames with equal edges share one entry and the
     * later one replaces the earlier. A key must not change after it is inserted.
     */
    private val mapView = HashMap<RectF, RectView>() // 分批次的view

    /**
     * 分批次画矩形的方法
     */
    fun addItemRectView(rectF: RectF, isRed: Boolean, imageView: ImageView, onRectViewListener: RectView.OnRectViewListener) {
        // 初始化RectView的整体大小，高度上下各留出14dp
        val rectView = RectView(context)
        // The frame is as wide as the rect and 28dp taller; e.g. a 100px-high rect at density 2
        // gives 100+56=156px. Size and margins use the rect before RectView clamps it.
        val selectedRectLayoutParams = LayoutParams(
            rectF.width().toInt(),
            (rectF.height() + 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, rectView.resources.displayMetrics)).toInt()
        )
        // The top margin is rect.top minus 14dp, but at least 1px; e.g. top 10 at density 2 gives
        // 10-28=-18, which becomes 1.
        selectedRectLayoutParams.setMargins(
            rectF.left.toInt(),
            max((rectF.top - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, rectView.resources.displayMetrics)).toInt(), 1),
            selectedRectLayoutParams.rightMargin,
            selectedRectLayoutParams.bottomMargin
        )
        rectView.layoutParams = selectedRectLayoutParams
        addView(rectView)
        // 设置矩阵的状态、位置，大小等
        rectView.setOnRectViewListener(rectF, isRed, imageView, object: RectView.OnRectViewListener {
            override fun onSelected(isSelect: Boolean, rectView: RectView) {
                if (isSelect) {
                    // 把其他红色选中的view状态改为未选中
                    mapView.filterKeys { it != rectF }.forEach {
                        // Only red frames in SELETED are reset, and updateState raises no
                        // onSelected for them.
                        if (it.value.isRed && it.value.state == RectView.State.SELETED) {
                            it.value.updateState(RectView.State.UNSELETED)
                        }
                    }
                }
                onRectViewListener.onSelected(isSelect, rectView)
            }

            override fun onDeleted() {
                onRectViewListener.onDeleted()
            }
        })
        // 管理view
        mapView[rectF] = rectView
    }

    /**
     * The frame is found through a value-equal RectF, so any rect with the same edges removes it.
     */
    fun removeItemRectView(rectF: RectF) {
        val view = mapView[rectF]
        this.removeView(view)
        mapView.remove(rectF)
    }

    fun updateItemRectViewState(rectF: RectF, state: RectView.State) {
        val view = mapView[rectF]
        when {
            view == null -> {}
            // 选中状态下不切换为删除状态
            state == RectView.State.DELETED && view.state == RectView.State.SELETED -> {}
            // 非红色框不能用做未选中状态
            !view.isRed && state == RectView.State.UNSELETED -> {}
            else -> {
                view.updateState(state)
            }
        }
    }

    /**
     * Same as updateItemRectViewState, except that an UNSELETED request for a non-red frame
     * becomes INIT, which hides both icons, instead of being ignored. Every other case is
     * delegated, so the same checks run twice.
     */
    fun updateItemRectViewStateByGroup(rectF: RectF, state: RectView.State) {
        val view = mapView[rectF]
        when {
            view == null -> {}
            // 选中状态下不切换为删除状态
            state == RectView.State.DELETED && view.state == RectView.State.SELETED -> {}
            // 非红色框不能用做未选中状态
            !view.isRed && state == RectView.State.UNSELETED -> updateItemRectViewState(rectF, RectView.State.INIT)
            else -> {
                updateItemRectViewState(rectF, state)
            }
        }
    }
}
