/*
 * Snaps the carousel so that one child's center lines up with the RecyclerView's center after a
 * drag or fling. attachToRecyclerView caches the horizontal OrientationHelper that all distance
 * math reads, so the layout manager must be set before attaching. findSnapView picks the child
 * nearest the center when scrolling settles, and findTargetSnapPosition picks the neighbour in the
 * fling direction. createSnapScroller builds a fast scroller that, once the target view is laid
 * out, covers the exact remaining distance from calculateDistanceToFinalSnap.
 */
package com.torretix.widget

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SVPSnapHelper : SnapHelper() {
    private lateinit var horizontalHelper: OrientationHelper
    private lateinit var recyclerView: RecyclerView

    /**
     * super runs first so the base class can set up its own listeners. A null argument only
     * detaches, leaving the cached fields as they were.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        if (recyclerView == null) return
        this.recyclerView = recyclerView
        recyclerView.layoutManager?.let {
            horizontalHelper = OrientationHelper.createHorizontalHelper(it)
        }
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Horizontal correction only: a positive value scrolls the content left, bringing a child
        // that sits right of center into the middle.
        return intArrayOf(
            distanceToCenter(targetView, horizontalHelper),
            0
        )
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        // Center of the space inside the padding. Ties keep the earlier child because the
        // comparison is strict.
        val containerCenter =
            horizontalHelper.startAfterPadding + horizontalHelper.totalSpace / 2
        var closestView: View? = null
        var minDistance = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)!!
            val childCenter = horizontalHelper.getDecoratedStart(child) +
                    horizontalHelper.getDecoratedMeasurement(child) / 2
            val distance = abs(childCenter - containerCenter)
            if (distance < minDistance) {
                minDistance = distance
                closestView = child
            }
        }
        return closestView
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) return RecyclerView.NO_POSITION

        var boundsLeft = Int.MIN_VALUE
        var boundsRight = Int.MAX_VALUE
        var closestLeftView: View? = null
        var closestRightView: View? = null

        val childCount = layoutManager.childCount
        // Any positive velocity, however small, counts as a forward fling; zero or negative counts
        // as backward.
        val isFling = velocityX > 0
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child == null) continue
            val distance = distanceToCenter(child, horizontalHelper)
            // find left view
            if (distance in (boundsLeft + 1)..0) {
                closestLeftView = child
                boundsLeft = distance
            }
            // find right view
            if (distance in 0..<boundsRight ) {
                closestRightView = child
                boundsRight = distance
            }
        }
        val targetPosition = when {
            // With those distances, a velocity of 1200 targets the right child and -1200 the left
            // one.
            isFling && closestRightView != null -> {// 速度方向向右，取右侧最近的 View
                layoutManager.getPosition(closestRightView)
            }

            !isFling && closestLeftView != null -> {// 速度方向向左，取左侧最近的 View
                layoutManager.getPosition(closestLeftView)
            }

            else -> {// 该方向没有 View 时，取另一侧的 View 再顺着方向移动一位
                // When nothing lies on the fling side, the target steps one position from the
                // other side's child. Results outside 0 until itemCount give NO_POSITION, so this
                // step does not wrap around.
                val closestView = if (isFling) closestLeftView else closestRightView
                if (closestView == null) RecyclerView.NO_POSITION
                else {
                    val position = layoutManager.getPosition(closestView) +
                            if (isFling) 1 else -1
                    if (position < 0 || position >= itemCount) RecyclerView.NO_POSITION
                    else position
                }
            }
        }
        return targetPosition
    }

    override fun createSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        // Only layout managers that can report a scroll direction get a scroller; SVPLayoutManager
        // implements ScrollVectorProvider.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return null
        return object : LinearSmoothScroller(recyclerView.context) {
            override fun onTargetFound(
                targetView: View,
                state: RecyclerView.State,
                action: Action
            ) {
                // Once the target view is attached, the remaining distance is recomputed from its
                // actual position and run with deceleration; a time of zero leaves the action
                // unchanged.
                val snapDistances = calculateDistanceToFinalSnap(
                    this@SVPSnapHelper.recyclerView.layoutManager!!,
                    targetView
                )
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
            }

            //  控制滑动速度：数值越小，配合 MAX_SCROLL_ON_FLING_DURATION 越快
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: at 480 dpi this is 100/480, about 0.21 ms per pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }

            //  控制最大滑动时长：数值越小，fling 速度越快
            override fun calculateTimeForScrolling(dx: Int): Int {
                // Caps each scroll segment at 100 ms; LinearSmoothScroller also derives its
                // deceleration time from this method.
                return min(MAX_SCROLL_ON_FLING_DURATION, super.calculateTimeForScrolling(dx))
            }
        }
    }

    companion object {
        const val MILLISECONDS_PER_INCH = 100f
        const val MAX_SCROLL_ON_FLING_DURATION = 100
    }

    /**
     * Positive when the child's center is right of the container's center, negative when left;
     * this sign drives both the snap distance and the left/right split in findTargetSnapPosition.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val childCenter = helper.getDecoratedStart(targetView) +
                helper.getDecoratedMeasurement(targetView) / 2
        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        return childCenter - containerCenter
    }
}
