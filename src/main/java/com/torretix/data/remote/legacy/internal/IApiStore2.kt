/*
 * Declares a Retrofit service and the Gson models its calls send and receive. It covers help
 * teachers, channel banners and goods detail, order creation, payment signing, coupons and paid
 * orders. Each call returns an RxJava Single of UniformResponse, so no request goes out until the
 * Single is subscribed. The types chain along a purchase path: a banner's bannerId feeds
 * getGoodsDetail, a ProductSpec's ids fit GetOrderRequest, and GetOrderResponse's out_trade_no is
 * the field GetPayTokenRequest carries into getPayToken.
 */
package com.torretix.data.remote.legacy.internal

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.UniformResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The paths have no leading slash, so Retrofit resolves each one against the base URL's path
 * instead of replacing that path.
 */
interface IApiStore2 {

    // 获取 帮助答疑 的列表
    @HostApi
    @GET("front/api/signin/help_teachers")
    fun getHelpTeacherList(@Query("platform") platform: Int): Single<UniformResponse<GetHelpTeacherRespBean>>

    /**
     * 获取产品列表
     */
    @GET("publicportal/v1/advertising/banner/app")
    @HostApi
    fun getChannelBannerList(
        @Query("app") app: String? = "write",
        @Query("source") source: String? = "huawei"
    ): Single<UniformResponse<ChannelBannerListResp>>

    data class ChannelBannerListResp(
        @SerializedName("items")
        val items: List<ChannelBannerItemResp>?
    )

    /**
     * Gson fills fields by reflection, so a response without banner_id leaves bannerId at 0 even
     * though the property is non-null with no default.
     */
    data class ChannelBannerItemResp(
        @SerializedName("banner_id")
        val bannerId: Long,
        @SerializedName("banner_image")
        val bannerImage: String?,
        @SerializedName("jump_type")
        val jumpType: Int?,
        @SerializedName("target_id")
        val targetId: String?,
        @SerializedName("target_url")
        val targetUrl: String?
    )

    /**
     * 获取商品详情
     */
    @GET("publicportal/v1/advertising/banner/appDetail")
    @HostApi
    fun getGoodsDetail(
        @Query("banner_id") bannerId: Long
    ): Single<UniformResponse<ChannelGoodsDetailResp>>

    /**
     * The productSpec ids are nullable, but GetOrderRequest needs non-null product_id and
     * sub_product_id, so a null id must be settled before an order is built from a spec.
     */
    data class ChannelGoodsDetailResp(
        @SerializedName("page_images")
        val pageImages: List<PageImage>?,
        @SerializedName("product_image")
        val productImage: String?,
        @SerializedName("product_spec")
        val productSpec: List<ProductSpec>?,
        @SerializedName("product_title")
        val productTitle: String?
    )

    data class PageImage(
        @SerializedName("height")
        val height: Int?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("width")
        val width: Int?
    )

    data class ProductSpec(
        @SerializedName("select_type")
        val selectType: String?,
        @SerializedName("price")
        val price: Long?,
        @SerializedName("product_id")
        val productId: Long?,
        @SerializedName("sub_product_id")
        val subProductId: Long?
    )

    // 获取订单信息
    // zh/pay/order/create/v2
    @HostApi
    @POST("zh/pay/order/create/v2")
    fun getOrder(@Body request: GetOrderRequest): Single<UniformResponse<GetOrderResponse>>

    class GetOrderResponse(
        val out_trade_no: String?,// 商户订单号
        val trade_state: Int // 订单状态
    )

    /**
     * When a Kotlin caller omits them, pay_type defaults to 0 and transaction_type and note
     * default to null.
     */
    class GetOrderRequest(
        val refer_source: String?,
        val product_id: Long,  // 商品ID
        val sub_product_id: Long,  // 子商品ID

        val transaction_type: Int? = null, // 交易类型
        val note: String? = null,
        val pay_type: Int = 0,
    )

    // get pay token
    @HostApi
    @POST("zh/pay/sign")
    fun getPayToken(@Body request: GetPayTokenRequest): Single<UniformResponse<GetPayTokenResponse>>

