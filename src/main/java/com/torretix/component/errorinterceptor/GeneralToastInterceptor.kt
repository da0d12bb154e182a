/*
 * Turns an error into a short toast shown in the center of the screen. A wrapped UseCaseException
 * is unwrapped to its cause first, and cancellations are dropped silently. A ConnectException
 * shows its own raw message. Every other error is matched by type to a fixed or message-based
 * text, and one toast call shows it.
 */
package com.torretix.component.errorinterceptor

import android.view.Gravity
import com.google.gson.JsonParseException
import com.privenix.write.internal.network.ApiException
import com.torretix.data.remote.legacy.internal.base.CancelAccountException
import com.torretix.data.remote.legacy.internal.base.DataLayerException
import com.torretix.data.remote.legacy.internal.base.NetworkException
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.usecase.UseCaseException
import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.facility.ErrorInterceptor
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

@Deprecated("别用啦")
class GeneralToastInterceptor constructor(
    private val toastMaker: ToastMaker
) : ErrorInterceptor {
    override fun interceptError(throwable: Throwable) {
        if (throwable is UseCaseException) {
            // Recursion peels nested UseCaseException layers until it reaches a cause that is not
            // a wrapper.
            return interceptError(throwable.cause!!)
        }
        // A cancelled operation produces no toast at all.
        if (throwable is CancellationException) return
        when (throwable) {
            is ConnectException -> toastMaker.toast(
                throwable.message.toString(),
                false,
                Gravity.CENTER
            )
            else -> {
                // Branch order matters here: SSLHandshakeException and SocketTimeoutException are
                // IOException subclasses, so they must come before the IOException branch. If they
                // did not, they would get the generic IOException text. ConnectException is also
                // an IOException, but the outer branch above catches it first.
                val message = when (throwable) {
                    is SSLHandshakeException -> "网络错误(${throwable.message})"
                    is SocketTimeoutException -> "网络错误(连接超时)"
                    is IOException -> "网络错误(${throwable.message})"
                    is HttpException -> "网络错误(${throwable.code()})"
                    is JsonParseException, is JSONException -> "数据解析异常"
                    is ApiException -> throwable.errorMsg ?: "服务器异常"
                    is NetworkException -> throwable.message ?: "网络错误"
                    is DataLayerException -> "其他异常${throwable.cause?.message}"
                    is NotLoggedInException -> "请先登录"
                    is CancelAccountException -> "您的账户已被冻结,请联系青柠工作人员"
                    else -> "未知错误(${throwable.message})"
                }
                // This uses the same flag and gravity arguments as the ConnectException branch.
                toastMaker.toast(message, false, Gravity.CENTER)
            }
        }
    }
}
