/*
 * Asks the injected SignIntoGroupUseCase to join the group identified by relid, passing this view
 * model along with the request.
 */
package com.torretix.page.login.widget

import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.user.SignIntoGroupUseCase
import org.koin.core.inject

/**
 * 加入班级提醒 vm
 *
 */
class AliLoginQuitAddViewModel : BaseViewModel() {
    // 通过 Koin 注入 use case
    private val addTeacherUseCase: SignIntoGroupUseCase by inject()

    fun intoGroup(relid: Long) {
        // Both result callbacks are empty, so neither success nor failure changes any state here.
        addTeacherUseCase.execute(
            this,
            relid,
            {
            },
            {
            }
        )
    }

}
