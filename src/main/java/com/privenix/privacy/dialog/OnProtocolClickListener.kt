/*
 * Callback pair for the user's agree or reject choice in a protocol dialog.
 */
package com.privenix.privacy.dialog

interface OnProtocolClickListener {
    /**
     * 同意协议
     *
     */
    fun onAgreeProtocol()

    /**
     * 拒绝协议
     *
     */
    fun onRejectProtocol()
}
