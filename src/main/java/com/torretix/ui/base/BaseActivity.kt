/*
 * Base activity that shows messages as toasts. Once attached to a window on API 23 and above, it
 * gives the window a white status bar with dark icons, unless disableSet contains 1.
 */
package com.torretix.ui.base

import android.graphics.Color
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.torretix.util.common.toast

abstract class BaseActivity(private val disableSet: Set<Int> = emptySet()) : AppCompatActivity(), MessageDisplayer {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 1 in disableSet turns off the white, light status bar
        if (disableSet.contains(1) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return
        // OR-ing keeps the visibility flags already set on the decor view.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
    }

    override fun displayMessage(message: String?) = toast(message)
}
