/*
 * Reports one listen for a task. The Long id is sent as a string together with the fixed count 1,
 * and the reply goes through handleEmptyResponse rather than handleUniformResponse.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import io.reactivex.Single

class IncreaseListenCountUseCase constructor(
    private val studyService: StudyService
) : BaseUseCase2<Long, Any>() {

    override fun execute(param: Long): Single<Any> {
        return studyService.increaseListenCount(
            StudyService.IncreaseListenCountRequest(param.toString(), 1)
        ).handleEmptyResponse()
    }

    override fun getDiagnosticID() = "OnListenTaskFinishUseCase"
}
