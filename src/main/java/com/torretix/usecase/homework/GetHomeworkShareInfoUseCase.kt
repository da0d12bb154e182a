/*
 * Fetches share info for a homework id. Guests get NotLoggedInException, and others get the
 * getHomeworkShareInfo result after handleUniformResponse.
 */
package com.torretix.usecase.homework

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import io.reactivex.Single

class GetHomeworkShareInfoUseCase(private val localDataSource: LocalDataSource,
                                  private val homeworkService: HomeworkService) :
        BaseUseCase2<Long, HomeworkService.HomeworkShareInfo>() {

    override fun execute(params: Long): Single<HomeworkService.HomeworkShareInfo> {
        // The guest flag is sampled when execute is called, not at subscription, so a login
        // between the two does not change the branch.
        return when (localDataSource.user.isGuest) {
            true -> Single.fromCallable { throw NotLoggedInException() }
            false -> homeworkService.getHomeworkShareInfo(params).handleUniformResponse()
        }
    }

    override fun getDiagnosticID(): String {
        return "GetHomeworkShareInfoUseCase"
    }
}
