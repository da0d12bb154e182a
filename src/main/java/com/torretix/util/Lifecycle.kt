/*
 * Builds an AutoRelease object from the factory and calls its release() once the owner reaches
 * onDestroy.
 */
package com.torretix.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 获取生命周期感知单例
 *
 * @param factory 生成函数
 */
fun <T : AutoRelease> LifecycleOwner.getLifecycleAwareInstance(factory: (LifecycleOwner, Context) -> T): T? {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return null
    // The context comes from an AppCompatActivity itself or from a fragment's context. Any other
    // owner, or a fragment with no context, gets null and nothing is created.
    val ctx = (this as? AppCompatActivity)
        ?: (this as? Fragment)?.context
        ?: return null
    val single = factory(this, ctx)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            single.release()
        }
    })
    return single
}
