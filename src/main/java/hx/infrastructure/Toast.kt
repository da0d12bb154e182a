/*
 * Shows toasts built by ToastBlock from any thread. Every overload narrows to toast(block), which
 * builds and shows the toast at once on the main thread, or posts that work to a main-looper
 * Handler when called from another thread. toastTypeface is a process-wide default that each new
 * ToastBlock picks up in its init.
 */
package hx.infrastructure

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import hx.infrastructure.app.application

var toastTypeface: Typeface? = null

fun toast(block: ToastBlock.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        ToastBlock(application).apply(block).build()
    } else Handler(Looper.getMainLooper()).post {
        ToastBlock(application).apply(block).build()
    }
}

fun toast(msg: String, block: ToastBlock.() -> Unit) {
    toast {
        text(msg)
        block()
    }
}

fun toast(msg: String, isLong: Boolean, block: ToastBlock.() -> Unit) {
    toast {
        text(msg)
        // Because block runs after the text and duration are set, it can override either. For
        // example, toast("a", false) { long_() } ends up long.
        if (isLong) {
            long_()
        } else {
            short_()
        }

        block()
    }
}

fun toast(msg: String, isLong: Boolean = false) = toast(msg, isLong) { }

/**
 * The same in receiver form, "msg".toast().
 */
@JvmName("toastMsg")
fun String.toast(isLong: Boolean = false) = toast(this, isLong)



/**
 * Uses the same main-thread check and Handler posting as toast(block).
 */
fun runOnMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else Handler(Looper.getMainLooper()).post { block() }
}
