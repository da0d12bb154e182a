/*
 * Hosts an account cancellation web page and lets its script ask the app to cancel the account.
 * initView sets up the view model first, then adds the web view and a progress indicator,
 * configures them, and loads the page chosen by user source. The page calls freezeAccount through
 * the "android" bridge, which posts the request to the main thread and passes it to the view model
 * with the authorization from the launching intent. The view model's LiveData values drive the
 * loading dialog, toasts and the logout listener, and onDestroy tears the web view down.
 */
package com.privenix.privacy.logout

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.privenix.privacy.BasePrivacyActivity
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.R
import com.privenix.privacy.cst.UserSource
import com.privenix.privacy.databinding.ActivityPrivacyLogoutBinding
import com.privenix.privacy.dialog.LoadingDialog
import com.privenix.privacy.view.PrivacyToolbar
import com.privenix.privacy.webview.CommonWebView
import com.privenix.privacy.webview.WebIndicator

/**
 *<pre>
 *   desc    : 账号注销
 *</pre>
 */
class PrivacyLogoutActivity
    : BasePrivacyActivity<ActivityPrivacyLogoutBinding>() {


    private var webview  : CommonWebView? = null
    private var indicator: WebIndicator?  = null
    private lateinit var vm: PrivacyLogoutViewModel

    // Read from the launch intent's extra. A missing extra becomes an empty string, and that value
    // is still sent with a cancel request.
    private lateinit var authorization: String


    override fun initIntent(it: Intent) {
        super.initIntent(it)
        authorization = it.getStringExtra("key_user_authorization") ?: ""
    }
    override fun itViewBinding(inflater: LayoutInflater): ActivityPrivacyLogoutBinding {
        return ActivityPrivacyLogoutBinding.inflate(inflater)
    }

    override fun itToolbar(): PrivacyToolbar {
        return binding.toolbar
    }

    override fun initView() {
        super.initView()
        // The view model must be assigned before the page loads, because a cancel request from the
        // page reads vm.
        initViewModel()

        onAddWeb()
        onSetWeb()
        onLoadWeb()
    }

    // Methods annotated with @JavascriptInterface are called on a WebView background thread, so
    // freezeAccount posts its work to this main-looper handler before touching the view model.
    private val handler = Handler(Looper.getMainLooper())

    // Created on first use. The user cannot dismiss it, so it stays up until the view model's
    // loading value turns false.
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this).apply {
        tips(text = "正在申请注销...")
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    } }

    /*** 初始化ViewModel*/
    private fun initViewModel() {
        vm = ViewModelProvider(this).get(PrivacyLogoutViewModel::class.java)

        vm.loading.observe(this, Observer { if (it) mLoadingDialog.show() else mLoadingDialog.dismiss() })

        // Any emitted value, true or false, calls the registered logout listener if one is set,
        // because the value itself is not checked.
        vm.hasRequestLogoutSuccess.observe(this, Observer {
            PrivacyManager.getLogoutListener()?.onLogout()
        })
        vm.toast.observe(this, Observer { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
    }

    /*** 布局*/
    private fun onAddWeb() {
        //webview
        webview = CommonWebView(this).apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
        binding.logoutWebContainer.addView(webview)

        //Web indicator
        indicator = WebIndicator(this).apply {
            setColor(ContextCompat.getColor(this@PrivacyLogoutActivity, R.color.privacy_red))
            val params = defaultLayoutParams()
            params.gravity = Gravity.TOP
            binding.logoutWebContainer.addView(this, params)
            // Stays hidden until page progress reports a value from 1 to 10.
            visibility = View.GONE
        }
    }

    /*** web设置*/
    private fun onSetWeb() {
        onWebChromeClient()
        onWebSettings()

        // Exposes this activity to page scripts under the name "android". Only methods annotated
        // with @JavascriptInterface, here freezeAccount, can be called.
        webview?.addJavascriptInterface(this, "android")
    }

    /*** 加载页面*/
    private fun onLoadWeb() {

        // Appending the current time in milliseconds as a query parameter gives each load a
        // distinct URL.
        val url = getLogoutUrl() + "?timestamp=${System.currentTimeMillis()}"
        webview?.loadUrl(url)

    }

    private fun getLogoutUrl(): String {
        // The when is exhaustive over UserSource, and DSW maps to the YDW page constant.
        return when (PrivacyManager.getUserSource()) {
            UserSource.HXX       -> PRIVACY_LOGOUT_HXX
            UserSource.DSW       -> PRIVACY_LOGOUT_YDW
            UserSource.GYSH             -> PRIVACY_LOGOUT_GYSH
        }
    }

    /*** 提供给H5调用，点击同意注销*/
    @JavascriptInterface
    fun freezeAccount() {
        handler.post { vm.onUserRequestLogout(authorization) }
    }


    private fun onWebChromeClient() {
        webview?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                indicator?.apply {
                    // 0 resets the bar, 1 to 10 shows it, 11 to 94 updates it, and 95 or more sets
                    // the value and then hides it. For example, 50 only moves the bar, while 100
                    // sets 100 and hides it.
                    when (newProgress) {
                        0    -> reset()
                        in 1..10 -> show()
                        in 11..94 -> setProgress(newProgress)
                        else -> {
                            setProgress(newProgress)
                            hide()
                        }
                    }
                }
            }
        }
    }

    private fun onWebSettings() {
        webview?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            savePassword = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            blockNetworkImage = false
            loadWithOverviewMode = false
            useWideViewPort = false
            domStorageEnabled = true
            setNeedInitialFocus(true)
            defaultTextEncodingName = "utf-8"
            defaultFontSize = 16
            minimumFontSize = 12
            allowFileAccess = false
            setGeolocationEnabled(true)
        }
    }

    private fun onClearWeb() {
        try {
            webview?.apply {
                // Loads empty content and clears history before removing and destroying the view.
                // Any exception is printed and ignored, and in that case webview stays non-null.
                loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                clearHistory()
                binding.logoutWebContainer.removeView(this)
                destroy()
            }
            webview = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        // Back always closes the screen instead of going back through the web page's history.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        onClearWeb()
    }

    companion object {

        private const val PRIVACY_LOGOUT_HXX = "https://sc2.vendor.example/app/hxx_protocol/freeze/logout.html"
        private const val PRIVACY_LOGOUT_YDW = "https://sc2.vendor.example/app/hxx_protocol/freeze/logout-dsw.html"
        private const val PRIVACY_LOGOUT_GYSH = "https://sc2.vendor.example/app/hxx_protocol/freeze/logout-qiwu.html"

    }
}
