/*
 * Asks the login service whether the current user has signed up for a course and unwraps the reply
 * with handleUniformResponse. The params argument is ignored.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.CheckHaveSignCourseResp
import io.reactivex.Single

class CheckHaveSignUseCase(private val service: AliAuthLoginService) : BaseUseCase2<Void?, CheckHaveSignCourseResp>() {
    override fun getDiagnosticID(): String {
        return "CheckHaveSignUseCase"
    }

    override fun execute(params: Void?): Single<CheckHaveSignCourseResp> {
       return service.checkHaveSignCourse().handleUniformResponse()
    }

}
