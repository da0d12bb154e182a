/*
 * Gets the MainViewModel held in the given ViewModelStoreOwner's store through Koin, so repeated
 * calls against the same owner return the same instance while that store lives.
 */
package com.torretix.page.task

import androidx.lifecycle.ViewModelStoreOwner
import com.torretix.page.main.MainViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class MainViewModelProvider(
  private val viewModelOwner: ViewModelStoreOwner,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> MainViewModel {
    override fun invoke(): MainViewModel =
      viewModelOwner.getViewModel(MainViewModel::class, qualifier, parameters)

}
