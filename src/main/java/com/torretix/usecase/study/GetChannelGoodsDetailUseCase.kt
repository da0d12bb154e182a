/*
 * Fetches the detail of one channel goods item by its Long id and emits the unwrapped detail
 * response.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.internal.IApiStore2

import io.reactivex.Single

/**
 * 获取渠道商品详情
 */
class GetChannelGoodsDetailUseCase(
        private val service: IApiStore2
) : BaseUseCase2<Long, IApiStore2.ChannelGoodsDetailResp>() {
    /**
     * params goes straight to the service with no range check, so zero or negative ids are sent as
     * they are.
     */
    override fun execute(params: Long): Single<IApiStore2.ChannelGoodsDetailResp> {
        return service.getGoodsDetail(params).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "GetChannelGoodsDetailUseCase"
    }
}
