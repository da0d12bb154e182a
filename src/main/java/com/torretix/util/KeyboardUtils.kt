/*
 * Shows or hides the soft keyboard for a view through the system input method service. Both calls
 * do nothing if the service is unavailable. Showing focuses the view first, because the input
 * method attaches to the focused view.
 */
package com.torretix.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun showKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (manager != null) {
            view.requestFocus()
            manager.showSoftInput(view, 0)
        }
    }

    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (manager != null) {
            // Uses the view's window token, which is null while the view is detached.
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
