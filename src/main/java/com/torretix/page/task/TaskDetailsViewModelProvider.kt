/*
 * Fetches TaskDetailsViewModel via Koin for the given owner; its ViewModelStore caches the result,
 * so calls with the same owner and qualifier share one instance.
 */
package com.torretix.page.task

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class TaskDetailsViewModelProvider(
  private val viewModelOwner: ViewModelStoreOwner,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> TaskDetailsViewModel {
    override fun invoke(): TaskDetailsViewModel =
      viewModelOwner.getViewModel(TaskDetailsViewModel::class, qualifier, parameters)

}
