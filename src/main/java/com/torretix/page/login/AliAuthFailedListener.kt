/*
 * Closes the held tip dialog on its positive button, tolerating state loss; the negative button
 * does nothing.
 */
package com.torretix.page.login

import com.torretix.widget.dialog.CommonTipDialog

class AliAuthFailedListener(private val dialog: CommonTipDialog) :
    CommonTipDialog.CommonTipDlgListener {
    override fun onClickPositive() {
        dialog.dismissAllowingStateLoss()
    }

    override fun onClickNegative() {

    }

}
