/*
 * Starts a WeChat payment for one course package. It requests an order for the goods' product and
 * sub-product, checks the response code and trade state, and then either fetches a pay token and
 * hands its fields to wxApi.pay or fails with an exception. The token request is chained by
 * flatMap, so it starts only after the order response arrives. Exceptions thrown inside flatMap
 * reach subscribers as errors of the returned Single.
 */
package com.torretix.usecase.other

import android.content.Context

import com.privenix.write.internal.network.ApiException
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.data.remote.legacy.internal.bean.CourseDetailInfoBean
import com.torretix.util.getChannelId
import com.torretix.wxapi.WXApiUtil

import io.reactivex.Single

class WeChatPayUseCase(
    private val apiStore2: IApiStore2,
    private val wxApi: WXApiUtil
) : BaseUseCase2<WeChatPayUseCase.WechatPayRequest, Any>() {

    data class WechatPayRequest(
        val context: Context,
        val courseDetail: CourseDetailInfoBean.Response,
        val goods: CourseDetailInfoBean.Response.GoodsBean
    )

    override fun getDiagnosticID(): String = "WeChatPayUseCase"
    class WeChatPayException(msg: String) : Exception(msg)

    override fun execute(params: WechatPayRequest): Single<Any> {
        val context = params.context
        val courseDetail = params.courseDetail
        val goods = params.goods
        return apiStore2.getOrder(
            IApiStore2.GetOrderRequest(
                getChannelId(context), goods.product_id,
                goods.sub_product_id
            )
        ).flatMap {
            // For code 20002, trade_state picks the outcome: 0 continues to payment, 1 and 4 fail
            // as already purchased, 2 and 3 rethrow the server code and message, and any other
            // value, null included, fails as unknown.
            if (it.code == 20002) {
                when ((it.data as IApiStore2.GetOrderResponse?)?.trade_state) {
                    0 -> {
                        // Goods of type 6 get the six-month suffix; every other type gets twelve
                        // months.
                        pay(
                            (it.data as IApiStore2.GetOrderResponse?)?.out_trade_no,
                            context, courseDetail,
                            if (goods.type == 6) "6个月" else "12个月"
                        )
                    }
                    1 -> {
                        throw WeChatPayException("该课程已购买")
                    }
                    4 -> {
                        throw WeChatPayException("该课程已购买")
                    }
                    2 -> {
                        throw ApiException(it.code, it.msg)
                    }
                    3 -> throw ApiException(it.code, it.msg)
                    else -> throw WeChatPayException("未知订单状态：${(it.data as IApiStore2.GetOrderResponse?)?.trade_state}")
                }
            } else if (it.code == 20000) {
                // Code 20000 goes straight to payment without checking trade_state.
                pay(
                    (it.data as IApiStore2.GetOrderResponse?)?.out_trade_no,
                    context, courseDetail,
                    if (goods.type == 6) "6个月" else "12个月"
                )
            } else {
                throw ApiException(it.code, it.msg)
            }
        }
    }

    /**
     * Builds the order title from the course name plus the duration suffix, requests a pay token,
     * and maps the token's fields into the wxApi.pay call.
     */
    private fun pay(
        outTradeNo: String?,
        context: Context,
        courseDetail: CourseDetailInfoBean.Response,
        extra: String
    ): Single<Unit> {
        return apiStore2.getPayToken(
            IApiStore2.GetPayTokenRequest(
                outTradeNo,
                "示例少儿写字课-${courseDetail.course_name}${extra}",
                "APP",
                getChannelId(context),
                "YOUR_WECHAT_APP_ID"
            )
        ).handleUniformResponse()
            .map { rr ->
                wxApi.pay(rr.prepay_id, rr.nonce_str, rr.time_stamp, rr.sign)
            }
    }
}
