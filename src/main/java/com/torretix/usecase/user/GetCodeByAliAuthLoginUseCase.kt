/*
 * Requests a verification code through the login service's auth endpoint using an AliAuthReq, and
 * emits the unwrapped AliAuthRsp.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.AliAuthReq
import com.torretix.data.remote.legacy.user.AliAuthRsp
import io.reactivex.Single

class GetCodeByAliAuthLoginUseCase(private val aliAuthLoginService: AliAuthLoginService) : BaseUseCase2<AliAuthReq, AliAuthRsp>() {
    override fun getDiagnosticID(): String = "GetCodeByAliAuthLoginUseCase"

    override fun execute(params: AliAuthReq): Single<AliAuthRsp> {
        return aliAuthLoginService.getVertifyCodeByAliAuth(params).handleUniformResponse()
    }

}
