/*
 * Requests the task square list for optional task, course and lesson ids. It wraps them in a
 * TaskSquareRequest2 and returns the unified response as a CourseSquareResponse.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.home.CourseSquareResponse
import io.reactivex.Single

class GetTaskSquareListUseCase constructor(
    private val studyService: StudyService
) : BaseUseCase2<GetTaskSquareListUseCase.Params, CourseSquareResponse>() {

    override fun execute(param: Params): Single<CourseSquareResponse> {
        // Null ids go into TaskSquareRequest2 unchanged, because nothing is checked here.
        return handleUniformResponse(
            studyService.getTaskSquareList(
                StudyService.TaskSquareRequest2(
                    param.taskId,
                    param.courseId,
                    param.lessonId
                )
            )
        )
    }

    override fun getDiagnosticID() = "GetTaskSquareListUseCase"
    /**
     * Any of the ids may be null. The order taskId, courseId, lessonId matches the request
     * constructor.
     */
    class Params(val taskId: Long?, val courseId: Long?, val lessonId: Long?)
}