    /**
     * app_id has no default yet follows defaulted parameters, so a Kotlin caller must pass it by
     * name unless it gives every earlier argument.
     */
    class GetPayTokenRequest(
        val out_trade_no: String?,  // 商户订单号 out_trade_no
        val body: String?, // 商品描述 body
        val trade_type: String = "APP", // 交易类型 trade_type
        val refer_source: String? = null,// 渠道
        val app_id: String // app id
    )

    /**
     * Every field is nullable, so a partial signing reply still parses and each value needs its
     * own null check.
     */
    class GetPayTokenResponse(
        val prepay_id: String?,
        val time_stamp: String?,
        val sign: String?,
        val nonce_str: String?
    )


    // 获取优惠券列表
    // page 页码
    @HostApi
    @GET("front/api/coupon")
    fun getOrderCoupon(
        @Query("product_id") pid: Long?,
        @Query("coupon_id") cid: Long? = null,
        @Query("status") status: Int = 0,
        @Query("page") page: Int = 1,
        @Query("coupon_type") cType: Int = 1,
    ): Single<UniformResponse<GetOrderCouponResponse>>

    /**
     * When getOrderCoupon gets a null cid, Retrofit drops coupon_id from the query. Unless
     * overridden, it sends status 0, page 1 and coupon_type 1.
     */
    data class GetOrderCouponResponse(
        val coupons: List<GetOrderCouponItemResponse>
    ) {
        class GetOrderCouponItemResponse(
            val coupon_id: Long,
            val coupon_package_title: String?,
            val coupon_type: String?,
            val cu_coupon_package_id: Long,
            val cu_create_time: Long,
            val cu_expire_time: Long,
            val cu_gid: Long,
            val cu_status: Long, // 优惠券状态
            val limit: Double,
            val price: Double,
            val title: String,
            val use_type: Long
        )
    }

    /**
     * 获取已支付订单
     */
    @GET("zh/pay/product_master_order/list")
    @HostApi
    fun getOrderStatus(
        @Query("product_id") value: List<String>?,
        @Query("platform") platform: Int = 1,
    ): Single<UniformResponse<JsonElement>>

    /**
     * getOrderStatus returns a raw JsonElement, not this class. In that call a list ["1","2"]
     * becomes product_id=1&product_id=2 alongside platform=1, and a null list omits product_id
     * entirely.
     */
    class GetOrderStatusItemResponse(
        val price: Double,
        val total_fee: Double,
        val coupon_fee: Double,
        val trade_state: Long, // 订单状态
    )


    /**
     * Both fields are nullable, so a reply lacking either key yields null rather than an empty
     * list or object.
     */
    data class GetHelpTeacherRespBean(
        @SerializedName("counselors")
        val counselors: List<Counselor>?,
        @SerializedName("service_teacher")
        val serviceTeacher: ServiceTeacher?
    )

    data class Counselor(
        @SerializedName("avatar_url")
        val avatarUrl: String?,
        @SerializedName("course_id")
        val courseId: Int?,
        @SerializedName("course_name")
        val courseName: String?,
        @SerializedName("gid")
        val gid: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("cdn_qr_code")
        val cdnQrCode: String?,
        @SerializedName("qr_code")
        val qrCode: String?,
        @SerializedName("sub_type")
        val subType: Int?,
        @SerializedName("type")
        val type: Int?,
        @SerializedName("wx_number")
        val wxNumber: String?
    ) : BaseItem()

    /**
     * Uses Counselor's keys except course_id and course_name, and both classes extend BaseItem, so
     * one List<BaseItem> can hold either kind.
     */
    data class ServiceTeacher(
        @SerializedName("avatar_url")
        val avatarUrl: String?,
        @SerializedName("gid")
        val gid: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("cdn_qr_code")
        val cdnQrCode: String?,
        @SerializedName("qr_code")
        val qrCode: String?,
        @SerializedName("sub_type")
        val subType: Int?,
        @SerializedName("type")
        val type: Int?,
        @SerializedName("wx_number")
        val wxNumber: String?
    ) : BaseItem()

    abstract class BaseItem(
        var itemType: Int = 0
    )

}
