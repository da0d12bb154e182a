/*
 * Plays asset files, local files, paths or URLs and raw resources on one Android MediaPlayer at a
 * time. All play methods except playPathVoiceNotInstance act on the companion's instance rather
 * than on this, so they do nothing before getInstance or after destroyRelease. Each play releases
 * the old player, makes a new one, reports onStartVoice, sets the source, prepares asynchronously
 * and wires initListener, whose prepared callback starts playback. Pause, resume, seek, volume and
 * looping act on the current player, and completion releases it and detaches the listener.
 */
package com.privenix.review.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import hx.infrastructure.file.fileToUri
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class MediaPlayerManager(private val context: Context) {

    private var mMediaPlayer: MediaPlayer? = null
    private var isPause = false
    private var onLiftListener: OnMediaPlayerLiveListener? = null

    //播放本地资源
    fun playAssetsVoice(fileName: String) {
        if(fileName.isBlank()) return
        try {
            // Inside run the receiver is the singleton, so releaseVoice, mMediaPlayer, context,
            // onLiftListener and initListener resolve to its members, not this object's; a failure
            // such as a missing asset is caught and only printed.
            instance?.run {
                releaseVoice()
                val openFd: AssetFileDescriptor = context.assets.openFd("audio/${fileName.toLowerCase()}")
                mMediaPlayer = MediaPlayer()
                mMediaPlayer?.run {
                    // onStartVoice fires before the source is set, so it is reported even when
                    // setDataSource then throws.
                    onLiftListener?.onStartVoice()
                    setDataSource(openFd.fileDescriptor, openFd.startOffset, openFd.length)
                    openFd.close()
                    prepareAsync()
                    initListener()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //播放路径音频
    @Throws(IOException::class)
    fun playPathVoice(filePath: String) {
        if(filePath.isBlank()) return
        // A path naming an existing file goes through fileToUri; anything else is handed to
        // setDataSource as a path or URL, whose IOException reaches the caller.
        if (FileUtils.fileIsExists(filePath)) {
            playFileVoice(filePath)
        } else {
            instance?.run {
                releaseVoice()
                mMediaPlayer = MediaPlayer()
                mMediaPlayer?.run {
                    onLiftListener?.onStartVoice()
                    setDataSource(filePath)
                    prepareAsync()
                    initListener()
                }
            }
        }
    }

    //播放路径音频 不使用单例
    @Throws(IOException::class)
    fun playPathVoiceNotInstance(filePath: String) {
        if(filePath.isBlank()) return
        // Uses this manager's own player and listener, so it works without getInstance.
        this.run {
            releaseVoice()
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.run {
                onLiftListener?.onStartVoice()
                setDataSource(filePath)
                prepareAsync()
                initListener()
            }
        }
    }

    //播放文件音频
    @Throws(IOException::class)
    fun playFileVoice(filePath: String) {
        if(filePath.isBlank()) return
        instance?.run {
            releaseVoice()
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.run {
                onLiftListener?.onStartVoice()
                // If getUri returns null the new player stays in mMediaPlayer with no source, so
                // nothing plays and no callback follows onStartVoice.
                getUri(filePath)?.let {
                    setDataSource(context, it)
                    setVolume(1f, 1f)
                    prepareAsync()
                    initListener()
                }
            }
        }
    }

    //播放音乐
    fun playFileRawVoice(fileRaw: Int) {
        instance?.run {
            releaseVoice()
            onLiftListener?.onStartVoice()
            mMediaPlayer = MediaPlayer.create(context, fileRaw)
            initListener()
        }
    }

    //播放音频，播放了之后执行方法
    fun playFileRawVoice(ringtoneId: Int, method: () -> Unit) {
        // The one-shot listener detaches itself before calling method, so a completion callback
        // that follows an error finds no listener and method runs once; it replaces any listener
        // already set.
        setOnMediaPlayerLiveListener(object : OnMediaPlayerLiveListener() {

            override fun onCompletionVoice() {
                super.onCompletionVoice()
                setOnMediaPlayerLiveListener(null)
                method()
            }

            override fun onErrorVoice(what: Int) {
                super.onErrorVoice(what)
                setOnMediaPlayerLiveListener(null)
                method()
            }
        }).playFileRawVoice(ringtoneId)
    }

    //暂停
    fun pauseVoice() {
        // Only a playing player is paused, and isPause records it so resetVoice resumes just a
        // player paused here.
        mMediaPlayer?.takeIf { it.isPlaying }?.run {
            pause()
            onLiftListener?.onPauseVoice()
            isPause = true
        }
    }

    //恢复
    fun resetVoice() {
        mMediaPlayer?.takeIf {
            isPause && !it.isPlaying
        }?.run {
            start()
            onLiftListener?.onResetVoice()
            isPause = false
        }
    }

    //释放
    fun releaseVoice() {
        mMediaPlayer?.run {
            try {
                // pause is not valid in every player state; its IllegalStateException is ignored
                // so release still runs.
                pause()
            } catch (e: IllegalStateException) {
            }
            release()
            isPause = false
        }
        mMediaPlayer = null
    }
    //销毁释放
    fun destroyRelease() {
        // After this, the next getInstance may return the same manager through the weak reference
        // or build a new one.
        instance?.run {
            releaseVoice()
            instance = null
        }
    }

    //监听
    private fun initListener() {
        mMediaPlayer?.run {
            setOnPreparedListener {
                it.start()
                onLiftListener?.onPrepared()
            }

            setOnCompletionListener {
                releaseVoice()
                onLiftListener?.onCompletionVoice()
                setOnMediaPlayerLiveListener(null)
            }

            setOnErrorListener { mp, what, extra ->
                mp.reset()
                onLiftListener?.onErrorVoice(what)
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // the completion listener, which releases the player and clears the listener.
                false
            }
        }
    }


    private fun getUri(filePath: String): Uri? {
        var uri: Uri? = null
        try {
            val filess = File(filePath)
            uri = fileToUri(context, filess)
        } catch (e: Exception) {
        }
        return uri
    }


    fun isLoop(isLoop: Boolean) {
        mMediaPlayer?.isLooping = isLoop
    }

    fun resetSoundSize(size: Float) {
        mMediaPlayer?.run {
            setVolume(size, size)
        }
    }

    private var isAssetsResource = true

    fun setIsAssetsResource(isAssets: Boolean): MediaPlayerManager {
        isAssetsResource = isAssets
        return this
    }

    /**
     * 跳转到指定的秒数
     * @param seekPosition Long
     */
    fun setSeekPosition(seekPosition: Long) {
        if (Build.VERSION.SDK_INT >= 26) {
            // seekPosition is in seconds, so 5 becomes 5000 ms.
            mMediaPlayer?.seekTo(seekPosition * 1000, 3)
        } else mMediaPlayer?.seekTo(seekPosition.toInt() * 1000)
    }

    /**
     * 跳转到指定的毫秒数
     * @param seekPositionMS Int
     */
    fun setSeekPositionMS(seekPositionMS: Int) {
        if (Build.VERSION.SDK_INT >= 26) {
            mMediaPlayer?.seekTo(seekPositionMS.toLong(), 3)
        } else mMediaPlayer?.seekTo(seekPositionMS)
    }


    fun setOnMediaPlayerLiveListener(listener: OnMediaPlayerLiveListener?) = apply {
        onLiftListener = listener
    }

    val mediaPlayer: MediaPlayer?
        get() = mMediaPlayer

    fun getDuration(): Int {
        // Milliseconds become whole seconds, truncated: 2500 ms gives 2, and no player gives 0.
        return (mMediaPlayer?.run { duration } ?: 0) / 1000
    }

    fun getDuration(filePath: String?): Int {
        // Unlike getDuration(), this prepares a throwaway player synchronously and returns
        // milliseconds; IOException yields 0, other exceptions propagate, and release runs in
        // finally either way.
        return MediaPlayer().run {
            try {
                setDataSource(filePath ?: "")
                prepare()
                duration
            } catch (e: IOException) {
                e.printStackTrace()
                0
            } finally {
                release()
            }
        }
    }

    companion object {
        @Volatile
        private var instance: MediaPlayerManager? = null
        private var mWeakReferenceInstance: WeakReference<MediaPlayerManager>? = null

        /**
         * Under the companion lock, an existing instance is returned; otherwise the manager still
         * held by the weak reference is reused, or a new one is built with this context, and it is
         * stored in instance, whose strong reference keeps the weak one from clearing.
         */
        fun getInstance(context: Context): MediaPlayerManager = synchronized(this) {
            (instance ?: run {
                // recreate the cached reference when it is missing or was cleared
                mWeakReferenceInstance?.get() ?: WeakReference(MediaPlayerManager(context)).apply {
                    mWeakReferenceInstance = this
                }
                mWeakReferenceInstance!!.get().also {
                    instance = it
                }
            })!!
        }
    }

}
