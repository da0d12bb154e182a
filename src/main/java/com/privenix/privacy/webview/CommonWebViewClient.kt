/*
 * Decides per request whether the WebView loads a link itself, going only by the URL's scheme
 * prefix.
 */
package com.privenix.privacy.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * http/https 链接在当前 WebView 内加载，其他链接交给系统处理
 */
class CommonWebViewClient : WebViewClient() {
    companion object {
        private const val HTTP_SCHEME = "http://"
        private const val HTTPS_SCHEME = "https://"
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        if (webView != null && request != null) {
            request.url?.toString()?.let { url ->
                return when {
                    url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME) -> {
                        webView.loadUrl(url)
                        true
                    }
                    else -> false
                }
            }
        }
        return false
    }
}
