/*
 * Loads the tasks of one lesson for a given user with a single service call, passed through
 * handleUniformResponse.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import io.reactivex.Single

class GetTasksByLessonUseCase constructor(
    private val studyService: StudyService
) : BaseUseCase2<GetTasksByLessonUseCase.Params, StudyService.GetTasksByLessonData>() {

    override fun execute(param: Params): Single<StudyService.GetTasksByLessonData> {
        // Besides the three Params ids, every request sends the fixed arguments 1, 100 and null.
        return handleUniformResponse(
            studyService.getTasksByLesson(
                param.courseId,
                param.lessonId,
                param.userId,
                1,
                100,
                null
            )
        )
    }

    override fun getDiagnosticID() = "GetTasksByLessonUseCase"
    class Params(val courseId: Long, val lessonId: Long, val userId: Long)
}
