/*
 * Checks a phone number's status by passing the number, the verification code and the source from
 * an AliAuthRsp to the login service, then unwraps the reply with handleUniformResponse.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.AliAuthRsp
import com.torretix.data.remote.legacy.user.PhoneStatus
import io.reactivex.Single

class CheckPhoneStatusUseCase(private val aliAuthService: AliAuthLoginService) : BaseUseCase2<AliAuthRsp, PhoneStatus>() {
    override fun getDiagnosticID(): String = "CheckPhoneStatusUseCase"

    override fun execute(params: AliAuthRsp): Single<PhoneStatus> {
        // A null phone number or a null code is sent as an empty string instead of failing here.
        return aliAuthService.checkPhoneStatus(params.phoneNum ?: "", params.verificationCode ?: "", params.source).handleUniformResponse()
    }
}
