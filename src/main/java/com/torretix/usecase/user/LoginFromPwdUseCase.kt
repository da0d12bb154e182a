/*
 * Logs a user in with cellphone and password: the fixed type "password" goes to
 * userService.loginFromPwd, and the unwrapped reply is chained into StoreUserWhenLoggedInUseCase.
 */
package com.torretix.usecase.user

import com.torretix.data.remote.legacy.internal.bean.UserInfo
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.usecase.UseCase
import com.torretix.usecase.user.internal.StoreUserWhenLoggedInUseCase

import io.reactivex.Single

class LoginFromPwdUseCase(
    private val storeUserWhenLoggedInUseCase: StoreUserWhenLoggedInUseCase,
    private val userService: UserService,
) :
    UseCase<LoginFromPwdUseCase.Params, Any>() {

    override val TAG: String = "LoginFromPwdUseCase"

    class Params(
        val cellphone: String,
        val password: String,
        val refer_id: String,
    )

    override fun doExecute(p: Params): Single<Any> =
        handleNetworkResponse(
            userService.loginFromPwd(UserInfo.Request("password", p.cellphone, p.password, p.refer_id))
        ).flatMap {
            /**
             * Unlike the code and WeChat logins, this one carries the password in the pair's
             * second slot. The store step is skipped when the network call fails.
             */
            storeUserWhenLoggedInUseCase.execute(Pair(it, p.password))
        }

}
