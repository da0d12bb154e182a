/*
 * Loads the schedule courses for the given id for a logged-in user. Guests get a failing Single,
 * and a null or empty item list becomes an empty list.
 */
package com.torretix.usecase.schedule

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.ScheduleService
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException

import io.reactivex.Single

class GetScheduleCoursesUseCase(
    private val localDataSource: LocalDataSource,
    private val scheduleService: ScheduleService
) : BaseUseCase2<Long, List<ScheduleService.ScheduleCourse>>() {
    override fun getDiagnosticID(): String {
        return "GetScheduleCoursesUseCase"
    }

    override fun execute(params: Long): Single<List<ScheduleService.ScheduleCourse>> {
        if (localDataSource.user.isGuest) {
            // fromCallable defers the NotLoggedInException, so it reaches subscribers as an error
            // instead of being thrown by execute itself.
            return Single.fromCallable {
                throw NotLoggedInException()
            }
        }
        return scheduleService.getScheduleCourses(params).handleUniformResponse().map {
            it.items.let {
                return@let if (it.isNullOrEmpty()) {
                    listOf()
                } else it
            }
        }
    }
}
