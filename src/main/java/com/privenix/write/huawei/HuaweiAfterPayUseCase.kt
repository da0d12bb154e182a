/*
 * Reports a finished Huawei in-app purchase to the backend and then consumes it on the device
 * through the HMS IAP client. The steps run in a fixed order: the backend report must succeed
 * before the flatMap builds the consumption request. The purchase token is read from the same
 * purchase-data JSON string that was sent to the backend. A parse error, a failed consumption or a
 * cancelled task each end the Single with an error, and success emits a placeholder Any.
 */
package com.privenix.write.huawei

import android.app.Activity

import com.privenix.write.internal.usecase.BaseUseCase2
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData

import io.reactivex.Single

import org.json.JSONException

/**
 * 订单状态回传 - 确认支付
 */
class HuaweiAfterPayUseCase(private val huaweiEndpoint: HuaweiEndpoint) :
    BaseUseCase2<HuaweiAfterPayUseCase.Params, Any>() {

    /**
     * activity is needed to obtain the IAP client, and inAppPurchaseData is used twice: once sent
     * to the server and once parsed for the token.
     */
    class Params(
        val activity: Activity,
        val inAppPurchaseData: String,
        val inAppSignature: String,
        val hxTradeNo: String
    )

    /**
     * If the backend report fails, the flatMap never runs, so the purchase is not consumed on the
     * device.
     */
    override fun execute(params: Params): Single<Any> {
        return handleUniformResponse(
            huaweiEndpoint.reportPurchaseInfo(
                HuaweiEndpoint.ReportPurchaseInfoRequest(
                    inAppPurchaseData = params.inAppPurchaseData,
                    inAppSignature = params.inAppSignature
                )
            )
        )
            .flatMap {
                // 得到成功的回调后，确认交易结果
                Single.create { emitter ->
                    var purchaseToken = ""
                    // If parsing fails, the error is emitted and the block returns early, so no
                    // consume request is sent with the empty initial token.
                    try {
                        val mInappPurchaseData = InAppPurchaseData(params.inAppPurchaseData)
                        purchaseToken = mInappPurchaseData.purchaseToken
                    } catch (e: JSONException) {
                        emitter.onError(Throwable("确认支付结果失败，解析异常"))
                        return@create
                    }
                    val consumeOwnedPurchaseReq = ConsumeOwnedPurchaseReq()
                    // 发送验证请求，其中 purchaseToken 是商品的授权信息
                    consumeOwnedPurchaseReq.purchaseToken = purchaseToken
                    // The task completes asynchronously, and the emitter is finished by whichever
                    // success, failure or cancel listener fires.
                    val consumeOwnedPurchaseTask = Iap.getIapClient(params.activity)
                        .consumeOwnedPurchase(
                            consumeOwnedPurchaseReq
                        )
                    consumeOwnedPurchaseTask.addOnSuccessListener {
                        emitter.onSuccess(Any())
                    }.addOnFailureListener {
                        // IapApiException exposes a statusCode, so it goes into the message; any
                        // other exception is reported through its string form.
                        if (it is IapApiException) {
                            emitter.onError(Throwable("确认支付结果失败，status: ${it.statusCode}"))
                        } else {
                            emitter.onError(Throwable("确认支付结果失败，$it"))
                        }
                    }.addOnCanceledListener {
                        emitter.onError(Throwable("确认支付结果失败，被取消"))
                    }
                }

            }
    }

    override fun getDiagnosticID() = "HuaweiAfterPayUseCase"
}
