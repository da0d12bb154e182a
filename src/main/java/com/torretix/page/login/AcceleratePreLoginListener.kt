package com.torretix.page.login

import com.mobile.auth.gatewayauth.PreLoginResultListener

/**
 * Both callbacks ignore their arguments, so the pre-login result is dropped.
 */
class AcceleratePreLoginListener : PreLoginResultListener {
    override fun onTokenSuccess(s: String) {}
    override fun onTokenFailed(s: String, s1: String) {}
}
