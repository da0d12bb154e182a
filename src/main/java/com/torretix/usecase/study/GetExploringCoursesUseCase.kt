/*
 * Loads the list of courses the user is currently exploring, using the key from user preferences,
 * and turns a missing course list into an empty one.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean

import io.reactivex.Single

/**
 * 获取正在探索课程列表
 */
class GetExploringCoursesUseCase(
        private val studyService: StudyService,
        private val userPrefs: UserPrefs
) : BaseUseCase2<Void?, List<FindCourseBean.Response.CoursesBean>>() {

    /**
     * params is ignored, so callers can pass null. A null courses field maps to an empty list
     * instead of an error.
     */
    override fun execute(params: Void?): Single<List<FindCourseBean.Response.CoursesBean>> {
        return studyService.getExploreCourses(userPrefs.key).handleUniformResponse()
                .map { it.courses ?: emptyList() }
    }

    override fun getDiagnosticID(): String {
        return "GetExploreCoursesUseCase"
    }

}
