/*
 * Extension helpers for activities and fragments. Two of them write system UI flags onto the
 * window's decor view so content is laid out behind the status bar, and fullScreen also hides the
 * status and navigation bars in sticky immersive mode. The other two start an activity by class
 * with an explicit Intent.
 */
package hx.infrastructure

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

@Deprecated("migrate", ReplaceWith("fullscreenWithSystemBar(color, lightStatusBar)", "hx.infrastructure.ui.fullscreenWithSystemBar"))
fun android.app.Activity.fullscreenWithSystemBar(color: Int = ContextCompat.getColor(this, android.R.color.transparent),
                   lightStatusBar: Boolean = true) {
    this.window.apply {
        // On API 23 (M) and up, lightStatusBar adds the light-status-bar flag, which draws dark
        // status icons. Below 23 both choices get the same two layout flags.
        val flag = when {
            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                if (lightStatusBar)
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                else
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            else -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The color is set whichever flags were chosen. The transparent default lets the content
        // laid out behind the status bar show through.
        statusBarColor = color
        decorView.systemUiVisibility = flag
    }
}

fun Context.startActivity(cls: Class<*>) {
    this.startActivity(Intent(this, cls))
}

fun Fragment.startActivity(cls: Class<*>) {
    // The fragment must be attached, because activity!! throws NullPointerException when it is
    // null.
    this.activity!!.startActivity(Intent(this.activity, cls))
}

@Deprecated("migrate", ReplaceWith("fullscreen()", "hx.infrastructure.ui.fullscreen"))
fun android.app.Activity.fullScreen() {
    window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    // With IMMERSIVE_STICKY, a swipe shows the hidden bars for a moment without
                    // clearing these flags.
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}
