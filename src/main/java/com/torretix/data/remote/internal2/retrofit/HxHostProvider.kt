package com.torretix.data.remote.internal2.retrofit

import com.torretix.data.local.LocalDataSource
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * 运行时域名提供器。
 *
 * 职责：
 *  1. 持有各接口域名（由 AppData 读入），并由 [HxUrlCallAdapter] 在请求适配时
 *     把 baseUrl 的 host 替换为当前值，换 host 时无需重建 Retrofit 实例。
 *  2. 提供两套 base url 模板：
 *     - [baseUrlLegacy]：`https://host/api/v1.0/`；
 *     - [baseUrl]：`https://host`。
 */
class HxHostProvider(private val localDataSource: LocalDataSource) {

    /** `@HostApi` 接口使用的域名。 */
    var api: String = DEFAULT_HOST

    /** `@HostHxApi` 接口使用的域名，也用于生成 base url。 */
    var hxapi: String = DEFAULT_HOST

    /** `@HostXcx` 接口使用的域名（对应 [com.privenix.write.internal.network.HostXcx]）。 */
    var xcx: String = DEFAULT_HOST

    /** 格式：`https://host/api/v1.0/`。 */
    fun baseUrlLegacy(): String = "${origin(hxapi)}/api/v1.0/"

    /** 格式：`https://host`。 */
    fun baseUrl(): String = origin(hxapi)

    /** A stored host may name its scheme and port (`http://host:port`); a bare host means https. */
    private fun origin(host: String): String = if (host.contains("://")) host.trimEnd('/') else "https://$host"

    /** [url] with the scheme, host and port of [host]; the path stays. */
    fun rebase(url: HttpUrl, host: String): HttpUrl {
        val target = "${origin(host)}/".toHttpUrl()
        return url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
    }

    /** 重新读取持久化域名，为空白时回退到默认域名。 */
    fun reset() {
        // A stored host that is blank or only whitespace falls back to DEFAULT_HOST, so the URL
        // templates never get an empty host.
        val appData = localDataSource.appData
        api = appData.hostApi.ifBlank { DEFAULT_HOST }
        hxapi = appData.hostHxApi.ifBlank { DEFAULT_HOST }
        xcx = appData.hostXcx.ifBlank { DEFAULT_HOST }
    }

    companion object {
        /**
         * All three hosts fall back to this value when none is stored.
         */
        private const val DEFAULT_HOST = "api.next.app.example"
    }

    init {
        // Stored hosts apply from the start, not only after the QA screen confirms them.
        reset()
    }
}
