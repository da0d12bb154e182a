/*
 * Extension functions on Window, Dialog and Activity switch the system bars into one of two modes
 * by writing flags to the window's decor view. fullscreen hides both the status and navigation
 * bars in sticky immersive mode. fullscreenWithSystemBar keeps the status bar visible, lets the
 * layout extend beneath it, and tints the bar with the given color. Each call overwrites the whole
 * flag set, so the most recent call decides the result. The Dialog variants do nothing and return
 * null when the dialog has no window.
 */
package hx.infrastructure.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

fun Window.fullscreen() {
    // The LAYOUT_* flags let content draw behind the hidden bars, so the layout does not shift
    // when IMMERSIVE_STICKY lets a swipe briefly bring the bars back.
    decorView.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or
            SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            SYSTEM_UI_FLAG_FULLSCREEN or
            SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
}

fun Window.fullscreenWithSystemBar(color: Int = Color.TRANSPARENT, lightStatusBar: Boolean = true) {
    val flag = when {
            // LIGHT_STATUS_BAR exists only from API 23 (M) onward. Below that level lightStatusBar
            // is ignored; for example, on API 21 both true and false give LAYOUT_FULLSCREEN or
            // LAYOUT_STABLE.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                when (lightStatusBar) {
                    true -> SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE // fixme: +IMMERSIVE_STICKY?
                    else -> SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
            else -> SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

    // Content is laid out under the status bar, so this color sits over the content; the default
    // of transparent lets the content show through.
    statusBarColor = color
    decorView.systemUiVisibility = flag
}

/**
 * Through run, the result is Unit when a window exists and null when it does not.
 */
fun Dialog.fullscreen() = window?.run {
    decorView.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or
            SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            SYSTEM_UI_FLAG_FULLSCREEN or
            SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
}

/**
 * This matches the Window version, applied to the dialog's window only when one exists.
 */
fun Dialog.fullscreenWithSystemBar(color: Int = Color.TRANSPARENT, lightStatusBar: Boolean = true) = window?.run {
    val flag = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            when (lightStatusBar) {
                true -> SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE // fixme: +IMMERSIVE_STICKY?
                else -> SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
        else -> SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    statusBarColor = color
    decorView.systemUiVisibility = flag
}

fun Activity.fullscreen() {
    window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or
            SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            SYSTEM_UI_FLAG_FULLSCREEN or
            SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
}

/**
 * The default color comes from the activity's resources through ContextCompat and resolves to the
 * same fully transparent value used by the other variants.
 */
fun Activity.fullscreenWithSystemBar(
        @ColorInt color: Int = ContextCompat.getColor(this, android.R.color.transparent),
        lightStatusBar: Boolean = true) {
    window.run {
        val flag = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                when (lightStatusBar) {
                    true -> SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE // fixme: +IMMERSIVE_STICKY?
                    else -> SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
            else -> SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        statusBarColor = color
        decorView.systemUiVisibility = flag
    }
}
