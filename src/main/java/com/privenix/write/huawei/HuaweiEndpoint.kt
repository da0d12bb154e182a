/*
 * Declares Retrofit POST calls for login, WeChat binding, two kinds of order creation, reporting
 * Huawei IAP results and fetching order info, each returning Single<UniformResponse<T>>. Some
 * request classes use @SerializedName to map property names to JSON keys, while the order classes
 * rely on their snake_case property names.
 */
package com.privenix.write.huawei

import com.google.gson.annotations.SerializedName
import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.UniformResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface HuaweiEndpoint {

    /**
     * Callers normally override only code; app and kind keep these defaults.
     */
    class LoginRequest(
        @SerializedName("code") val code: String = "1",
        @SerializedName("app") val app: String = "write",
        @SerializedName("kind") val kind: Int = 14
    )

    class LoginData(@SerializedName("key") val key: String)

    @HostApi
    @POST("msauth/login")
    fun login(@Body request: LoginRequest): Single<UniformResponse<LoginData>>

    class BindWechatRequest(
        @SerializedName("unionid") val unionid: String,
        @SerializedName("code") val code: String,
        @SerializedName("kind") val kind: Int = 5,
        @SerializedName("source") val source: Int = 3147011,
        @SerializedName("app") val app: String = "write",
        @SerializedName("third_service_provider") val thirdServiceProvider: String = "huawei"
    )

    /**
     * This uses the same path and LoginData response as login, and only the request body differs:
     * another kind value plus unionid, source and provider fields.
     */
    @HostApi
    @POST("msauth/login")
    fun bindWechat(@Body request: BindWechatRequest): Single<UniformResponse<LoginData>>

    class GetOrderRequest(
        val product_id: Long,
        val sub_product_id: Long,
        val transaction_type: Int = 3,
        val note: String? = null,
        val pay_type: Int = 0,
        val refer_source: String = "3147011"
    )

    class GetOrderResponse(
        val out_trade_no: String?,
        val trade_state: Int
    )

    @HostApi
    @POST("zh/pay/order/create/v2")
    fun getOrder(@Body request: GetOrderRequest): Single<UniformResponse<GetOrderResponse>>


    /**
     * Unlike GetOrderRequest, this has no transaction_type, adds a nullable coupon_user_id and a
     * coupon_type defaulting to 1, and posts to a different path.
     */
    class GetOrderRequestV3(
        val product_id: Long,
        val sub_product_id: Long,
        val coupon_user_id: Long?,
        val note: String? = null,
        val pay_type: Int = 0,
        val coupon_type: Long =1,
        val refer_source: String = "3147011"
    )

    @HostApi
    @POST("agate/pay/order/create")
    fun getOrderV3(@Body request: GetOrderRequestV3): Single<UniformResponse<GetOrderResponse>>

    /**
     * The purchase data and signature are sent as raw strings under the keys purchase_data and
     * signature.
     */
    class ReportPurchaseInfoRequest(
        @SerializedName("purchase_data") val inAppPurchaseData: String,
        @SerializedName("signature") val inAppSignature: String
    )

    @HostApi
    @POST("agate/pay/huaweiIap/result")
    fun reportPurchaseInfo(@Body request: ReportPurchaseInfoRequest): Single<UniformResponse<Any>>

    /**
     * Every field is nullable, so callers may leave any of them unset.
     */
    class GetOrderInfoRequest(
        val app_id: String?,
        val subject: String?,
        val trade_type: String?,
        val pay_type: String?,
        val out_trade_no: String?
    )

    class GetOrderInfoResponse(
        val total_fee: String?,
        val three_order_no: String?,
        val notify_url: String?,
        val sign: String?
    )

    @HostApi
    @POST("agate/pay/order")
    fun getOrderInfo(@Body request: GetOrderInfoRequest): Single<UniformResponse<GetOrderInfoResponse>>
}
