/*
 * Shows a minor-protocol dialog that the user must answer with agree or reject, because outside
 * touches and back are ignored. onCreate inflates the layout, styles the agree button from
 * PrivacyManager's theme config, and wires both buttons. onStart centers and wrap-sizes the
 * window. Agree records consent through ProtocolManager, then notifies the listener. Reject only
 * notifies the listener. Both then dismiss the dialog.
 */
package com.privenix.privacy.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.R
import com.privenix.privacy.databinding.PrivacyDialogMinorBinding
import com.privenix.privacy.protocol.ProtocolManager

/**
 * 未成年人协议弹框
 */
class MinorDialog(private val activity: Activity) : Dialog(activity, R.style.PrivacyThemeDialog) {
    /**
     * With no listener set, taps skip the callback but still dismiss the dialog.
     */
    private var onProtocolClickListener: OnProtocolClickListener? = null
    private lateinit var binding: PrivacyDialogMinorBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrivacyDialogMinorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initMinorDialog()
        initMinorButton()
    }

    private fun initMinorDialog() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Returning true for back consumes that key, so back cannot close the dialog; other keys
        // pass through.
        setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    private fun initMinorButton() {
        val config = PrivacyManager.getThemeConfig()
        binding.tvAgreeContinue.setBackgroundResource(config.buttonBackgroundRes)
        binding.tvAgreeContinue.setTextColor(ContextCompat.getColor(activity, config.buttonTextColorRes))

        binding.tvAgreeContinue.setOnClickListener {
            // 用户同意并继续
            ProtocolManager.onUserAgreeMinorProtocol()
            onProtocolClickListener?.onAgreeProtocol()
            dismiss()
        }

        binding.tvRejectApp.setOnClickListener {
            // 拒绝
            onProtocolClickListener?.onRejectProtocol()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
        }
    }

    fun setOnProtocolClickListener(listener: OnProtocolClickListener) {
        this.onProtocolClickListener = listener
    }
}
