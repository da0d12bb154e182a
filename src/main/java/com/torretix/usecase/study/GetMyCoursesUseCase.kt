/*
 * Fetches the current user's courses from the study service without any parameters. A null items
 * field is mapped to an empty list, so subscribers never get null.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.StudyService.GetMyCoursesData
import io.reactivex.Single

class GetMyCoursesUseCase(
    private val studyService: StudyService
) : BaseUseCase2<Void?, List<GetMyCoursesData.Course>>() {

    override fun getDiagnosticID() = "GetMyCoursesUseCase"

    override fun execute(params: Void?): Single<List<GetMyCoursesData.Course>> {
        return handleUniformResponse(studyService.getMyCourses())
            .map { it.items ?: emptyList() }
    }
}
