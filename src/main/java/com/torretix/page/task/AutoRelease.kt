/*
 * Declares one release method, which AudioPlayerImpl implements to free its MediaPlayer.
 */
package com.torretix.page.task

interface AutoRelease {
    fun release()
}
