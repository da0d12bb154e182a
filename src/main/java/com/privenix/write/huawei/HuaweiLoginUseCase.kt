/*
 * Logs in by putting the given string into LoginRequest.code while keeping the other defaults. It
 * posts the request to login, unwraps the uniform response and emits the returned key.
 */
package com.privenix.write.huawei

import com.privenix.write.internal.usecase.BaseUseCase2

import io.reactivex.Single

/**
 * 华为登录
 */
class HuaweiLoginUseCase(private val huaweiEndpoint: HuaweiEndpoint) :
    BaseUseCase2<String, String>() {
    override fun execute(params: String): Single<String> {
        return handleUniformResponse(
            huaweiEndpoint.login(
                HuaweiEndpoint.LoginRequest(
                    code = params
                )
            )
        )
            .map {
                it.key
            }
    }

    override fun getDiagnosticID() = "HuaweiLoginUseCase"
}
