/*
 * Adds and removes the network-error fragment in a fragment's child fragment manager, keyed by TAG
 * so that at most one instance exists. The arguments carry the view-model class name the error
 * fragment uses to find its refresh target.
 */
package com.torretix.page.help

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torretix.page.help.YetAnotherNetworkErrorFragment.Companion.TAG

fun Fragment.showNetworkError(placeholderId: Int, vmClazz: Class<*>) {
    // A second call while the error fragment is present does nothing.
    if (childFragmentManager.findFragmentByTag(TAG) != null) return
    childFragmentManager.beginTransaction().add(
        placeholderId,
        YetAnotherNetworkErrorFragment().apply {
            arguments = Bundle().apply { putString("vmClazzName", vmClazz.canonicalName!!) }
        },
        TAG).commitNow()
}

fun Fragment.dismissNetworkError() {
    val f = childFragmentManager.findFragmentByTag(TAG) ?: return
    childFragmentManager.beginTransaction().remove(f).commitNow()
}
