/*
 * Shows a reminder dialog that asks the user to accept the service and privacy protocols before
 * logging in. Once the dialog is created, initView sizes the root view and wires its four
 * clickable views. The two protocol links open the matching document through PrivacyManager. The
 * agree and decline buttons report to the registered OnAgreeTipDlgCallback and then close the
 * dialog. The callback is only reached if setClickCallback was called before the user taps.
 */
package com.torretix.page.login.widget

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.privenix.privacy.PrivacyManager
import com.torretix.R
import com.torretix.page.base.BaseDialogFragment

/**
 * 协议勾选提醒窗
 *
 */
class PreLoginAgreeTipDlg : BaseDialogFragment() {
    override val layoutId: Int = R.layout.dialog_pre_login_tip_agree

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        initView()
        return dlg
    }

    private fun initView() {
        // Layout params can be null here, and then the view keeps its own size; otherwise 280x250
        // dp is converted to pixels, e.g. 560x500 px at density 2.
        val lp = rootView.layoutParams
        if (lp != null) {
            lp.width =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280f, resources.displayMetrics).toInt()
            lp.height =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, resources.displayMetrics).toInt()
        }

        rootView.findViewById<AppCompatTextView>(R.id.tvDescProtocol)
            .setOnClickListener {
                PrivacyManager.onOpenServiceProtocol(
                    requireContext()
                )
            }

        rootView.findViewById<AppCompatTextView>(R.id.tvDescPrivacy)
            .setOnClickListener {
                PrivacyManager.onOpenPrivacyProtocol(
                    requireContext()
                )
            }

        rootView.findViewById<AppCompatButton>(R.id.btnAgreeLogin).setOnClickListener {
            // The callback is optional; dismissAllowingStateLoss still closes the dialog if its
            // state has already been saved.
            clickCallback?.onClickAgreeLogin()
            dismissAllowingStateLoss()
        }

        rootView.findViewById<AppCompatTextView>(R.id.tvNotLogin).setOnClickListener {
            clickCallback?.onClickNotLogin()
            dismissAllowingStateLoss()
        }

    }

    private var clickCallback: OnAgreeTipDlgCallback? = null

    fun setClickCallback(callback: OnAgreeTipDlgCallback) {
        this.clickCallback = callback
    }

    interface OnAgreeTipDlgCallback {
        fun onClickNotLogin()
        fun onClickAgreeLogin()
    }

    companion object {
        /**
         * The argument bundle stays empty, so the dialog takes no parameters.
         */
        fun newInstance(): PreLoginAgreeTipDlg {
            val args = Bundle()
            val fragment = PreLoginAgreeTipDlg()
            fragment.arguments = args
            return fragment
        }
    }
}
