/*
 * Asks the study service how many task submissions a lesson has, passes the call through
 * handleUniformResponse, and emits only the count field of the body.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import io.reactivex.Single

class GetLessonTaskSubmissionCountUseCase(
    private val studyService: StudyService
) : BaseUseCase2<GetLessonTaskSubmissionCountUseCase.Params, Int>() {

    class Params(
        val courseId: Long,
        val lessonId: Long
    )

    /**
     * This diagnostic id omits the UseCase suffix found in the class name.
     */
    override fun getDiagnosticID(): String {
        return "GetLessonTaskSubmissionCount"
    }

    override fun execute(params: Params): Single<Int> {
        return handleUniformResponse(
            studyService.getLessonTaskSubmissionCount(
                courseId = params.courseId,
                lessonId = params.lessonId
            )
        ).map { it.count }
    }

}
