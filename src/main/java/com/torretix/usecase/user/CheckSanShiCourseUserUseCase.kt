/*
 * Fetches the current user's SanShi course list from the user service and unwraps the reply with
 * handleUniformResponse. The params argument is ignored.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.UserSanShiCourseResp
import com.torretix.data.remote.legacy.user.UserService
import io.reactivex.Single

class CheckSanShiCourseUserUseCase (private val service: UserService) : BaseUseCase2<Void?, UserSanShiCourseResp>() {
    override fun getDiagnosticID(): String = "CheckSanShiCourseUserUseCase"

    override fun execute(params: Void?): Single<UserSanShiCourseResp> {
        return service.checkUserSanShiCourseList().handleUniformResponse()
    }
}
