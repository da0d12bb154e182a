/*
 * Two View extensions animate rotation or alpha through ValueAnimator update listeners and start
 * at once. Each returns its animator so the caller can cancel it, and cancelling puts the property
 * back to its rest value. shakeView runs a fixed 910 ms sequence, while shineView pulses until
 * cancelled. shineViewOf exposes the pulse to Java with the view as a parameter.
 */
package com.torretix.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

fun View.shakeView() : AnimatorSet{
    val animatorSet = AnimatorSet()
    // Eases from rest to -5 degrees, the point where the swing below begins.
    val beginShake = ValueAnimator.ofFloat(0f, -5f).apply {
        duration = 65
        interpolator = LinearInterpolator()
        addUpdateListener { rotation = it.animatedValue as Float }
    }
    val shakeAnimator = ValueAnimator.ofFloat(-5f, 5f).apply {
        duration = 130
        // Five reverse repeats give six 130 ms passes: -5 to 5, then 5 to -5, and so on. The sixth
        // pass ends at -5, which is 780 ms in all.
        repeatCount = 5
        repeatMode = ValueAnimator.REVERSE
        interpolator = LinearInterpolator()
        addUpdateListener { rotation = it.animatedValue as Float }
    }
    val endShake = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 65
        interpolator = LinearInterpolator()
        // Maps 1 to 0 onto -5 to 0 degrees, bringing the view upright from where the swing
        // stopped.
        addUpdateListener { rotation = (it.animatedValue as Float) * -5 }
    }
    // The three stages run in order: begin, then shake, then end, for 65 + 780 + 65 = 910 ms.
    animatorSet.play(shakeAnimator).after(beginShake).before(endShake)
    animatorSet.addListener(object: Animator.AnimatorListener{
        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {}

        // A cancel can land mid-swing, so rotation is reset to avoid leaving the view tilted.
        override fun onAnimationCancel(animator: Animator) {
            rotation = 0f
        }

        override fun onAnimationStart(animator: Animator) {}

    })
    animatorSet.start()
    return animatorSet
}

fun View.shineView() : Animator {
    val shineAnimator = ValueAnimator.ofFloat(1f, 0.3f).apply {
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        // Alpha fades 1 to 0.3 and back in 800 ms halves, forever. It only stops when cancelled,
        // which restores alpha to 1.
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { alpha = it.animatedValue as Float }
    }
    shineAnimator.addListener(object: Animator.AnimatorListener{
        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {
            alpha = 1f
        }

        override fun onAnimationStart(animator: Animator) {}

    })
    shineAnimator.start()
    return shineAnimator
}

/**
 * Both functions compile to a static shineView(View) in the same class. The distinct JVM name
 * avoids that signature clash.
 */
@JvmName("shineViewOf")
fun shineView(view: View): Animator = view.shineView()
