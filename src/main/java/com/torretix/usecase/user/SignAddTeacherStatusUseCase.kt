package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.TeacherStatusItem

import io.reactivex.Single

class SignAddTeacherStatusUseCase(
    private val service: AliAuthLoginService
) : BaseUseCase2<Int?, List<TeacherStatusItem>>() {
    override fun execute(params: Int?): Single<List<TeacherStatusItem>> {
        // A null params sends teacher type 4. Only the items list of the response is emitted, not the
        // wrapper.
        return handleUniformResponse(
            service.getSignAddTeacherStatus(
                teacherType = params ?: 4
            )
        ).map {
            it.items
        }
    }

    override fun getDiagnosticID(): String {
        return "SignAddTeacherStatusUseCase"
    }
}
