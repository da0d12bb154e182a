/*
 * Extension functions on Activity for window and system bar handling: system UI flag presets for
 * immersive or edge-to-edge layouts, the navigation bar height lookup, an APK install intent, and
 * inset listeners that move a view's top padding or margin by the status bar inset. Every flag
 * setter assigns the whole systemUiVisibility value, so calling one replaces flags set by another.
 * Each inset helper replaces any listener already set on that view, and the padding and margin
 * helpers install nothing below API 23.
 */
package hx.infrastructure.android.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.content.ContextCompat

/**
 * 隐藏底部问题
 */
inline fun Activity.fullScreen() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}

fun Activity.fullscreenWithSystemBar(color: Int = ContextCompat.getColor(this, android.R.color.transparent),
                                     lightStatusBar: Boolean = true) {
    // Both branches ask for a stable full-screen layout so content draws under the status bar; the
    // light-status-bar flag (dark icons) is added only on API 23+ when lightStatusBar is true.
    val option = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && lightStatusBar -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        else -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    window.statusBarColor = color
    window.decorView.systemUiVisibility = option
}

inline fun Activity.isNavBarExist(crossinline listener: (isExist: Boolean, navBarHeight: Int) -> Unit) {
    // A non-positive id means the framework dimen is missing, so the height is 0 and a zero bottom
    // inset then reports as (true, 0).
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    val navigationBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    // Runs on every inset dispatch, so it can report more than once: with a 48 px bar, inset 48
    // gives (true, 48), inset 0 gives (false, 0), and a larger inset such as a keyboard gives no
    // call.
    window.decorView.setOnApplyWindowInsetsListener { _, insets ->
        val sysN = insets?.systemWindowInsetBottom ?: 0
        // Only report when the bottom inset does not exceed the navigation bar height
        if (sysN <= navigationBarHeight) listener(insets != null && sysN == navigationBarHeight, sysN)
        insets
    }
}

// Navbar Height
fun Activity.getNavBarHeight(): Int {
    // Returns the height the framework defines for the bar whether or not a bar is shown, and 0
    // when the dimen is missing.
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

inline fun Activity.installAPK(fileUri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    // On API 24+ the receiver also gets read permission on the URI, so it can open a content URI.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    //执行的数据类型
    intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
    // When no activity resolves the intent, nothing is started and the caller is not told.
    if (packageManager.queryIntentActivities(intent, 0).size > 0) {
        startActivity(intent)
    }
}

@Deprecated(message = "rename", replaceWith = ReplaceWith("fullscreenWithSystemBar(color)"))
fun Activity.enableDrawingStatusBar(color: Int = ContextCompat.getColor(this, android.R.color.transparent)) {
    //Android6.0以上全屏显示且status bar可见，状态栏字体为黑色
    val option = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        else -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    window.statusBarColor = color
    window.decorView.systemUiVisibility = option
}

@Deprecated(message = "too complex")
fun Activity.adjustContentPaddingWithStatusBarHeight(view: View, incremental: Boolean = true) {
    // Padding is captured when the listener is installed, so repeated dispatches add the inset to
    // the same base instead of stacking.
    val initialTop = view.paddingTop
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        view.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                // When incremental is true, the inset is added to the padding the view had at the
                // call; for example, padding 8 with an inset of 24 gives 32. Left, right and bottom
                // padding are reset to 0.
                val top = if (incremental) initialTop + insets.systemWindowInsetTop else insets.systemWindowInsetTop
                view.setPadding(0, top, 0, 0)
                // Consuming the system window insets keeps descendants from applying the same
                // inset again.
                return insets.consumeSystemWindowInsets()
            }
        })
    }

}

/**
 * 布局受statusBar影响而向下偏移的问题需要在activity里进行处理
 * err example 设置toolbar的MarginTop为top
 */
@Deprecated(message = "too complex")
fun Activity.adjustContentMarginWithStatusBarHeight(view: View) {
    // The base margin is read on the first dispatch, not at install, and cached here; with margin
    // 16 and inset 24 every dispatch sets 40, never 64.
    var baseTopMargin: Int? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        view.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                // Throws ClassCastException when the view's layout params carry no margins.
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                val baseTop = baseTopMargin ?: lp.topMargin.also { baseTopMargin = it }
                lp.setMargins(lp.leftMargin, baseTop + insets.systemWindowInsetTop, lp.rightMargin, lp.bottomMargin)
                view.layoutParams = lp
                return insets.consumeSystemWindowInsets()
            }
        })
    }

}

@Deprecated(message = "too complex")
fun Activity.adjustContentPaddingWithStatusBarHeightWithoutConsumed(view: View) {
    val initialTop = view.paddingTop
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        view.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                val top = initialTop + insets.systemWindowInsetTop
                // Keeps the other padding sides and returns the insets unconsumed, so views below
                // still receive them.
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                return insets
            }
        })
    }
}

/**
 * 布局受statusBar影响而向下偏移的问题需要在activity里进行处理
 * err example 设置toolbar的MarginTop为top
 */
@Deprecated(message = "too complex")
fun Activity.adjustContentMarginWithStatusBarHeightWithoutConsumed(view: View) {
    var baseTopMargin: Int? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        view.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                val baseTop = baseTopMargin ?: lp.topMargin.also { baseTopMargin = it }
                lp.setMargins(lp.leftMargin, baseTop + insets.systemWindowInsetTop, lp.rightMargin, lp.bottomMargin)
                view.layoutParams = lp
                return insets
            }
        })
    }

}
