/*
 * Callable action that forwards to the activity's union login click handler.
 */
package com.torretix.page.login

class UnionLoginAction(private val activity: PreLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.doClickUnion()
    }

}
