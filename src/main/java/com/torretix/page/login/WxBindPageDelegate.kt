/*
 * Sets the bind text to a fixed prompt once the auth page's custom view is created; if the view
 * lacks tvBindText, the safe call skips it.
 */
package com.torretix.page.login

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.torretix.R
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class WxBindPageDelegate : AbstractPnsViewDelegate() {
    override fun onViewCreated(view: View) {
        view.findViewById<AppCompatTextView>(R.id.tvBindText)?.text =
            "绑定手机号完成账号创建即可开启练字之旅"
    }
}
