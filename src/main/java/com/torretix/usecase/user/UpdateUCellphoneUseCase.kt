/*
 * Changes the user's cellphone on the server by sending an UpdateUserInfoReq that names only
 * uCellphone. It emits the user part of the response after the inherited handleUniformResponse has
 * handled it.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.UpdateUserInfoReq
import com.torretix.data.remote.legacy.user.UserInfoResp

import io.reactivex.Single

class UpdateUCellphoneUseCase(private val aliAuthService: AliAuthLoginService) : BaseUseCase2<String, UserInfoResp>() {
    override fun execute(params: String): Single<UserInfoResp> {
        return handleUniformResponse(
            aliAuthService.updateUserInfo(
                UpdateUserInfoReq(uCellphone = params)
            )
        ).map {
            // Only the user object reaches subscribers; the rest of the response wrapper is
            // dropped.
            it.user
        }
    }

    override fun getDiagnosticID(): String {
        return "UpdateUCellphoneUseCase"
    }
}
