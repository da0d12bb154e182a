/*
 * Loads a channel goods detail and turns it into the data for a SKU selection dialog.
 * getGoodsDetailData stores the detail in detailData, and getSkuListData must run after it because
 * it reads the product specs from detailData.value. getSkuListData asks for the order status of
 * every product and chooses a paid order, then a pending one, then the spec price. It looks up a
 * coupon for each product with neither, then publishes skuDlgData once one result per product has
 * arrived. Any error publishes null instead.
 */
package com.torretix.page.main.home

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.privenix.write.internal.network.UniformResponseTransformMixin
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.page.base.BaseViewModel
import com.torretix.page.study.legacy.IntroductionCourseActivity
import com.torretix.usecase.study.GetChannelGoodsDetailUseCase
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.Observable
import java.math.BigDecimal
import org.koin.core.inject
import org.koin.core.qualifier.named

class ChannelGoodsDetailViewModel : BaseViewModel(), UniformResponseTransformMixin {

    private val getDetailUseCase: GetChannelGoodsDetailUseCase by inject()

    private val goodsApi: IApiStore2 by inject()

    /**
     * Errors from getSkuListData are passed to this qualified interceptor through errorConsumer.
     */
    private val toastInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))


    /**
     * Holds null after a failed load, which getSkuListData then treats as having no products.
     */
    val detailData = VmLiveData<IApiStore2.ChannelGoodsDetailResp>()
    /**
     * Null means there is nothing to show: either no product specs or a failed request chain.
     */
    val skuDlgData = VmLiveData<SkuDlgData>()


    fun getGoodsDetailData(bannerId: Long) {
        // On success the response is stored. On error detailData is cleared, so stale detail never
        // stays after a failed reload.
        getDetailUseCase.execute(this, bannerId, {
            detailData.value = it
        }, {
            detailData.value = null
        })
    }


    fun getSkuListData() {

        // Null specs are dropped, and ids become strings so they can match the keys of the order
        // status map.
        val newProductList = detailData.value?.productSpec?.filterNotNull()?.map {
            it.productId.toString()
        }
        // With no products, null is published and no request is made.
        if (newProductList.isNullOrEmpty()) {
            skuDlgData.value = null
            return
        }


        // Counts emitted results, one per product, so the dialog is published only after the last
        // coupon or skip result.
        var c = 0

        // Shared by the map step, which fills it, and the subscriber, which writes coupon fields
        // into its entries.
        val orderList = mutableListOf<IntroductionCourseActivity.OrderInfo>()


        // Rebuilt from the whole orderList on each emission rather than appended to.
        val skuList = mutableListOf<SkuDlgItem>()

        // The disposable returned by subscribe is handed to plus.
        plus(
            (
                goodsApi.getOrderStatus(newProductList)
                    .handleUniformResponse()
                    .map {

                        // The response body is parsed as a map from product id string to that
                        // product's order status list.
                        val mapType = object :
                            TypeToken<MutableMap<String, MutableList<IApiStore2.GetOrderStatusItemResponse?>?>>() {}.type

                        var orderStatusMap = mutableMapOf<String, MutableList<IApiStore2.GetOrderStatusItemResponse?>?>()
                        // If parsing fails the map stays empty, so every product takes the
                        // spec-price branch below.
                        try {
                            orderStatusMap = GsonBuilder().create().fromJson(it, mapType)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        newProductList.forEach { gid ->
                            val orderList_ = orderStatusMap[gid]

                            // findLast picks the latest match. A null item maps to -2 and never
                            // matches, and neither does a null list.
                            val lastSuccessOrder =
                                orderList_?.findLast { (it?.trade_state ?: -2) == 1L }

                            val lastCreatedOrder =
                                orderList_?.findLast { (it?.trade_state ?: -2) == 0L }

                            // Amounts are in cents. For example, a price of 1990 becomes 19.9.
                            if (lastSuccessOrder != null) {
                                orderList.add(
                                    IntroductionCourseActivity.OrderInfo(
                                        gid.toLong(),
                                        lastSuccessOrder,
                                        lastSuccessOrder.price / 100.0,
                                        lastSuccessOrder.total_fee / 100.0,
                                        lastSuccessOrder.coupon_fee / 100.0,
                                        null
                                    )
                                )
                            } else if (lastCreatedOrder != null) {
                                orderList.add(
                                    IntroductionCourseActivity.OrderInfo(
                                        gid.toLong(),
                                        lastCreatedOrder,
                                        lastCreatedOrder.price / 100.0,
                                        lastCreatedOrder.total_fee / 100.0,
                                        lastCreatedOrder.coupon_fee / 100.0,
                                        null
                                    )
                                )
                            } else {
                                // Without an order, the origin and real price are both the spec
                                // price divided by 100, and the coupon price is 0.0. The null
                                // order item makes the next step fetch a coupon.
                                orderList.add(
                                    IntroductionCourseActivity.OrderInfo(
                                        gid.toLong(),
                                        null,
                                        detailData.value?.productSpec?.firstOrNull {
                                            it?.productId.toString() == gid
                                        }?.price?.toDouble()?.div(100),
                                        detailData.value?.productSpec?.firstOrNull {
                                            it?.productId.toString() == gid
                                        }?.price?.toDouble()?.div(100),
                                        0.0
                                    )
                                )
                            }
                        }

                        orderList
                    }
                    .flatMapObservable { Observable.fromIterable(it) }
                    .flatMap { info ->
                        // Only products without a paid or pending order look up a coupon
                        if (
                            info.orderStatusItemResponse?.let {
                                // This is the same state test used to choose the order above.
                                it.trade_state == 1L || it.trade_state == 0L
                            } == true
                        ) {
                            // Pairs the id with no coupon; a missing id becomes 0.
                            Observable.just((info.productId ?: 0L) to null)
                        } else {
                            goodsApi.getOrderCoupon(info.productId ?: 0L)
                                .handleUniformResponse()
                                .flatMapObservable {
                                    Observable.just((info.productId ?: 0L) to it)
                                }
                        }

                    }
            ).defaultSchedulers()
                .subscribe({
                    // Counts every result, whether or not it carries a coupon.
                    c++

                    val coupon = it.second?.coupons?.firstOrNull()
                    // Results can arrive in any order, so the list is rebuilt from all entries,
                    // keeping coupons applied by earlier emissions.
                    skuList.clear()
                    orderList.forEach { info ->
                        if (info.productId == it.first && coupon != null) {
                            info.couponId = coupon.cu_gid
                            // For example, an origin price of 19.9 and a coupon of 500 cents give
                            // 5.0 off and a real price of 14.9. A coupon of 2500 would clamp the
                            // real price to 0.0.
                            val couponPrice = coupon.price / 100.0
                            val realPrice = ((info.originPrice ?: 0.0) - couponPrice).coerceAtLeast(0.0)

                            // Rounds half up to two decimals to trim floating-point noise from the
                            // subtraction.
                            val temp =
                                BigDecimal(realPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toDouble()
                            info.couponPrice = couponPrice
                            info.realPrice = temp
                        }
                        // The spec supplies the select type and sub product id for the item.
                        val productSku =
                            detailData.value?.productSpec?.firstOrNull { spec -> spec?.productId == info.productId }
                        val productSkuItem = SkuDlgItem(
                            productSku?.selectType,
                            info.productId,
                            productSku?.subProductId,
                            info.originPrice,
                            info.realPrice,
                            info.couponPrice,
                            info.couponId
                        )
                        skuList.add(productSkuItem)
                    }


                    // Only the emission that makes the count equal the product count publishes the
                    // dialog.
                    if (c == newProductList.size) {
                        skuDlgData.value = detailData.value.let { resp ->
                            SkuDlgData(
                                resp?.productTitle,
                                resp?.productImage,
                                skuList
                            )
                        }
                    }

                }, toastInterceptor.errorConsumer {
                    // The counter is reset and the dialog data cleared; after an error the stream
                    // emits no more results.
                    c = 0

                    skuDlgData.value = null
                })
        )
    }


}
