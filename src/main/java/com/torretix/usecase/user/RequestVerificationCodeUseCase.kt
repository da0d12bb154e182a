package com.torretix.usecase.user

import com.torretix.data.remote.legacy.internal.bean.VerificationInfo
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.usecase.UseCase

import io.reactivex.Single

class RequestVerificationCodeUseCase(
    private val userService: UserService
) : UseCase<RequestVerificationCodeUseCase.Params, Any>() {
    override val TAG: String = "RequestVerificationCodeUseCase"

    override fun doExecute(p: Params): Single<Any> {
        // The Any result carries no data, so callers can only treat an emission as a sign the
        // code was requested.
        return handleNetworkResponseForNothing(
            userService.sendVerificationCodeSingle(
                VerificationInfo.Request(
                    p.cellphone
                )
            )
        )
    }

    /**
     * The cellphone is passed on as given, and nothing here checks its format.
     */
    class Params(val cellphone: String)
}
