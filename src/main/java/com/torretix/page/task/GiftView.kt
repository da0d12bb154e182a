/*
 * Plays gift pop-ups along a playback position and keeps a per-type tally row along the bottom.
 * setup stores the gift list, and each update call adds the gifts whose displayTime the position
 * has newly passed. Each added gift gets its own ImageView, loaded with Glide, that grows in the
 * centre and then flies to a bottom slot for its url. When that flight ends, the first gift of a
 * url gets a background and an "x1" counter, and later gifts of the same url bump that counter.
 * The generation counter keeps animations started before reset from touching the cleared state.
 */
package com.torretix.page.task

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torretix.R
import com.torretix.usecase.study.GiftDisplayInfo

import androidx.core.content.res.ResourcesCompat

import hx.infrastructure.glide.transformation.ScaleTransformation

import android.content.Context

class GiftView(context: Context, attr: AttributeSet): FrameLayout(context, attr) {

    private val giftBackground: Drawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.bg_rect_black_alpha30_radius8, null)!!
    }

    /**
     * Distinct urls in first-seen order; the index of a url is its slot along the bottom row.
     */
    private val addedGiftTypes: ArrayList<String> by lazy {  arrayListOf<String>() }
    /**
     * Gifts already shown, compared by equals, so the same gift is never added twice.
     */
    private val addedGiftStartTimes: ArrayList<GiftDisplayInfo> by lazy {  arrayListOf<GiftDisplayInfo>() }
    /**
     * Counter views in the order their first-gift animations ended, indexed by the same slot as
     * addedGiftTypes.
     */
    private val giftCountingTvs: ArrayList<TextView> by lazy {  arrayListOf<TextView>() }

    private var prevPos = -1
    private var gifts: List<GiftDisplayInfo> = emptyList()
    /**
     * Bumped by reset; animateGift captures it so that end callbacks of animations started before
     * a reset do nothing.
     */
    private var generation = 0

    fun setup(gifts: List<GiftDisplayInfo>) {
        // reset also empties gifts, so the new list must be stored afterwards.
        reset()
        this.gifts = gifts
    }

    fun update(pos: Int) {
        // Position 0 is ignored and leaves prevPos unchanged.
        if (gifts.isNotEmpty() && pos != 0) {
            if (pos > prevPos) {
                // Adds gifts in the range prevPos + 1 to pos, inclusive. For example, prevPos -1
                // and pos 5 adds displayTime 0 to 5, and a later pos 8 adds 6 to 8. A backward
                // seek only lowers prevPos, which lets the next forward move replay gifts from
                // there.
                gifts.filter { prevPos + 1 <= it.displayTime && it.displayTime <= pos }.forEach {
                    addImageView(it)
                }
            }
            prevPos = pos
        }
    }

    fun reset() {
        addedGiftTypes.clear()
        addedGiftStartTimes.clear()
        giftCountingTvs.clear()
        removeAllViews()
        gifts = emptyList()
        prevPos = -1
        generation++
    }

    private fun addImageView(gift: GiftDisplayInfo) {
        if (!addedGiftStartTimes.contains(gift)) {
            // Gifts without a url are skipped and are not recorded as shown.
            gift.url ?: return

            addedGiftStartTimes.add(gift)
            val imageView = ImageView(context)
            val size: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GIFT_SIZE, context.resources.displayMetrics).toInt()
            val layoutParams = FrameLayout.LayoutParams(size, size)

            // Centres the 46dp view: each margin is half the spare space, so SCALE_SIZE acts here
            // as a divisor of 2. This reads the view's current width and height.
            layoutParams.setMargins(((this.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GIFT_SIZE, context.resources.displayMetrics)) / SCALE_SIZE).toInt(), ((this.height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GIFT_SIZE, context.resources.displayMetrics)) / SCALE_SIZE).toInt(), 0, 0)
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            addView(imageView)
            Glide
                .with(imageView)
                .load(gift.url)
                .apply(RequestOptions()
                    .transform(ScaleTransformation(0.66f))
                    .override(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 92f, context.resources.displayMetrics).toInt())
                )
                .into(imageView)

            if (!addedGiftTypes.contains(gift.url)) {
                addedGiftTypes.add(gift.url)
                val giftIdx = addedGiftTypes.indexOf(gift.url)
                // Subtracting the left margin from the slot offset makes the view end at slot ×
                // 62dp from the left edge. For example, slot 2 ends at 124dp.
                animateGift(imageView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, giftIdx * 62f, context.resources.displayMetrics) - ((imageView.layoutParams as? MarginLayoutParams)?.leftMargin
                    ?: 0)) {
                    imageView.background = giftBackground
                    addTextView(giftIdx)
                }
            } else {
                val giftIdx = addedGiftTypes.indexOf(gift.url)
                animateGift(imageView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, giftIdx * 62f, context.resources.displayMetrics) - ((imageView.layoutParams as? MarginLayoutParams)?.leftMargin
                    ?: 0)) {
                    // The counter is read back from its tag rather than parsed from the text.
                    val giftCountTv = giftCountingTvs[giftIdx]
                    val currCount = giftCountTv.getTag(R.id.gift_count) as Int
                    giftCountTv.setTag(R.id.gift_count, currCount + 1)
                    giftCountTv.text = "x${currCount + 1}"
                }
            }
        }
    }

    private fun animateGift(gift: View, xMove: Float, onAnimateEnd: () -> Unit) {
        // Captured so that the end callback can tell whether reset ran while the animation was
        // playing.
        val startGeneration = generation
        // 23dp is half of GIFT_SIZE, so scaling happens around the view's centre.
        gift.pivotX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, context.resources.displayMetrics)
        gift.pivotY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, context.resources.displayMetrics)

        val scaleUpAnim = ValueAnimator.ofFloat(0f, SCALE_SIZE).apply {
            duration = ANIM_DURATION
            interpolator = OvershootInterpolator()
            addUpdateListener {
                gift.scaleX = it.animatedValue as Float
                gift.scaleY = it.animatedValue as Float
            }
        }
        val moveXAnim = ValueAnimator.ofFloat(0f, xMove).apply {
            duration = ANIM_DURATION
            interpolator = DecelerateInterpolator()
            startDelay = ANIM_DELAY
            addUpdateListener { gift.translationX = it.animatedValue as Float }
        }
        // Moves the view down until its bottom meets this layout's bottom, cancelling the top
        // margin used for centring.
        val moveYAnim = ValueAnimator.ofFloat(0f, this.height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GIFT_SIZE, context.resources.displayMetrics) - ((gift.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)).apply {
            duration = ANIM_DURATION
            interpolator = AccelerateInterpolator()
            startDelay = ANIM_DELAY
            addUpdateListener { gift.translationY = it.animatedValue as Float }
        }
        val scaleDownAnim = ValueAnimator.ofFloat(SCALE_SIZE, 1f).apply {
            duration = ANIM_DURATION
            interpolator = LinearInterpolator()
            startDelay = ANIM_DELAY
            addUpdateListener {
                gift.scaleX = it.animatedValue as Float
                gift.scaleY = it.animatedValue as Float
            }
        }

        AnimatorSet().apply {
            // Each before call hangs off scaleUpAnim, so the move and shrink animations all start
            // together once the pop-up ends. Each then waits its own 600 ms delay, which makes
            // about 1.6 s from start to end.
            play(scaleUpAnim)
                .before(moveXAnim)
                .before(moveYAnim)
                .before(scaleDownAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Only onAnimationEnd drives the follow-up; a cancel does nothing here.
                    if (startGeneration == generation) onAnimateEnd()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    private fun addTextView(typeIdx: Int) {
        // Left margin is (typeIdx + 1) × 58 − 22 dp, which places the counter near the right of
        // its slot. For example, slot 0 gives 36dp and slot 1 gives 94dp.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (typeIdx + 1) * 58f + 8 - 18 - 12, context.resources.displayMetrics)
        // Sits 66dp above the bottom edge, just over the 46dp gift that has landed there.
        val height = this.height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66f, context.resources.displayMetrics)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics)
        val giftTypeCountTv = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(width.toInt(), height.toInt(), 0, 0)
            }
            textSize = 16f
            setPadding(padding.toInt(), 0, padding.toInt(), 0)
            setTextColor(Color.WHITE)
            text = "x1"
            setBackgroundResource(R.drawable.bg_gift_count)
            // The count stored here is what the repeat-gift path in addImageView reads and
            // increments.
            setTag(R.id.gift_count, 1)
        }
        addView(giftTypeCountTv)
        giftCountingTvs.add(giftTypeCountTv)
    }

    companion object {
        /**
         * Gift view edge in dp, used for layout size, centring and the landing height.
         */
        private const val GIFT_SIZE: Float = 46f
        /**
         * Peak scale of the pop-up; the shrink animation returns from it to 1.
         */
        private const val SCALE_SIZE: Float = 2f
        private const val ANIM_DURATION: Long = 500
        /**
         * Pause in milliseconds at full size before the gift moves to its slot.
         */
        private const val ANIM_DELAY: Long = 600
    }
}
