/*
 * Handler that asks the MineViewModel to reload its data from remote.
 */
package com.torretix.page.main.mine

internal class ReloadUserInfoAction(val viewModel: MineViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadDataFromRemote()
    }

}
