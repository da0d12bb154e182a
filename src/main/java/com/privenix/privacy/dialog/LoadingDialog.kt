/*
 * Shows a centered, wrap-sized loading dialog with an optional tip line set through tips. The
 * binding is inflated when the dialog is constructed and set as content in init, so tips works
 * even before show. Touching outside does not dismiss the dialog, but back does.
 */
package com.privenix.privacy.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import com.privenix.privacy.R
import com.privenix.privacy.databinding.PrivacyDialogLoadingBinding

class LoadingDialog(context: Context): Dialog(context, R.style.PrivacyThemeDialog) {

    private val binding = PrivacyDialogLoadingBinding.inflate(layoutInflater)
    /**
     * Text takes priority over textRes. If neither is given, or the id is 0, the tip view is
     * hidden.
     */
    fun tips(@StringRes textRes: Int? = null, text: CharSequence? = null) {
        val msg = text ?: parseString(textRes)
        if (msg != null) {
            binding.tvLoadTips.visibility = View.VISIBLE
            binding.tvLoadTips.text = msg
        } else {
            binding.tvLoadTips.visibility = View.GONE
        }
    }

    private fun initWindow(window: Window) {
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
    }

    /**
     * Null and 0 both mean no resource, so this returns null without calling getString.
     */
    private fun parseString(@StringRes textRes: Int? = null): CharSequence? {
        val res = textRes ?: 0
        return if (res == 0) null else
            context.getString(res)
    }

    init {
        setContentView(binding.root)
        val window = window
        if (window != null) {
            initWindow(window)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }
}
