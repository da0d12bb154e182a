/*
 * Adds a fragment to a container view in one call. It can also record the transaction on the back
 * stack without a name. The two functions differ only in commit: the second may commit after the
 * host has saved its state, so that change can be lost on restore.
 */
package hx.infrastructure.android.app

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Returns commit's value, which is the back-stack entry id when addToBackStack is true and
 * negative otherwise.
 */
fun FragmentManager.add(
    @IdRes containerId: Int, fragment: Fragment, tag: String? = null,
    addToBackStack: Boolean = true
): Int = beginTransaction()
    .add(containerId, fragment, tag)
    .apply {
        if (addToBackStack) {
            addToBackStack(null)
        }
    }.commit()

fun FragmentManager.addAllowingStateLoss(
    @IdRes containerId: Int, fragment: Fragment, tag: String? = null,
    addToBackStack: Boolean = true
): Int = beginTransaction()
    .add(containerId, fragment, tag)
    .apply {
        if (addToBackStack) {
            addToBackStack(null)
        }
    }
    .commitAllowingStateLoss()
