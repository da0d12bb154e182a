/*
 * For logged-in users, calls getSalesmanId and returns the data field of its reply; guests get
 * NotLoggedInException once the Single is subscribed.
 */
package com.torretix.usecase.homework

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import io.reactivex.Single

class GetShareQrcodeParamsUseCase(private val localDataSource: LocalDataSource,
                                  private val homeworkService: HomeworkService) :
        BaseUseCase2<Int, HomeworkService.SalesmanReq>() {

    override fun execute(params: Int): Single<HomeworkService.SalesmanReq> {
        return when (localDataSource.user.isGuest) {
            true -> Single.fromCallable { throw NotLoggedInException() }
            // The reply's data field is returned directly, without handleUniformResponse, unlike
            // in the share-info and submit use cases.
            false -> homeworkService.getSalesmanId().map { it.data }
        }
    }

    override fun getDiagnosticID(): String {
        return "GetShareQrcodeParamsUseCase"
    }
}
