package com.privenix.review.util

/**
 * Playback callbacks from MediaPlayerManager, each an empty default so subclasses override just
 * the hooks they need.
 */
abstract class OnMediaPlayerLiveListener {
    open fun onStartVoice() {}
    open fun onPrepared() {}
    open fun onCompletionVoice() {}
    open fun onPauseVoice() {}
    open fun onResetVoice() {}
    open fun onErrorVoice(what: Int) {}

}
