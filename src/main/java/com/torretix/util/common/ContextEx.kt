/*
 * Extension helpers for Context, Fragment and Activity: starting activities, toasts, dp
 * conversion, colours, status-bar setup, and deferring a callback until a lifecycle owner is
 * resumed. The deferral keeps a weak map from each owner to its pending keys, so repeated calls
 * with the same key before the resume collapse into one.
 */
package com.torretix.util.common

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import java.util.WeakHashMap

//context ---------------------------------------------------------------------------------------------------------------------
fun Context.startActivity(cls: Class<*>) {
    startActivity(Intent(this, cls))
}

fun Context.toast(msg: String?) {
    // A null message is shown as "Oops".
    Toast.makeText(this, msg ?: "Oops", Toast.LENGTH_SHORT).show()
}

fun Context.dpToPx(dp: Float): Float {
    // Multiplies by the screen density, e.g. 10 dp at density 2.0 gives 20f px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

fun Context.color(@ColorRes resId: Int): Int {
    // Passing a null theme resolves the colour without theme attributes.
    return ResourcesCompat.getColor(resources, resId, null)
}

fun Context.colorDrawable(@ColorRes id: Int) = ColorDrawable(color(id))

@Deprecated(message = "会造成重复的layout，且性能差",replaceWith = ReplaceWith("manifest fullscreen theme"))
fun Activity.fullscreen() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}

/**
 * On M and above, makes the status bar transparent, lets content lay out behind it, and asks for
 * dark status-bar icons.
 */
fun Activity.enableDrawingStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

fun Activity.adjustContentPaddingWithStatusBarHeight(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Sets only the top padding to the inset height and zeroes the other three sides. The
        // insets are then consumed, so they are not passed on.
        view.setOnApplyWindowInsetsListener { _, insets ->
            view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets.consumeSystemWindowInsets()
        }
    }
}

//fragment------------------------------------------------------------------------------------------------------------------------------
fun Fragment.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

fun Fragment.startActivity(cls: Class<*>) {
    // The !! throws if the fragment is not attached to an activity.
    activity!!.startActivity(Intent(activity, cls))
}

fun Fragment.toast(msg: String?) {
    Toast.makeText(context, msg ?: "Oops", Toast.LENGTH_SHORT).show()
}

fun Fragment.color(@ColorRes resId: Int): Int {
    return ResourcesCompat.getColor(resources, resId, null)
}

fun Fragment.colorDrawable(@ColorRes id: Int) = ColorDrawable(color(id))

//fragment lifecycle-----------------------------------------------------------------------------------------------------------------------------------------
private val ownerMap by lazy {
    // Weak keys let an owner that is discarded before resuming drop its pending-key entry.
    WeakHashMap<LifecycleOwner, MutableMap<String, Any>>()
}

/**
 * 确保生命周期在resume后执行
 * 若已有相同pendingKey的调用在等待，后调用的会被忽略
 */
fun LifecycleOwner.ensureLifecycle(pendingKey: String? = null, call: () -> Unit) {

    // Registers a one-shot observer that runs the call on the next ON_RESUME.
    fun observe() {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun call() {
                call()
                // Removing the observer stops the call from running again on later resumes.
                lifecycle.removeObserver(this)
                // Clearing the key lets a later call with the same key be queued again.
                if (pendingKey != null) ownerMap[this@ensureLifecycle]?.remove(pendingKey)
            }
        })
    }

    // An owner that is already resumed runs the call at once, without recording any key.
    if (lifecycle.currentState == Lifecycle.State.RESUMED) call() else {
        // Trace: the first call with key "load" finds no map, so the run branch creates {load} and
        // observes. A second "load" call before resume finds the key and is ignored. A call with
        // key "x" is added to the map and observed.
        if (pendingKey != null) ownerMap[this]?.let { map ->
            if (null == map[pendingKey]) {
                map[pendingKey] = Any()
                observe()
            }
        } ?: run {
            ownerMap[this] = mutableMapOf(pendingKey to Any())
            observe()
        }
        else observe()
    }

}
