/*
 * Shows a round stamp label and a star overlay, stacked in one FrameLayout, and animates them.
 * start() places both at a point and scales the stamp in, then startStarAnim() plays a star burst
 * at the same spot. One field holds the running AnimatorSet. play() stores it and, on end, clears
 * it only if it is still current. release() strips its listeners before cancelling. Both views
 * begin invisible.
 */
package com.privenix.review.whiteboard.widget.v2.recommend

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The "recommended" stamp of a review: start() presses it onto the board at a point, showing how
 * many times the work was recommended, and startStarAnim() lets a star burst over it.
 */
class StampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val stampView: TextView = TextView(context).apply {
        setTextColor(STAMP_COLOR)
        textSize = 16f
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(dp(3f).toInt(), STAMP_COLOR)
        }
        visibility = View.INVISIBLE
    }

    private val starView: TextView = TextView(context).apply {
        setTextColor(STAR_COLOR)
        textSize = 28f
        gravity = Gravity.CENTER
        text = "★"
        visibility = View.INVISIBLE
    }

    private var animator: AnimatorSet? = null

    init {
        // Both children share the same square, so the star lies exactly over the stamp once
        // start() copies the stamp's position to it.
        val size = dp(STAMP_SIZE_DP).toInt()
        addView(stampView, LayoutParams(size, size))
        addView(starView, LayoutParams(size, size))
    }

    /**
     * Presses the stamp centred on point (in this view's parent coordinates), then calls onEnd.
     */
    fun start(point: PointF, recommendCount: Int, onEnd: () -> Unit) {
        // Starting again mid-animation drops the earlier onEnd and hides the star until
        // startStarAnim runs.
        release()
        val half = dp(STAMP_SIZE_DP) / 2
        stampView.text = "推荐\n×$recommendCount"
        // point is in parent coordinates while children are placed in this view's own, so left and
        // top are subtracted. For example, with half = 72px, a point of (300, 400) in a view at
        // left 100, top 50 gives x = 128, y = 278.
        stampView.x = point.x - half - left
        stampView.y = point.y - half - top
        starView.x = stampView.x
        starView.y = stampView.y
        stampView.visibility = View.VISIBLE
        play(
            AnimatorSet().apply {
                // Scaling from 2 to 1 while alpha rises from 0 makes the stamp look pressed down.
                // The overshoot dips it briefly below 1 before it settles.
                playTogether(
                    ObjectAnimator.ofFloat(stampView, View.SCALE_X, 2f, 1f),
                    ObjectAnimator.ofFloat(stampView, View.SCALE_Y, 2f, 1f),
                    ObjectAnimator.ofFloat(stampView, View.ALPHA, 0f, 1f)
                )
                interpolator = OvershootInterpolator()
                duration = ANIM_DURATION
            },
            onEnd
        )
    }

    /**
     * A star grows over the stamp and fades away, then onEnd is called.
     */
    fun startStarAnim(onEnd: () -> Unit) {
        // This only cancels and keeps the listeners, so an unfinished stamp run still ends through
        // play's listener and calls its onEnd.
        animator?.cancel()
        starView.visibility = View.VISIBLE
        play(
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(starView, View.SCALE_X, 0.3f, 1.6f),
                    ObjectAnimator.ofFloat(starView, View.SCALE_Y, 0.3f, 1.6f),
                    ObjectAnimator.ofFloat(starView, View.ALPHA, 1f, 0f)
                )
                duration = ANIM_DURATION
            },
            onEnd
        )
    }

    /**
     * Stops a running animation without calling its onEnd, and hides the stamp.
     */
    fun release() {
        // Listeners go first because cancel() would otherwise run onAnimationEnd and call onEnd.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        stampView.visibility = View.INVISIBLE
        starView.visibility = View.INVISIBLE
    }

    private fun play(set: AnimatorSet, onEnd: () -> Unit) {
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This identity check stops a superseded set's end from clearing the field that
                // now holds the newer run.
                if (animator === set) animator = null
                onEnd()
            }
        })
        animator = set
        set.start()
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        private const val STAMP_SIZE_DP = 72f
        private const val ANIM_DURATION = 600L
        private val STAMP_COLOR = Color.parseColor("#FF6550")
        private val STAR_COLOR = Color.parseColor("#FFC107")
    }
}
