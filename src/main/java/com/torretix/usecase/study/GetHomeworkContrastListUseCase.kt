/*
 * Fetches the homework contrast data for one id and, before emitting it, rewrites each task's user
 * grade code into a display label in place.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService

import io.reactivex.Single

class GetHomeworkContrastListUseCase(
        private val studyService: StudyService
) : BaseUseCase2<Long, StudyService.HomeworkContrastBean>() {

    override fun execute(params: Long): Single<StudyService.HomeworkContrastBean> {
        // The first request argument is fixed at 1, and params fills the second.
        return studyService.getHomeworkContrastList(StudyService.HomeworkContrastRequst(1, params)).handleUniformResponse()
                .map {
                    // A null task_list skips the conversion, and the response is still emitted.
                    val task_list = it.task_list
                    task_list?.let {
                        for (bean in task_list) {
                            // Example: grade "3" becomes 三年级 and "8" becomes 中班. Any other value,
                            // including a label that was already converted, becomes 其他.
                            bean.user.grade = when (bean.user.grade) {
                                "1" -> "一年级"
                                "2" -> "二年级"
                                "3" -> "三年级"
                                "4" -> "四年级"
                                "5" -> "五年级"
                                "6" -> "六年级"
                                "7" -> "小班"
                                "8" -> "中班"
                                "9" -> "大班"
                                else -> "其他"
                            }
                        }
                    }
                    // Emits the same response object, now with converted grades.
                    it
                }
    }

    override fun getDiagnosticID(): String {
        return "GetHomeworkContrastListUseCase"
    }

}
