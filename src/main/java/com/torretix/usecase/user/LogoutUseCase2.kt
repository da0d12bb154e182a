/*
 * Logs the current local user out. Guests finish at once with true and make no request. Other
 * users call userService.logout with their key, after which the local user is reset to User.GUEST.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.user.LogoutRequest
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.domain.User

import io.reactivex.Single

class LogoutUseCase2(
    private val localDataSource: LocalDataSource,
    private val userService: UserService
) : BaseUseCase2<Void?, Any>() {

    override fun execute(params: Void?): Single<Any> {
        val user = localDataSource.user

        return if (user.isGuest) {
            Single.just(true)
        } else {
            // The local reset runs only after logout succeeds, so a network error leaves the user
            // signed in locally. The emitted value is whatever forceSetUser returns.
            userService.logout(LogoutRequest(user.key))
                .map { localDataSource.forceSetUser(User.GUEST) }
        }
    }

    override fun getDiagnosticID(): String = "LogoutUseCase2"
}
