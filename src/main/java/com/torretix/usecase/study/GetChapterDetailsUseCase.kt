/*
 * Fetches chapter data for a course on a given platform, takes both values bundled in Params, and
 * unwraps the uniform response.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService

import io.reactivex.Single

class GetChapterDetailsUseCase(
        private val studyService: StudyService
) : BaseUseCase2<GetChapterDetailsUseCase.Params, StudyService.GetChapterDetailData>() {

    override fun execute(params: GetChapterDetailsUseCase.Params): Single<StudyService.GetChapterDetailData> {
        // The two values are passed by position with courseId first, so swapping the fields in
        // Params would silently swap them in the request.
        return studyService.getChapterData(params.courseId, params.platform).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "GetChapterDetailsUseCase"
    }

    class Params(
            val courseId: Int,
            val platform: Int
    )

}
