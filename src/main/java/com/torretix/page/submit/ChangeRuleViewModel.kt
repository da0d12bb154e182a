/*
 * Runs the class change use case and turns its outcome into two live data streams for the dialog:
 * the returned Long on success, the Throwable on failure.
 */
package com.torretix.page.submit

import com.torretix.data.remote.HomeworkService
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.homework.ChangeClassUseCase
import org.koin.core.inject

class ChangeRuleViewModel : BaseViewModel() {

    private val changeUseCase: ChangeClassUseCase by inject()

    val changeResult = VmLiveData<Long>()
    val changeFailed = VmLiveData<Throwable>()

    fun changeClass(oldClassroomId: Long) {
        // The request always passes 0L as its second field.
        changeUseCase.execute(
            this,
            HomeworkService.ChangeClassReq(oldClassroomId, 0L),
            { setValue(changeResult, it) },
            { setValue(changeFailed, it) }
        )
    }
}
