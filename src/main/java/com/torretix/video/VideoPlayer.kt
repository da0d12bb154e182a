/*
 * Contract for a releasable video player. Callers register listeners through setters, give a
 * source with setDataSource, and drive playback with prepare, start, pause and seekTo. getState
 * reports one of the VideoState constants from the companion object. The position and duration
 * getters return milliseconds.
 */
package com.torretix.video

import android.view.Surface
import android.view.SurfaceHolder

import androidx.annotation.IntDef

import com.torretix.util.AutoRelease

interface VideoPlayer : AutoRelease {

    /**
     * The IntDef limits callers to the companion values from -1 (unknown) to 7 (error). Lint
     * checks this, but nothing checks it at runtime.
     */
    @VideoState
    fun getState(): Int

    fun setOnError(listener: ((errorCode: Int, errorMsg: String) -> Unit)?)

    fun setOnPrepared(listener: (() -> Unit)?)

    fun setOnProgressUpdate(listener: ((time: Long) -> Unit)?)

    fun setOnStateChangedListener(listener: ((newState: Int) -> Unit)?)

    fun setLoadingListener(listener: LoadingListener?)

    /** 设置视频的预期时长 */
    fun setSupposedDuration(supposedDuration: Long)

    /**
     * 视频播放源
     * 播放 本地视频 调用 Uri的 toString 方法  "file://"
     * 播放 网络视频 调用 原String
     */
    fun setDataSource(url: String)

    fun getVolume(): Float

    fun setVolume(volume: Float)

    fun getCurrentPosition(): Long             // 当前播放位置,单位毫秒

    fun getDuration(): Long                    // 视频时长,单位毫秒

    fun getBufferedPosition(): Long            // 当前缓冲位置,单位毫秒

    fun prepare()

    fun start()

    fun pause()

    fun setSurface(surface: Surface?)

    fun setDisplay(holder: SurfaceHolder?)

    fun redraw()

    fun seekTo(progress: Long)   //seek到某个时间点

    fun reload()               //重新加载player

    /**
     * onBegin and onEnd mark a loading period, and onProgress reports buffering as a percent plus
     * speed in kbps.
     */
    interface LoadingListener {
        //内部buffer上报进度
        fun onProgress(percent: Int, kbps: Float)

        //开始loading
        fun onBegin()

        //结束loading
        fun onEnd()
    }

    /**
     * This list must match the companion constants, or lint will flag valid states.
     */
    @IntDef(
        unknown,
        idle,                 // 初始化空闲
        initialized,              // 初始化完成
        prepared,                 // 准备完成
        started,                 // 开始播放（调用start以后）
        paused,                     // 暂停状态
        stopped,
        completion,                // 播放完成
        error                    // 播放错误
    )
    /**
     * With SOURCE retention the annotation is discarded after compilation.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class VideoState

    /**
     * Each state is a plain Int, so states compare and switch as numbers.
     */
    companion object {
        const val unknown = -1
        const val idle = 0    // 初始化空闲
        const val initialized = 1 //初始化完成
        const val prepared = 2  // 准备完成
        const val started = 3   // 开始播放（调用start以后）
        const val paused = 4    // 暂停状态
        const val stopped = 5
        const val completion = 6  // 播放完成
        const val error = 7 // 播放错误
    }
}
