/*
 * Web page screen. initView places a full-size CommonWebView and a top-aligned WebIndicator into
 * webContainer, then configures the WebView's settings. Page load progress drives the indicator.
 * loadUrl can add a timestamp so each request URL is distinct. Back closes the activity, and
 * onDestroy blanks, detaches and destroys the WebView.
 */
package com.privenix.privacy

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.privenix.privacy.databinding.ActivityPrivacyWebBinding
import com.privenix.privacy.view.PrivacyToolbar
import com.privenix.privacy.webview.CommonWebView
import com.privenix.privacy.webview.WebIndicator

open class BasePrivacyWebActivity : BasePrivacyActivity<ActivityPrivacyWebBinding>() {
    /**
     * Null until initWebView runs and again after onDestroy, so every use goes through a safe
     * call.
     */
    protected var webview: CommonWebView? = null
    protected var indicator: WebIndicator? = null

    override fun itViewBinding(inflater: LayoutInflater): ActivityPrivacyWebBinding {
        return ActivityPrivacyWebBinding.inflate(inflater)
    }

    override fun itToolbar(): PrivacyToolbar {
        return binding.toolbar
    }

    override fun initView() {
        super.initView()
        initWebView()
    }

    /**
     * With isRequestUpdate false, the URL is loaded unchanged.
     */
    fun loadUrl(url: String, isRequestUpdate: Boolean = true) {
        var url = url
        if (isRequestUpdate) {
            // The timestamp goes before any fragment so it lands in the query. For example,
            // "/p?x=1#top" becomes "/p?x=1&timestamp=<millis>#top", and "/p" becomes
            // "/p?timestamp=<millis>".
            val hashIndex = url.indexOf('#')
            val base = if (hashIndex >= 0) url.substring(0, hashIndex) else url
            val fragment = if (hashIndex >= 0) url.substring(hashIndex) else ""
            url = base + (if (base.contains('?')) "&" else "?") + "timestamp=" + System.currentTimeMillis() + fragment
        }
        webview?.loadUrl(url)
    }

    fun setWebTitle(title: String) {
        binding.toolbar.mTitle = title
    }

    protected fun initWebView() {
        //WebView
        val view = CommonWebView(this)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        view.layoutParams = layoutParams
        binding.webContainer.addView(view)
        this.webview = view

        //WebIndicator
        val webIndicator = WebIndicator(this)
        webIndicator.setColor(ContextCompat.getColor(this, R.color.privacy_red))
        val indicatorLayoutParam = webIndicator.defaultLayoutParams()
        indicatorLayoutParam.gravity = Gravity.TOP
        binding.webContainer.addView(webIndicator, indicatorLayoutParam)
        // Stays hidden until progress reaches 1–10, which calls show.
        webIndicator.visibility = View.GONE
        this.indicator = webIndicator

        webview?.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress 0 resets the bar, 1–10 shows it, and 11–94 moves it. Any higher value
                // sets the final progress and then hides the bar.
                if (indicator != null) {
                    if (newProgress == 0) {
                        indicator?.reset()
                    } else if (1 <= newProgress && 10 >= newProgress) {
                        indicator?.show()
                    } else if (11 <= newProgress && 94 >= newProgress) {
                        indicator?.setProgress(newProgress)
                    } else {
                        indicator?.setProgress(newProgress)
                        indicator?.hide()
                    }
                }
            }
        }

        //settings
        webview?.settings?.apply {
            javaScriptEnabled = true // support javascript
            javaScriptCanOpenWindowsAutomatically = true
            savePassword = false
            // HTTP resources are never loaded inside an HTTPS page.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            blockNetworkImage = false
            setLoadWithOverviewMode(false)
            useWideViewPort = false
            domStorageEnabled = true // enable DOM Store
            setNeedInitialFocus(true)
            defaultTextEncodingName = "utf-8" //默认编码
            defaultFontSize = 16
            minimumFontSize = 12 //最小的字体

            // The WebView cannot read local files.
            allowFileAccess = false
            setGeolocationEnabled(true)
        }
    }

    /**
     * Finishes the activity directly rather than stepping back through the WebView's page history.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loads an empty page and clears history, then removes the view from its parent before
        // destroy. Any exception is only printed, so teardown failures do not crash.
        try {
            webview?.let {
                it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                it.clearHistory()
                binding.webContainer.removeView(it)
                it.destroy()
            }
            webview = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
