/*
 * Logs a user in with a WeChat code: the fixed type "wechat", w_code, cellphone, refer_id and
 * platform go to userService.loginFromWx, and the unwrapped reply is passed on to
 * StoreUserWhenLoggedInUseCase.
 */
package com.torretix.usecase.user

import com.torretix.data.remote.legacy.internal.bean.UserInfo
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.usecase.UseCase
import com.torretix.usecase.user.internal.StoreUserWhenLoggedInUseCase

import io.reactivex.Single

class LoginFromWxUseCase(
    private val storeUserWhenLoggedInUseCase: StoreUserWhenLoggedInUseCase,
    private val userService: UserService,
) :
    UseCase<LoginFromWxUseCase.Params, Any>() {
    override val TAG: String = "LoginFromWxUseCase"

    class Params(
        val w_code: String,
        val refer_id: String,
        val cellphone: String,
        val platform: Int? = null
    )

    /**
     * RequestWx takes cellphone before refer_id, the reverse of their order in Params, so keep the
     * arguments aligned when either side changes.
     */
    override fun doExecute(p: Params): Single<Any> =
        handleNetworkResponse(
            userService.loginFromWx(
                UserInfo.RequestWx("wechat", p.w_code,p.cellphone, p.refer_id, p.platform))
        ).flatMap {
            storeUserWhenLoggedInUseCase.execute(Pair(it, ""))
        }

}
