/*
 * Plays a raw resource instead of a URL: it swaps in a player built by MediaPlayer.create, which
 * starts out PREPARED, so load has nothing to do.
 */
package com.torretix.page.task

import android.content.Context
import android.media.MediaPlayer
import java.util.Objects

internal class AudioPlayerImpl2(context: Context, val rawId: Int) : AudioPlayerImpl(context) {
    final override var delegate: MediaPlayer

    init {
        // The player built by the parent is released first.
        super.delegate.release()
        this.delegate = MediaPlayer.create(context, rawId)
        setState(State.PREPARED)
        this.delegate.setOnCompletionListener {
            stopUpdatingCallbackWithPosition(true)
            setState(State.COMPLETED)
        }

        Objects.requireNonNull(this.delegate, "audio player 初始化失败")
    }

    override fun load(audioUrl: String) {}
}
