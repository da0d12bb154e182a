/*
 * Audio playback states sent with each rect click to ReviewListener.
 */
package com.privenix.review.whiteboard.listener

enum class ReviewAudioAction {

    initialize,

    /**
     * 需要播放音频
     */
    start,

    /**
     * 停止播放音频并重置播放状态
     */
    stop;
}
