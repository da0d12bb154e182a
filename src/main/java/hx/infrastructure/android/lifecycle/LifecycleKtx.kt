/*
 * Runs a callback once a LifecycleOwner is RESUMED, in one of three ways: at once, posted to the
 * UI thread, or through a one-shot observer from addToLifecycle. Keyed waits are deduplicated by a
 * LifecycleCallbackStoreFragment in the host activity's fragment manager. The key is marked before
 * the observer is added and cleared when that observer sees onResume or onDestroy.
 */
package hx.infrastructure.android.lifecycle

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

@Deprecated(message = "DSL 成本太高")
fun LifecycleOwner.observeLiveData(block: LiveObserveBlock.() -> Unit) {
    LiveObserveBlock(this).block()
}

/**
 * describe: 确保[this]达到[Lifecycle.State.RESUMED]时调用,未超过[Lifecycle.State.INITIALIZED]则直接忽略,
 * 已达到[Lifecycle.State.RESUMED]则立即调用(非主线程时切到主线程),
 * 未达到则监听直到满足时回调之后移除,[callKey]用于指定ID来消除重复回调,
 * 如果为null表示允许重复事件
 */
@Synchronized
fun LifecycleOwner.ensureLifecycle(callKey: String? = null, call: () -> Unit) {
    // INITIALIZED or DESTROYED owners get neither a call nor an observer.
    if (lifecycle.currentState <= Lifecycle.State.INITIALIZED) {
        return
    }
    // A fragment must reach a FragmentActivity through activity or context, else a plain Exception
    // is thrown; the store then lives in that activity, so a fragment and its activity share keys.
    val fragmentActivity = when (this) {
        is Fragment -> activity ?: (context as? FragmentActivity ?: throw Exception())
        else -> this as? FragmentActivity ?: throw Exception()
    }
    val fragmentManager = fragmentActivity.supportFragmentManager
    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            call()
        } else {
            // Off the main thread the call is posted with runOnUiThread; if no Activity can be
            // found, the call is skipped.
            val activity: Activity? = when {
                this is Activity -> this
                this is Fragment -> this.activity
                else -> null
            } ?: when {
                this is Fragment -> (this.context as? Activity)
                else -> null
            }
            activity?.runOnUiThread {
                call()
            }
        }
    } else if (callKey == null) {
        addToLifecycle(this, call, callKey, fragmentManager)
    } else {
        //当需要指定callKey时,用来存记录这个callKey
        var callbackStore =
            fragmentManager.findFragmentByTag(LifecycleCallbackStoreFragment.TAG) as? LifecycleCallbackStoreFragment
        // The first keyed call adds the store with commitNowAllowingStateLoss, so
        // findFragmentByTag finds it on the very next call.
        if (callbackStore == null) {
            callbackStore = LifecycleCallbackStoreFragment()
            fragmentManager.beginTransaction()
                .add(
                    callbackStore,
                    LifecycleCallbackStoreFragment.TAG
                ).commitNowAllowingStateLoss()
            callbackStore.markCallback(callKey)
            addToLifecycle(this, call, callKey, fragmentManager)
        } else {
            //已标记的callKey表示回调仍在等待中,就不再添加了
            if (!callbackStore.containCallback(callKey)) {
                callbackStore.markCallback(callKey)
                addToLifecycle(this, call, callKey, fragmentManager)
            }
        }
    }
}

/**
 * The observer fires call on the next onResume, then unregisters itself and clears callKey.
 * onDestroy only unregisters and clears, so a destroyed owner frees its key without calling.
 */
private fun addToLifecycle(
    lifecycleOwner: LifecycleOwner,
    call: () -> Unit,
    callKey: String?,
    fragmentManager: FragmentManager
) {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            call()
            lifecycleOwner.lifecycle.removeObserver(this)
            if (callKey != null) {
                (fragmentManager.findFragmentByTag(LifecycleCallbackStoreFragment.TAG) as? LifecycleCallbackStoreFragment)?.removeCallback(
                    callKey
                )
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            lifecycleOwner.lifecycle.removeObserver(this)
            if (callKey != null) {
                (fragmentManager.findFragmentByTag(LifecycleCallbackStoreFragment.TAG) as? LifecycleCallbackStoreFragment)?.removeCallback(
                    callKey
                )
            }
        }
    })
}
