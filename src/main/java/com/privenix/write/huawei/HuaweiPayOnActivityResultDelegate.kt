/*
 * Handles the results of Huawei in-app purchase screens started by an activity and confirms
 * successful payments through HuaweiAfterPayUseCase. onActivityResult routes by request code and
 * passes payment results to handlePurchaseResult. That method shows toasts for cancellations and
 * errors, falls back to resuplyOrder for owned or failed results, and passes successful ones on
 * for confirmation. resuplyOrder queries owned consumable purchases and confirms the one whose
 * developer payload matches the current order number. Both paths read sharedHxOrderNo, which must
 * be set before the purchase starts, or they stop with a toast.
 */
package com.privenix.write.huawei

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.iap.util.IapClientHelper

import hx.infrastructure.rxjava.DisposableActivity

import me.drakeet.support.toast.ToastCompat

import org.json.JSONException
import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

/**
 * Implements KoinComponent so methods can resolve HuaweiAfterPayUseCase with inject() where it is
 * used.
 */
object HuaweiPayOnActivityResultDelegate : KoinComponent {



    /**
     * Meant to be forwarded from the activity's own onActivityResult; request codes other than the
     * two below are ignored, and resultCode is never read.
     */
    fun onActivityResult(
        activity: DisposableActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when (requestCode) {


            // pay request
            3333 -> {

                // Without the intent there is no purchase result to parse, so the flow ends with a
                // toast.
                if (data == null) {
                    Timber.w("huawei data is null")
                    activity.toast("华为登录异常")
                    return
                }

                // The order number links the Huawei purchase to the app's order, and nothing can
                // be confirmed without it, so the method returns early.
                val hxOrderNo = sharedHxOrderNo ?: kotlin.run {
                    Timber.w("huawei sharedHxOrderNo is null")
                    activity.toast("订单数据异常")
                    return
                }

                val purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data)
                handlePurchaseResult(activity, purchaseResultInfo, hxOrderNo)
            }

            // query request
            6666 -> {
                // Only a response code of 0 shows a toast; any other code is ignored without
                // feedback.
                if (IapClientHelper.parseRespCodeFromIntent(data) == 0) {
                    // 待支付订单
                    activity.toast("请重新支付")
                }
            }
        }


    }

    private fun handlePurchaseResult(
        activity: DisposableActivity,
        purchaseResultInfo: PurchaseResultInfo,
        hxOrderNo: String
    ) {

        when (purchaseResultInfo.returnCode) {
            // cancelled
            60000 -> {
                Timber.w("huawei 支付取消")
                activity.toast("支付取消")
            }
            // 60051: product already owned, -1: failed
            60051, -1 -> {

                Timber.w("huawei 触发补单")
                // Recovery does not use this result's data; it queries owned purchases again and
                // matches them by order number.
                resuplyOrder(activity)
            }

            0 -> {

                Timber.w("huawei 支付成功")



                val purchaseData = purchaseResultInfo.inAppPurchaseData
                val sign = purchaseResultInfo.inAppDataSignature

                // The use case is resolved from Koin on each success and receives the purchase
                // JSON, its signature and the order number together; its callbacks only show
                // toasts.
                val useCase: HuaweiAfterPayUseCase by inject()
                useCase.execute(
                    activity,
                    params = HuaweiAfterPayUseCase.Params(
                        activity, purchaseData, sign, hxOrderNo
                    ),
                    onSuccess = {
                        activity.toast("支付成功")
                    },
                    onError = {
                        activity.toast(it?.message ?: "支付确认失败")
                    })

            }

            else -> {
                Timber.w("huawei 支付异常 ${purchaseResultInfo.returnCode}")
                activity.toast("支付异常 ${purchaseResultInfo.returnCode}")
            }
        }
    }

    /**
     * hxServerPaied changes only the message shown when no matching purchase is found: true
     * reports the order as paid, false reports a failed recovery.
     */
    fun resuplyOrder(activity: DisposableActivity,hxServerPaied : Boolean = false) {

        val ownedPurchasesReq = OwnedPurchasesReq()
        // consumable products
        ownedPurchasesReq.priceType = 0
        // The listeners run after the asynchronous query completes, so toasts go through the
        // helper below, which posts to the main thread when needed.
        Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq)
            .addOnSuccessListener { ownedPurchasesResult ->
                if (ownedPurchasesResult != null && ownedPurchasesResult.inAppPurchaseDataList != null) {

                    // The order number is read when the query returns, not when resuplyOrder is
                    // called.
                    val hxOrderNo = sharedHxOrderNo?:kotlin.run {
                        Timber.w("huawei sharedHxOrderNo is null")
                        activity.toast("订单数据异常")
                        return@addOnSuccessListener
                    }

                    try {
                        // Each JSON string is parsed, and the last purchase whose payload equals
                        // the order number is chosen: payloads [A, B, A] with order A give index
                        // 2, and no match gives -1.
                        val index =
                            ownedPurchasesResult.inAppPurchaseDataList.asSequence()
                                .map { InAppPurchaseData(it) }
                                .indexOfLast {
                                    it.developerPayload == hxOrderNo
                                }

                        ownedPurchasesResult.inAppPurchaseDataList.asSequence()
                            .map { InAppPurchaseData(it) }.forEach {


                            Log.v("debug2", "${it.developerPayload}")
                        }

                        Log.v("debug2", "${hxOrderNo}")

                        if (index == -1) {
                            if (hxServerPaied){
                                Timber.w("huawei 订单已经完成")
                                activity.toast("已付款")
                            }else {
                                Timber.w("huawei 找不到需要补单的订单")
                                activity.toast("补单失败，无法找到需要补单的订单")
                            }
                        } else {

                            val purchaseData =
                                ownedPurchasesResult.inAppPurchaseDataList[index]
                            // The signature is taken from the same index as the purchase data, so
                            // the two lists are treated as parallel.
                            val signature = ownedPurchasesResult.inAppSignature[index]

                            val useCase: HuaweiAfterPayUseCase by inject()
                            useCase.execute(
                                activity,
                                params = HuaweiAfterPayUseCase.Params(
                                    activity, purchaseData, signature, hxOrderNo
                                ),
                                onSuccess = {
                                    activity.toast("支付成功")
                                },
                                onError = {
                                    activity.toast(it?.message ?: "支付确认失败")
                                })
                        }
                    } catch (e: JSONException) {
                        // A single entry that fails to parse aborts the whole lookup, not just
                        // that entry.
                        activity.toast("订单信息解析失败")
                    }
                }
            }.addOnFailureListener {



                // Query failures are logged with their exception and shown to the user only as a
                // generic toast.
                Timber.w(it)
                activity.toast("补单失败")

            }.addOnCanceledListener {
                activity.toast("补单已取消")
            }





    }

    // Shows the toast on the main thread, posting to it when called from another thread
    private fun Context.toast(msg: String, isLong: Boolean = false) {
        val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, duration).show()
        } else {
            // A new main-looper Handler is created on each off-thread call, and the posted block
            // captures the receiver Context until it runs.
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, duration).show()
            }
        }
    }

}
