/*
 * Resigns from a course by sending its Long id in a ResignCourseRequest. The reply goes through
 * handleEmptyResponse, and the result type is Any.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import io.reactivex.Single

class ResignCourseUseCase constructor(
    private val studyService: StudyService
) : BaseUseCase2<Long, Any>() {

    override fun execute(param: Long): Single<Any> {
        return studyService.resignCourse(StudyService.ResignCourseRequest(param)).handleEmptyResponse()
    }

    override fun getDiagnosticID() = "ResignCourseUseCase"
}
