/*
 * Creates audio players bound to a lifecycle owner and releases each one when its owner is
 * destroyed. One path hands out a single shared player to one activity at a time and clears it on
 * that activity's destruction. The other two paths build a new player per call, from a URL-based
 * or a raw-resource implementation. Every path returns null for an owner that is already
 * destroyed.
 */
package com.torretix.page.task

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object AudioPlayerFactory {
    private var sharedAudioPlayer: AudioPlayer? = null
    private var sharedLifecycleOwner: AppCompatActivity? = null
    /**
     * Only the activity that created the shared player gets it back. For example, if activity A
     * holds it and activity B asks, B gets null until A is destroyed and a later call creates a
     * new player.
     */
    fun getLifecycleAwareSharedInstance(ownerActivity: AppCompatActivity): AudioPlayer? {
        if(ownerActivity.lifecycle.currentState == Lifecycle.State.DESTROYED){
            return null
        }
        if(sharedAudioPlayer != null) {
            if (sharedLifecycleOwner == ownerActivity) {
                return sharedAudioPlayer
            }
            return null
        }
        sharedAudioPlayer = AudioPlayerImpl(ownerActivity)
        sharedLifecycleOwner = ownerActivity
        // Clearing both fields on destroy lets the next caller start over with a fresh player
        // instead of the released one.
        ownerActivity.lifecycle.addObserver(object :DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                (sharedAudioPlayer as? AudioPlayerImpl)?.release()
                sharedAudioPlayer = null
                sharedLifecycleOwner = null
            }
        })
        return sharedAudioPlayer!!
    }

    fun getLifecycleAwareInstance(lifecycleOwner: LifecycleOwner): AudioPlayer? {
        if(lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED){
            return null
        }

        // Only Fragments and AppCompatActivities supply a context; any other owner gets null and
        // no player is created.
        val context: Context = when (lifecycleOwner) {
            is Fragment -> lifecycleOwner.requireContext()
            is AppCompatActivity -> lifecycleOwner
            else -> return null
        }
        val audioPlayer = AudioPlayerImpl(context)
        // Release is tied to the owner's destruction, so callers do not release this player
        // themselves.
        lifecycleOwner.lifecycle.addObserver(object :DefaultLifecycleObserver{
            override fun onDestroy(owner: LifecycleOwner) {
                audioPlayer.release()
            }
        })
        return audioPlayer;
    }

    fun getLifecycleAwareInstance(lifecycleOwner: LifecycleOwner, rawId: Int): AudioPlayer?{
        if(lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED){
            return null
        }

        val context: Context = when (lifecycleOwner) {
            is Fragment -> lifecycleOwner.requireContext()
            is AppCompatActivity -> lifecycleOwner
            else -> return null
        }

        // Any Throwable from the constructor becomes a null result, and no observer is registered
        // for it.
        val audioPlayer = try {
            AudioPlayerImpl2(context, rawId)
        }catch (t: Throwable){
            null
        }
        if(audioPlayer == null){
            return null
        }
        lifecycleOwner.lifecycle.addObserver(object :DefaultLifecycleObserver{
            override fun onDestroy(owner: LifecycleOwner) {
                audioPlayer.release()
            }
        })
        return audioPlayer;
    }
}
