/*
 * Shows a message; the Default object ignores every message, including null.
 */
package com.torretix.ui.base

interface MessageDisplayer {

    fun displayMessage(message: String?)

    object Default : MessageDisplayer {
        override fun displayMessage(message: String?) = Unit
    }
}
