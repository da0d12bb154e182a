/*
 * Sends a log report through UserService.reportOnlyLog and passes the call through the inherited
 * handleUniformResponse. The emitted value is untyped, so callers cannot read data from it.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.ReportLogReqParams
import com.torretix.data.remote.legacy.user.UserService

import io.reactivex.Single

class ReportLogUseCase(private val service: UserService) :
    BaseUseCase2<ReportLogReqParams, Any>() {
    override fun execute(params: ReportLogReqParams): Single<Any> {
        return handleUniformResponse(service.reportOnlyLog(params))
    }

    /**
     * This fixed string is the ID that the base class gets from getDiagnosticID.
     */
    override fun getDiagnosticID(): String {
        return "ReportLogUseCase"
    }
}
