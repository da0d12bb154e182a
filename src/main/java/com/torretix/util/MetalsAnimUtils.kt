package com.torretix.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.media.MediaPlayer
import com.airbnb.lottie.LottieAnimationView

object MetalsAnimUtils {

    /** Asset folder of the medal animations: name.json, with an optional sound name.mp3. */
    private const val ANIM_DIR = "metals"

    /**
     * Plays one of the medal animations, picked at random, with its sound when there is one.
     * [onEnd] runs when the animation ends, or at once when there is none to play. Returns the
     * sound's player, for the caller to release.
     */
    fun randomPlayAnim(view: LottieAnimationView, onEnd: () -> Unit): MediaPlayer? {
        val assets = view.context.assets
        val anims = runCatching { assets.list(ANIM_DIR) }.getOrNull()
            ?.filter { it.endsWith(".json") }
            .orEmpty()
        if (anims.isEmpty()) {
            onEnd()
            return null
        }
        val anim = anims.random()
        view.setFailureListener { onEnd() }
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        view.setAnimation("$ANIM_DIR/$anim")
        view.playAnimation()

        return runCatching {
            assets.openFd("$ANIM_DIR/${anim.removeSuffix(".json")}.mp3").use { fd ->
                MediaPlayer().apply {
                    setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                    prepare()
                    start()
                }
            }
        }.getOrNull()
    }
}
