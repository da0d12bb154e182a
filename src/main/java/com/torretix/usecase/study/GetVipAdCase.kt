/*
 * Fetches VIP ad info for the type given in Params and passes the service call through
 * handleUniformResponse unchanged.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import io.reactivex.Single

class GetVipAdCase constructor(
    private val studyService: StudyService
) : BaseUseCase2<GetVipAdCase.Params, StudyService.AdInfoV3>() {

    override fun execute(param: Params): Single<StudyService.AdInfoV3> {
        return handleUniformResponse(studyService.getVipAdInfo(param.type))
    }

    override fun getDiagnosticID() = "GetVipAdCase"

    /**
     * type is forwarded as it is, with no range check.
     */
    class Params(val type: Int)
}
