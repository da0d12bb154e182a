/*
 * Checks a web-page sign-in through AliAuthLoginService.sign and turns the reply into either its
 * data payload or an ApiException that carries the reply's code and msg.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.network.ApiException
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.WebSignLoginReq
import com.torretix.data.remote.legacy.user.WebSignLoginResp

import io.reactivex.Single

/**
 * 移动端网页跳转效验登陆
 */
class LoginWebSignUseCase(
    private val service: AliAuthLoginService
) : BaseUseCase2<WebSignLoginReq, WebSignLoginResp>() {
    override fun execute(params: WebSignLoginReq): Single<WebSignLoginResp> = service.sign(params).map {
            when (it.code) {
                // Code 20002 is accepted just like CODE_SUCCESS. In both cases data must be
                // non-null, otherwise the !! throws and the Single emits that as an error.
                ApiException.CODE_SUCCESS, 20002 -> {
                    it.data!!
                }
                else -> throw ApiException(it.code, it.msg)
            }
        }

    override fun getDiagnosticID(): String  = "LoginWebSignUseCase"
}
