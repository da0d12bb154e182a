/*
 * Binds a WeChat account by posting the unionid and code to bindWechat, which sends the request's
 * fixed defaults with them. It then unwraps the uniform response and emits only the returned key.
 */
package com.privenix.write.huawei

import com.privenix.write.internal.usecase.BaseUseCase2

import io.reactivex.Single

class HuaweiBindWechatUseCase(private val huaweiEndpoint: HuaweiEndpoint) :
    BaseUseCase2<HuaweiBindWechatUseCase.Params, String>() {

    class Params(
        val unionId: String,
        val code: String
    )

    override fun execute(params: Params): Single<String> {
        return handleUniformResponse(
            huaweiEndpoint.bindWechat(
                HuaweiEndpoint.BindWechatRequest(
                    unionid = params.unionId,
                    code = params.code
                )
            )
        )
            .map {
                // LoginData carries only the key, so the String result is this value.
                it.key
            }
    }

    override fun getDiagnosticID() = "HuaweiBindWechatUseCase"
}
