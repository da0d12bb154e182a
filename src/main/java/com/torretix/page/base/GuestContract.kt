/*
 * Contracts between an ordinary page and a login page, where each side handles login success and
 * cancellation.
 */
package com.torretix.page.base

interface GuestContract {
    interface NormalPage {
        fun doLoggedIn(block: () -> Unit)

        fun onLoginSuccess()

        fun onLoginCancel()
    }

    interface LoginPage {

        fun loginSuccess()

        fun loginCancel()
    }
}
