/*
 * Turns raw network Singles into domain results under one error policy. Each pipeline wraps its
 * source in SingleOnErrorMapCompat, whose error mapper runs wrapThrowable, and then maps the
 * emitted DataState through getOrThrow. handle and handleEmpty accept a response only when its
 * code is 20000, returning the payload or a fresh Any; otherwise they throw ApiException with the
 * server's code and message. The generic handleResponse instead hands the value to a
 * caller-supplied parse, together with a context string of app version, class, method and user
 * gid. Subclasses supply the LocalDataSource whose current user feeds both the guest check and
 * that string.
 */
package com.torretix.data

import com.google.gson.JsonParseException
import com.privenix.write.internal.network.ApiException
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.base.DataLayerException
import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.GeneralResponse
import com.torretix.data.remote.legacy.internal.base.NetworkException
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.domain.User

import hx.infrastructure.android.app.AppInfoProvider
import hx.infrastructure.collection.DataState
import hx.infrastructure.rxjava.SingleOnErrorMapCompat

import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException

import kotlin.reflect.KFunction

import org.json.JSONException

import retrofit2.HttpException

@Deprecated("太笨重")
abstract class BaseRepository(
    protected val local: LocalDataSource,
    protected val deviceInfoProvider: AppInfoProvider,
    protected val className: String,
) {

    /**
     * Reads local.user once; a guest gets a failed Single with NotLoggedInException, and
     * ifLoggedIn is never invoked.
     */
    @Deprecated("没用了，也不灵活")
    internal fun <T> checkLoggedIn(ifLoggedIn: (User) -> Single<T>) = local.user.let { user ->
        if (user.isGuest) Single.error<T>(NotLoggedInException())
        else ifLoggedIn(user)
    }

    /**
     * 转化命令:
     * 1.将错误转换成标准错误类型
     * 2.将类型转换成ElementType类型
     */
    internal fun <T> Single<GGResponse<T>>.handle(method: KFunction<*>): Single<T> {
        // Built eagerly when handle is called, so it records the user gid at assembly time, not at
        // subscription.
        val params = run {
            val buff = StringBuffer()
                .append("App Ver: ").append(deviceInfoProvider.appVersion())
                .append(" | Class Name: ").append(className)
                .append(" | Method Name: ").append(method.name)
                .append(" | User_ID: ").append(local.user.gid)
                .append('.')
            buff.toString()
        }
        return SingleOnErrorMapCompat(this, Function<Throwable, Throwable> {
            it.printStackTrace()
            wrapThrowable(it)
        }).map(Function<DataState<*>, T> { n ->
            @Suppress("UNCHECKED_CAST")
            val re = n.getOrThrow() as GGResponse<T>
            // Only 20000 counts as success. For example, a code of 40100 becomes
            // ApiException(40100, msg), which reaches subscribers as an error.
            if (re.code == 20000) {
                re.data
            } else {
                throw ApiException(re.code, re.msg)
            }
        })
    }

    /**
     * 转化命令:
     * 1.将错误转换成标准错误类型
     * 2.将类型转换成ElementType类型
     */
    internal fun Single<GeneralResponse>.handleEmpty(method: KFunction<*>): Single<Any> {
        val params = run {
            val buff = StringBuffer()
                .append("App Ver: ").append(deviceInfoProvider.appVersion())
                .append(" | Class Name: ").append(className)
                .append(" | Method Name: ").append(method.name)
                .append(" | User_ID: ").append(local.user.gid)
                .append('.')
            buff.toString()
        }
        return SingleOnErrorMapCompat(this, Function<Throwable, Throwable> {
            it.printStackTrace()
            wrapThrowable(it)
        }).map(Function<DataState<*>, Any> { n ->
            val re = n.getOrThrow() as GeneralResponse
            if (re.code == 20000) {
                // The body carries no payload, so a new Any() only signals success.
                Any()
            } else {
                throw ApiException(re.code, re.msg)
            }
        })
    }

    internal fun <T, R> handleResponse(
        receiver: Single<R>,
        className: String,
        methodName: String,
        appVersion: String,
        parse: (String, R) -> T
    ): Single<T> {
        val params = run {
            val buff = StringBuffer()
                .append("App Ver: ").append(appVersion)
                .append(" | Class Name: ").append(className)
                .append(" | Method Name: ").append(methodName)
                .append(" | User_ID: ").append(local.user.gid)
                .append('.')
            buff.toString()
        }
        return SingleOnErrorMapCompat(receiver, Function<Throwable, Throwable> {
            it.printStackTrace()
            wrapThrowable(it)
        }).map(Function<DataState<R>, T> { result ->
            val it = result.getOrThrow()
            // parse receives the context string built above plus the unwrapped value. Whatever it
            // throws is not passed through wrapThrowable, because the error mapper sits upstream
            // of this map.
            parse(params, it)
        })
    }

    internal fun handleError(throwable: Throwable): Throwable = wrapThrowable(throwable)

    /**
     * Exposes wrapThrowable as an RxJava Function for callers that assemble their own error
     * mapping.
     */
    internal fun handleResponse() = Function<Throwable, Throwable> { wrapThrowable(it) }

    internal fun <T> Single<GGResponse<T>>.handleResponse(method: KFunction<*>): Single<T> = handle(method)

    /**
     * Applies only the error mapping and leaves the emitted value untouched.
     */
    internal fun <T> Single<T>.handleResponse(traceLogTag: String) =
        SingleOnErrorMapCompat(this, Function<Throwable, Throwable> { wrapThrowable(it) })

    internal fun wrapThrowable(throwable: Throwable): Throwable {
        val err: Throwable
        // Branch order matters: ConnectException, SSLHandshakeException and SocketTimeoutException
        // are all IOException subclasses, so they must precede the IOException case to keep their
        // specific messages.
        when (throwable) {
            is ConnectException -> {
                err = ConnectException("连接失败(${throwable.message})")
            }
            is SSLHandshakeException -> {
                err = NetworkException("网络错误(${throwable.message})", throwable)
            }
            is SocketTimeoutException -> {
                err = NetworkException("网络错误(连接超时)", throwable)
            }
            is IOException -> {
                err = NetworkException("网络错误(${throwable.message})", throwable)
            }
            is HttpException -> {
                // HttpException carries the HTTP status, so a 503 response yields a message ending
                // in (503).
                err = NetworkException("网络错误(${throwable.code()})", throwable)
            }
            is JsonParseException, is JSONException -> {
                // Parse failures become ApiException with code 0, so callers that handle
                // ApiException see them alongside server-reported errors.
                err = ApiException(0, "数据解析异常")
            }
            is ApiException -> {
                // Errors already in the standard type pass through unchanged.
                err = throwable
            }
            else -> {
                // Any other failure is kept as the cause inside a DataLayerException.
                err = DataLayerException("", throwable)
            }
        }
        return err
    }
}
