/*
 * Emits the user held in local storage, which may be the guest user; nothing is fetched over the
 * network.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.domain.User
import com.torretix.usecase.UseCaseWithoutParams
import io.reactivex.Single

// 获取本地缓存的用户. 可能是GUEST
class GetCachedUserUseCase(private val localDataSource: LocalDataSource
) : UseCaseWithoutParams<User>() {

    override val TAG = "GetCachedUserUseCase"

    override fun doExecute(): Single<User> {

        // fromCallable reads localDataSource.user at subscribe time, not when doExecute is called.
        return Single.fromCallable { localDataSource.user }
    }

}
