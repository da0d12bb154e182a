/*
 * Sends an auto sign-in request through the login service and unwraps the reply. Code CODE_SUCCESS
 * and code 20002 both count as success and return the payload; any other code becomes an
 * ApiException with the server's code and message.
 */
package com.torretix.usecase.user

import com.privenix.write.internal.network.ApiException
import com.privenix.write.internal.network.UniformResponse
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.legacy.user.AutoSignLoginReq
import com.torretix.data.remote.legacy.user.AutoSignLoginResp
import io.reactivex.Single

/**
 * 自动签到
 */
class AutoSignByLoginUseCase(private val service: AliAuthLoginService) : BaseUseCase2<AutoSignLoginReq, AutoSignLoginResp>() {
    override fun getDiagnosticID(): String = "AutoSignByLoginUseCase"

    override fun execute(params: AutoSignLoginReq): Single<AutoSignLoginResp> {
        return service.autoSignByLogin(params).map { checkResponse(it) }
    }

    private fun checkResponse(it: UniformResponse<AutoSignLoginResp>): AutoSignLoginResp {
        if (it.code == ApiException.CODE_SUCCESS || it.code == 20002) {
            // The !! throws if a success reply carries no data.
            return it.data!!
        } else {
            throw ApiException(it.code, it.msg)
        }
    }
}
