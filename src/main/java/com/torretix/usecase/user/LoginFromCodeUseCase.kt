/*
 * Logs a user in with a cellphone number and a code: the fixed type "code" and the Params go to
 * userService.loginFromCode, handleNetworkResponse unwraps the reply, and
 * StoreUserWhenLoggedInUseCase receives the unwrapped value, whose Single becomes the result.
 */
package com.torretix.usecase.user

import com.torretix.data.remote.legacy.internal.bean.UserInfo
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.usecase.UseCase
import com.torretix.usecase.user.internal.StoreUserWhenLoggedInUseCase

import io.reactivex.Single

class LoginFromCodeUseCase(
    private val storeUserWhenLoggedInUseCase: StoreUserWhenLoggedInUseCase,
    private val userService: UserService,
) :
    UseCase<LoginFromCodeUseCase.Params, Any>() {
    override val TAG: String = "LoginFromCodeUseCase"

    class Params(
        val cellphone: String,
        val code: String,
        val refer_id: String,
    )

    override fun doExecute(p: Params): Single<Any> =
        handleNetworkResponse(
            userService.loginFromCode(
                UserInfo.RequestCode("code", p.cellphone, p.code, p.refer_id)
            )
        ).flatMap {
            /**
             * Runs only after the network Single succeeds. The pair's second slot is an empty
             * string here, whereas the password login passes the password.
             */
            storeUserWhenLoggedInUseCase.execute(Pair(it, ""))
        }

}
