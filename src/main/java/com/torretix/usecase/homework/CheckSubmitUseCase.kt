/*
 * Checks homework submission limits: guests get NotLoggedInException, and everyone else gets the
 * data field of the checkHomeworkLimit reply.
 */
package com.torretix.usecase.homework

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.task.CheckHomeworkLimitRes
import io.reactivex.Single

/**
 * 查询作业提交限制
 **/
class CheckSubmitUseCase(private val localDataSource: LocalDataSource,
                         private val homeworkService: HomeworkService) :
        BaseUseCase2<Pair<Long, Long>, CheckHomeworkLimitRes>() {

    override fun execute(params: Pair<Long, Long>): Single<CheckHomeworkLimitRes> {
        // isGuest is read when execute runs, but the guest error is emitted only when the Single
        // is subscribed.
        return when (localDataSource.user.isGuest) {
            true -> Single.fromCallable { throw NotLoggedInException() }
            // params.first is narrowed to Int, so 4294967297 wraps to 1, while params.second
            // passes through as a Long.
            false -> homeworkService.checkHomeworkLimit(
                    params.first.toInt(), params.second
            ).map { it.data }
        }
    }

    override fun getDiagnosticID(): String {
        return "CheckSubmitUseCase"
    }
}
