/*
 * Sends a request to update the user's bound phone number and returns the payload. The reply is
 * unwrapped by handleUniformResponse from the shared BaseUseCase2 base class, so its error
 * handling lives there.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.BindPhoneNumReq
import com.torretix.data.remote.legacy.user.BindPhoneNumRsp
import io.reactivex.Single

class BindPhoneNumberUseCase(private val aliAuthService: AliAuthLoginService) : BaseUseCase2<BindPhoneNumReq, BindPhoneNumRsp>() {

    override fun getDiagnosticID(): String = "BindPhoneNumberUseCase"

    override fun execute(params: BindPhoneNumReq): Single<BindPhoneNumRsp> {
        return aliAuthService.updateBindPhoneNumber(params).handleUniformResponse()
    }

}
