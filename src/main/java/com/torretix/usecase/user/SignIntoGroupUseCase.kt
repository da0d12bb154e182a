/*
 * Sends an into-group request for the given Long through AliAuthLoginService. The reply goes
 * through the inherited handleUniformResponse and is emitted as an untyped value.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.IntoGroupReq

import io.reactivex.Single

class SignIntoGroupUseCase(
    private val service: AliAuthLoginService
) : BaseUseCase2<Long, Any>() {
    /**
     * The params value becomes the only argument of IntoGroupReq, unchanged, with no range check
     * here.
     */
    override fun execute(params: Long): Single<Any> {
        return handleUniformResponse(
            service.intoGroup(IntoGroupReq(params))
        )
    }

    override fun getDiagnosticID(): String {
        return "SignIntoGroupUseCase"
    }
}
