package com.privenix.review.whiteboard.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.privenix.review.constants.Config
import com.privenix.review.whiteboard.bean.GiftInfo

/**
 * Gifts that a teacher gives during a review: each pops up over the board, then fades away. Gifts
 * reached together are laid side by side by their index.
 */
class GiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val animators = mutableListOf<Animator>()

    fun addImageView(giftInfo: GiftInfo, index: Int) {
        val size = dp(GIFT_SIZE_DP).toInt()
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = LayoutParams(size, size).apply {
                // Centred, then moved one gift width to the right per index.
                leftMargin = (this@GiftView.width - size) / 2 + index * size
                topMargin = (this@GiftView.height - size) / 2
            }
            scaleX = 0f
            scaleY = 0f
        }
        addView(imageView)
        Glide.with(imageView).load(Config.OSS_GIFT + giftInfo.giftType + ".png").into(imageView)

        val popUp = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0f, 1f)
            )
            interpolator = OvershootInterpolator()
            duration = ANIM_DURATION
        }
        val fadeOut = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0f).apply {
            startDelay = SHOW_DURATION
            duration = ANIM_DURATION
        }
        AnimatorSet().apply {
            playSequentially(popUp, fadeOut)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animators.remove(animation)
                    removeView(imageView)
                }
            })
            animators.add(this)
            start()
        }
    }

    /**
     * Stops every gift animation and removes the gifts from the board.
     */
    fun removeAllGift() {
        release()
        removeAllViews()
    }

    /**
     * Stops every gift animation; ending one removes its gift.
     */
    fun release() {
        ArrayList(animators).forEach { it.cancel() }
        animators.clear()
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        private const val GIFT_SIZE_DP = 60f
        private const val ANIM_DURATION = 500L
        private const val SHOW_DURATION = 1000L
    }
}
