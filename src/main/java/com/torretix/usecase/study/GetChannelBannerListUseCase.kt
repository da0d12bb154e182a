/*
 * Loads the banner items for a channel source, unwraps the uniform response and keeps only its
 * item list.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.internal.IApiStore2

import io.reactivex.Single

class GetChannelBannerListUseCase(
        private val service: IApiStore2
) : BaseUseCase2<String?, List<IApiStore2.ChannelBannerItemResp>>() {

    override fun execute(params: String?): Single<List<IApiStore2.ChannelBannerItemResp>> {
        // When params is null, a fixed default source string is used instead, so the request
        // always carries a source.
        return service.getChannelBannerList(source = params ?: "huawei").handleUniformResponse()
                .map {
                    it.items
                }
    }

    override fun getDiagnosticID(): String {
        return "GetChannelBannerListUseCase"
    }

}
