/*
 * Fetches recommended tasks from the study service and emits the response from
 * handleUniformResponse as is, without reshaping it.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.home.WorkRecommendResponse
import io.reactivex.Single

class GetRecommendedTasksUseCase(
    private val studyService: StudyService
) : BaseUseCase2<Void?, WorkRecommendResponse>() {

    override fun getDiagnosticID() = "GetRecommendedTasksUseCase"

    /**
     * The params value is ignored, so callers can pass null.
     */
    override fun execute(params: Void?): Single<WorkRecommendResponse> {
        return handleUniformResponse(studyService.getRecommendedTasks())
    }
}
