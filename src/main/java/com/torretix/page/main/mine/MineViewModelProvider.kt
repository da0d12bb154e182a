/*
 * Function object that fetches the MineViewModel through Koin for the given ViewModelStoreOwner
 * when invoked.
 */
package com.torretix.page.main.mine

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MineViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> MineViewModel {
    /**
     * The optional qualifier and parameter definition are passed through unchanged.
     */
    override fun invoke(): MineViewModel =
        owner.getViewModel(MineViewModel::class, qualifier, function)
}
