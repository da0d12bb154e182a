/*
 * Fragment base that implements MessageDisplayer by showing each message as a toast.
 */
package com.torretix.ui.base

import androidx.fragment.app.Fragment
import com.torretix.util.common.toast

abstract class BaseFragment2: Fragment(), MessageDisplayer {

    override fun displayMessage(message: String?) = toast(message)
}
