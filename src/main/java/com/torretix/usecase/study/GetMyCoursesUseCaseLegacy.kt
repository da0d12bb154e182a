/*
 * Fetches the course list through the legacy endpoint, authenticating the request with a token
 * taken from UserPrefs. A null courses_info is mapped to an empty list.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.base.GeneralRequest
import com.torretix.data.remote.legacy.internal.bean.CourseBean
import io.reactivex.Single

class GetMyCoursesUseCaseLegacy(
    private val studyService: StudyService,
    private val userPrefs: UserPrefs,
) : BaseUseCase2<Void?, List<CourseBean.CoursesInfoBean>>() {

    /**
     * This diagnostic id does not match the class name.
     */
    override fun getDiagnosticID() = "GetCoursesUseCaseLegacy"

    /**
     * userPrefs.key is read each time execute builds the request, so the token in use at that
     * moment is sent.
     */
    override fun execute(params: Void?): Single<List<CourseBean.CoursesInfoBean>> {
        return handleUniformResponse(
            studyService.getMyCoursesLegacy(
                request = GeneralRequest(token = userPrefs.key),
            )
        ).map { it.courses_info ?: emptyList() }

    }
}
