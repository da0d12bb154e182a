/*
 * Runs the login submit: shows a loading dialog, then sends the trimmed form inputs to the
 * activity's view model for either code login or password login.
 */
package com.torretix.page.login

import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group

import com.torretix.R
import com.torretix.util.getAliLoginSignReferSource
import com.torretix.widget.LoadingDialog

class LoginSubmitAction(private val activity: PreLoginActivity) : () -> Unit {
    override fun invoke() {
        LoadingDialog.show(activity)
        // A visible code group means code login, which also sends a sign-refer source. Otherwise,
        // GONE or INVISIBLE included, the password field is used.
        if (activity.findViewById<Group>(R.id.groupMsgCode).visibility == View.VISIBLE) {
            activity.vm.checkPhoneStatus(
                activity.findViewById<AppCompatEditText>(R.id.edtPhone).text.toString().trim(),
                activity.findViewById<AppCompatEditText>(R.id.edtCode).text.toString().trim(),
                getAliLoginSignReferSource(activity)
            )
        } else {
            activity.vm.passwordLogin(
                activity.findViewById<AppCompatEditText>(R.id.edtPhone).text.toString().trim(),
                activity.findViewById<AppCompatEditText>(R.id.edtPw).text.toString().trim()
            )
        }
    }

}
