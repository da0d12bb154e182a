/*
 * Context and Fragment extensions that start activities, run code or show toasts on the main
 * thread, and read display size. Each main-thread helper checks the current looper. On the main
 * looper it runs inline; otherwise it posts to a main-looper Handler and returns before the work
 * runs. Fragment helpers use the activity, fall back to context, and do nothing when both are
 * null.
 */
package hx.infrastructure.android.content

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import me.drakeet.support.toast.ToastCompat

inline fun Context.startActivity(cls: Class<*>) = startActivity(Intent(this, cls))

/**
 * Throws NullPointerException when the fragment has no activity, unlike the Fragment toast
 * helpers, which return quietly.
 */
inline fun Fragment.startActivity(cls: Class<*>) = activity!!.startActivity(Intent(activity, cls))

inline fun runOnMain(crossinline block: () -> Unit) {
    // myLooper is null on a thread without a looper, so such threads also take the post branch.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post {
            block()
        }
    }
}

inline fun Context.toast(msg: String, isLong: Boolean = false) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        ToastCompat.makeText(this, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post {
            ToastCompat.makeText(this, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }
}

inline fun Fragment.toast(msg: String, isLong: Boolean = false) {
    // The context is captured before posting, so a queued toast still shows if the fragment
    // detaches in the meantime.
    val c = activity ?: context ?: return
    if (Looper.myLooper() == Looper.getMainLooper()) {
        ToastCompat.makeText(c, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post {
            ToastCompat.makeText(c, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }
}

inline fun Context.toast(view: View, isLong: Boolean = false, center: Boolean = false) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        // The empty text is a placeholder; the given view replaces the default toast layout on the
        // next line.
        val toast = ToastCompat.makeText(this, "", if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.view = view
        // Without center the toast keeps the platform's default position.
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
        toast.show()
    } else {
        Handler(Looper.getMainLooper()).post {
            val toast = ToastCompat.makeText(this, "", if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast.view = view
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0)
            }
            toast.show()
        }
    }
}

inline fun Fragment.toast(view: View, isLong: Boolean = false, center: Boolean = false) {
    val c = activity ?: context ?: return
    if (Looper.myLooper() == Looper.getMainLooper()) {
        val toast = ToastCompat.makeText(c, "", if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.view = view
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
        toast.show()
    } else {
        Handler(Looper.getMainLooper()).post {
            val toast = ToastCompat.makeText(c, "", if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            toast.view = view
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0)
            }
            toast.show()
        }
    }
}

inline fun Context.getScreenWidth(): Int {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    // getMetrics gives the area available to the app, which can exclude system bars;
    // getScreenRatio uses getRealSize for the full display instead.
    windowManager.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

/**
 * Same as getScreenWidth but returns the height; both swap when the device rotates.
 */
inline fun Context.getScreenHeight(): Int {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.heightPixels
}

inline fun Context.getScreenRatio(): Double {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    windowManager.defaultDisplay.getRealSize(point)
    // Width over height in the current orientation; for example, 1080 by 2340 gives about 0.46,
    // and in landscape the ratio is above 1.
    return point.x.toDouble() / point.y.toDouble()
}
