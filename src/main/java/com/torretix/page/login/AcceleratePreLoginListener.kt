/*
 * Receives pre-login token results and ignores both success and failure outcomes.
 */
package com.torretix.page.login

import com.mobile.auth.gatewayauth.PreLoginResultListener

class AcceleratePreLoginListener : PreLoginResultListener {
    override fun onTokenSuccess(vendor: String) {}
    override fun onTokenFailed(vendor: String, ret: String) {}
}
