/*
 * Submits homework for a logged-in user and returns only the id field of the reply; guests get
 * NotLoggedInException and no network call is made.
 */
package com.torretix.usecase.homework

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import io.reactivex.Single

class SubmitHomeworkUseCase(private val localDataSource: LocalDataSource,
                            private val homeworkService: HomeworkService) :
        BaseUseCase2<HomeworkService.SubmitHomeworkReq, Long>() {

    override fun execute(params: HomeworkService.SubmitHomeworkReq): Single<Long> {
        return when (localDataSource.user.isGuest) {
            // Because the throw sits inside fromCallable, no exception escapes execute itself; it
            // goes to the subscriber's error path.
            true -> Single.fromCallable { throw NotLoggedInException() }
            false -> homeworkService.submitHomework(params).handleUniformResponse()
                    .map { rsp -> rsp.id }
        }
    }

    override fun getDiagnosticID(): String {
        return "SubmitHomeworkUseCase"
    }
}
