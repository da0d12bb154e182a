/*
 * Logs the current user out. A guest emits true at once with no request. For a logged-in user, the
 * server is told to log out with the user's key, and only after that reply succeeds is the cached
 * user reset to User.GUEST.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.user.LogoutRequest
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.domain.User
import com.torretix.usecase.UseCaseWithoutParams
import io.reactivex.Single

// 登出
class LogOutUseCase(private val localDataSource: LocalDataSource,
                    private val userService: UserService
) : UseCaseWithoutParams<Any>() {

    override val TAG = "LogOutUseCase"

    override fun doExecute(): Single<Any> {
        val user = localDataSource.user
        return if (user.isGuest) {
            Single.just(true)
        } else {
            userService.logout(LogoutRequest(user.key))
                    .handleNetworkResponseForNothing()
                    .map {
                        // onLogoutSuccess returns Unit, so a logged-in logout emits Unit while a
                        // guest logout emits true.
                        onLogoutSuccess(it)
                    }
        }
    }

    private fun onLogoutSuccess(it: Any) {
        // Replacing the stored user with GUEST makes later isGuest checks in other use cases treat
        // the app as logged out.
        localDataSource.forceSetUser(User.GUEST)
    }
}
