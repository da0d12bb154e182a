/*
 * Logs in with a WeChat request through the login service and emits the unwrapped LoginData. The
 * reply is checked by handleUniformResponse from the shared base class.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.LoginByWeChatReq
import com.torretix.data.remote.legacy.user.LoginData
import io.reactivex.Single

class ClaimWxLoginUseCase(private val aliAuthLoginService: AliAuthLoginService) : BaseUseCase2<LoginByWeChatReq, LoginData>() {
    override fun getDiagnosticID(): String = "ClaimWxLoginUseCase"

    override fun execute(params: LoginByWeChatReq): Single<LoginData> {
        return aliAuthLoginService.loginByWx(params).handleUniformResponse()
    }

}
