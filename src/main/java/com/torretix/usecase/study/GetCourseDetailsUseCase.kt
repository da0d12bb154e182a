/*
 * Fetches the details of one course by its Long id from the study service and emits the unwrapped
 * details data.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService

import io.reactivex.Single

class GetCourseDetailsUseCase(
        private val studyService: StudyService
) : BaseUseCase2<Long, StudyService.GetCourseDetailsData>() {

    override fun execute(params: Long): Single<StudyService.GetCourseDetailsData> {
        return studyService.getCourseDetails(params).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "GetCourseDetailsUseCase"
    }
}
