/*
 * Declares the contract for an audio player: load a URL, play, pause, seek and reset. Each player
 * reports its state and position through one replaceable listener each.
 */
package com.torretix.page.task

abstract class AudioPlayer {
    /**
     * ERROR is -1 and the other states count up from INIT at 0 to PLAYING at 5.
     */
    enum class State(val value: Int) {
        ERROR(-1), INIT(0), SETTLED(1), PREPARED(2), COMPLETED(3), PAUSED(
            4
        ),
        PLAYING(5)
    }

    abstract fun load(audioUrl: String)
    abstract fun play()
    abstract fun pause()
    abstract fun reset()
    abstract fun setOnStateChanged(listener: ((state: State) -> Unit)?)
    abstract fun setOnPositionChanged(listener: ((position: Int) -> Unit)?)
    abstract fun seek(pos: Int)
    abstract fun getState(): State
    abstract fun getDuration(): Int
}
