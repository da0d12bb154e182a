/*
 * Fetches the current user's info from the login service, unwraps the reply with
 * handleUniformResponse and emits only its nested user object.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.UserInfoResp
import io.reactivex.Single

class GetUserInfoUseCase(private val aliAuthService: AliAuthLoginService) : BaseUseCase2<Void?, UserInfoResp>() {
    override fun getDiagnosticID(): String = "GetUserInfoUseCase"

    override fun execute(params: Void?): Single<UserInfoResp> {
        return aliAuthService.getUserInfo().handleUniformResponse().map {
            it.user
        }
    }
}
