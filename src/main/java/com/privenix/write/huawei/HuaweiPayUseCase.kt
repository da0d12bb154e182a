/*
 * Runs a Huawei in-app payment as one RxJava Single. It checks the IAP environment, asks the
 * backend for an order, fetches that order's info, and then either starts order resupply or opens
 * the Huawei priced purchase page. Each stage's result drives the next: the order response becomes
 * a pair of order number and already-paid flag, which is written to sharedPaied before the info
 * call. Most failures show a toast on the UI thread and end the Single with an error, but status
 * codes routed to resupply end in success. Every step uses the activity in Params for toasts and
 * SDK calls.
 */
package com.privenix.write.huawei

import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import com.privenix.write.internal.network.ApiException
import com.privenix.write.internal.usecase.BaseUseCase2
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq
import hx.infrastructure.rxjava.DisposableActivity
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import me.drakeet.support.toast.ToastCompat
import timber.log.Timber

class HuaweiPayUseCase(
    private val huaweiEndpoint: HuaweiEndpoint
) : BaseUseCase2<HuaweiPayUseCase.Params, Any>() {

    /**
     * The Single emits only after the purchase page has been launched or resupply has been
     * started. It does not wait for the payment outcome.
     */
    override fun execute(parameters: Params): Single<Any> {
        return Single.create<Any> { emitter ->
            Iap.getIapClient(parameters.activity).isEnvReady
                .addOnSuccessListener {
                    Timber.i("huawei 支付环境检验通过")
                    // The emitted value carries no data and only lets the chain move on to order
                    // creation.
                    emitter.onSuccess(Any())
                }
                .addOnFailureListener { throwable ->
                    handleHuaweiFailureWithEmitter(parameters, throwable, emitter)
                }
                .addOnCanceledListener {
                    // The SDK listeners may not run on the main thread, so toasts are posted
                    // through runOnUiThread.
                    parameters.activity.runOnUiThread { ToastCompat.makeText(parameters.activity, "支付已取消", Toast.LENGTH_SHORT).show() }
                    emitter.onError(Exception("支付已取消"))
                }
        }.observeOn(Schedulers.io())
            .flatMap {
                // Runs on the io scheduler because of the observeOn above, so this network call
                // stays off the main thread.
                huaweiEndpoint.getOrderV3(
                    HuaweiEndpoint.GetOrderRequestV3(parameters.productId, parameters.subProductId, parameters.couponId)
                )
            }.map { response ->
                val threeOrderNo = response.data?.out_trade_no
                // A missing out_trade_no fails the chain whatever the response code is, so the
                // code checks below only run when an order number exists.
                return@map if (threeOrderNo == null) {
                    parameters.activity.runOnUiThread {
                        ToastCompat.makeText(parameters.activity, response.msg ?: "创建订单失败", Toast.LENGTH_SHORT).show()
                    }
                    throw ApiException(response.code, response.msg)
                } else if (response.code == 20002) {
                    // For code 20002, trade_state 0 continues as unpaid (order, false) and 1 or 4
                    // continue as paid (order, true). The states 2, 3 and any others show a toast
                    // and then reach the throw below.
                    when (response.data?.trade_state) {
                        0 -> {
                            return@map Pair(threeOrderNo, false)
                        }
                        1, 4 -> {
                            return@map Pair(threeOrderNo, true)
                        }
                        2, 3 -> {
                            parameters.activity.runOnUiThread {
                                ToastCompat.makeText(parameters.activity, response.code.toString() + ", " + response.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {
                            parameters.activity.runOnUiThread {
                                ToastCompat.makeText(parameters.activity, "未知订单状态：" + response.data?.trade_state, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    throw Exception("课程购买状态不能继续支付：" + response.data?.trade_state)
                } else if (response.code != 20000) {
                    parameters.activity.runOnUiThread {
                        ToastCompat.makeText(parameters.activity, response.code.toString() + ", " + response.msg, Toast.LENGTH_SHORT).show()
                    }
                    throw Exception(response.code.toString() + ", " + response.msg)
                } else {
                    Pair(threeOrderNo, false)
                }
            }.flatMap { (threeOrderNo, payed) ->
                sharedPaied = payed
                // Both strings are joined with no separator; for example, "Math" and "VIP" give
                // "MathVIP". The same name is sent to the backend and to Huawei.
                val productName = parameters.courseName + parameters.goodsType
                huaweiEndpoint.getOrderInfo(
                    HuaweiEndpoint.GetOrderInfoRequest(
                        "",
                        productName,
                        "APP",
                        "huawei_iap",
                        threeOrderNo
                    )
                ).flatMap { response ->
                    if (response.code == 20000) {
                        // Stores the order number from the info response. The same value is sent
                        // to Huawei as developerPayload below.
                        sharedHxOrderNo = response.data?.three_order_no
                        Log.v("tester1", sharedHxOrderNo.toString())
                        Log.v("tester1", threeOrderNo)
                        // An order the backend already reports as paid is not bought again.
                        // Resupply runs instead, with true passed as the second argument.
                        if (payed) {
                            Single.fromCallable { HuaweiPayOnActivityResultDelegate.resuplyOrder(parameters.activity, true) }
                        } else {
                            // 发起支付流程
                            Single.create<Any> { emitter ->
                                // 构造请求参数
                                val req = PurchaseIntentWithPriceReq()
                                req.currency = "CNY"
                                req.developerPayload = response.data?.three_order_no
                                req.priceType = 0
                                req.sdkChannel = "1"
                                // Joins the two ids with a dash; for example, productId 12 and
                                // subProductId 3 give "12-3".
                                req.productId = "${parameters.productId}-${parameters.subProductId}"
                                req.productName = productName
                                // total_fee is read as a number and divided by 100 with two
                                // decimals, so "1990" becomes "19.90". A null or non-numeric fee
                                // becomes "0.00".
                                req.amount = String.format("%.2f", (response.data?.total_fee?.toDoubleOrNull() ?: 0.0) / 100)
                                req.serviceCatalog = "X5"
                                req.country = "CN"
                                Iap.getIapClient(parameters.activity)
                                    .createPurchaseIntentWithPrice(req)
                                    .addOnSuccessListener { result ->
                                        Timber.i("huawei 购买开始")
                                        val status = result.status
                                        // The payment page opens only when the status has a
                                        // resolution, and it uses request code 3333.
                                        if (status.hasResolution()) {
                                            // 拉起华为IAP提供的支付页面
                                            status.startResolutionForResult(parameters.activity, 3333)
                                        }
                                        // Success is emitted whether or not a page was started, so
                                        // completing here does not mean the payment went through.
                                        emitter.onSuccess(Any())
                                    }
                                    .addOnFailureListener { throwable ->
                                        handleHuaweiFailureWithEmitter(parameters, throwable, emitter)
                                    }
                                    .addOnCanceledListener {
                                        parameters.activity.runOnUiThread { ToastCompat.makeText(parameters.activity, "支付已取消", Toast.LENGTH_SHORT).show() }
                                        emitter.onError(Exception("支付已取消"))
                                    }
                            }
                        }
                    } else {
                        parameters.activity.runOnUiThread {
                            ToastCompat.makeText(parameters.activity, response.msg.toString(), Toast.LENGTH_SHORT).show()
                        }
                        throw ApiException(
                            response.code,
                            response.msg
                        )
                    }
                }
            }
    }

    /**
     * Turns an SDK failure into the end of the Single. A non-IapApiException always errors with a
     * toast. An IapApiException errors unless handleHuaweiFailure reports it handled; in that case
     * the Single succeeds, and after the environment check the chain goes on to create the order.
     */
    private fun handleHuaweiFailureWithEmitter(parameters: Params, throwable: Throwable, emitter: SingleEmitter<Any>) {
        if (throwable !is IapApiException) {
            parameters.activity.runOnUiThread { ToastCompat.makeText(parameters.activity, "支付环境异常", Toast.LENGTH_SHORT).show() }
            emitter.onError(Exception("支付环境异常"))
            return
        }
        val handled = handleHuaweiFailure(parameters, throwable)
        if (!handled) {
            emitter.onError(Exception("发起支付失败，statusCode: ${throwable.statusCode}"))
        } else {
            emitter.onSuccess(Any())
        }
    }

    /**
     * Returns true only for -1 and 60051, after starting resupply. All other codes return false,
     * including 60050 and 60055 after a resolution is attempted with request code 6666.
     */
    private fun handleHuaweiFailure(parameters: Params, e: IapApiException): Boolean {
        when (e.statusCode) {
            60050, 60055 -> {
                Timber.w("huawei 需要登录或同意协议")
                val status = e.status
                if (status.hasResolution()) {
                    // A failed resolution launch is only logged; the method still returns false,
                    // so the caller emits an error.
                    try {
                        status.startResolutionForResult(parameters.activity, 6666)
                    } catch (exp: IntentSender.SendIntentException) {
                        Timber.w(exp)
                    } catch (exp: Exception) {
                        Timber.w(exp)
                    }
                }
            }
            -1, 60051 -> {
                Timber.w("huawei 触发补单")
                HuaweiPayOnActivityResultDelegate.resuplyOrder(parameters.activity)
                return true
            }
            60005 -> {
                parameters.activity.runOnUiThread { ToastCompat.makeText(parameters.activity, "华为SDK网络异常", Toast.LENGTH_SHORT).show() }
            }
            60054 -> {
                parameters.activity.runOnUiThread { ToastCompat.makeText(parameters.activity, "当前地区不支持华为支付", Toast.LENGTH_SHORT).show() }
            }
            else -> {
                // The toast shows the status code for any code not matched above.
                parameters.activity.runOnUiThread { ToastCompat.makeText(parameters.activity, "发起支付失败 " + e.status.statusCode, Toast.LENGTH_SHORT).show() }
            }
        }
        return false
    }

    /**
     * Holds the input for one payment. The activity is used both as the SDK context and for every
     * toast.
     */
    class Params(
        val activity: DisposableActivity,
        val courseName: String,
        val goodsType: String,
        val price: Double,
        val productId: Long,
        val subProductId: Long,
        val couponId: Long? = null
    ) {
        override fun toString(): String {
            // Leaves out the activity and couponId.
            return "Params(courseName='$courseName', goodsType=$goodsType, price=$price, productId=$productId, subProductId=$subProductId)"
        }
    }

    /**
     * A fixed identifier for this use case that does not depend on Params.
     */
    override fun getDiagnosticID(): String {
        return "HuaweiPayUseCase"
    }
}
