/*
 * Asks the study service whether one course, given by its id, should be removed for the current
 * user, and emits the unwrapped response.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService

import io.reactivex.Single

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * 获取单个课程是否被移除
 */
class CheckCourseRemoveUseCase(
        private val studyService: StudyService
) : BaseUseCase2<Long, StudyService.CheckCourseRemoveResp>(), KoinComponent {

    /**
     * params is the old course id. userPrefs is resolved through Koin the first time gid is read
     * in this call, so each execute reads the current gid.
     */
    override fun execute(params: Long): Single<StudyService.CheckCourseRemoveResp> {
        val userPrefs: UserPrefs by inject()
        // the first parameter keeps its default value
        return studyService.checkCourseShouldRemove(oldCourseId = params, uid = userPrefs.gid).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "CheckCourseRemoveUseCase"
    }

}
