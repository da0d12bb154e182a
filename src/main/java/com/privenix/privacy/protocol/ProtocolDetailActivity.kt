/*
 * Shows one of five protocol documents in a web view, picked by an integer type passed in the
 * launch intent. On start, the activity builds the web view and a progress indicator, attaches the
 * page and chrome clients and the settings, and then sets the toolbar title and loads the remote
 * document. The chrome client drives the indicator from page progress. If the main page fails to
 * load, types 1 and 2 fall back to a local copy from ProtocolManager. On destroy, the web view is
 * blanked, detached and destroyed.
 */
package com.privenix.privacy.protocol

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.privenix.privacy.BasePrivacyActivity
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.R
import com.privenix.privacy.cst.AppSource
import com.privenix.privacy.databinding.ActivityProtocolDetailBinding
import com.privenix.privacy.view.PrivacyToolbar
import com.privenix.privacy.webview.CommonWebView
import com.privenix.privacy.webview.WebIndicator

class ProtocolDetailActivity : BasePrivacyActivity<ActivityProtocolDetailBinding>() {

    /**
     * Selects the title and the document: 1 to 5 are handled, and 1 is used when the intent has no
     * extra.
     */
    private var type: Int = 1
    private var webView: CommonWebView? = null
    private var indicator: WebIndicator? = null

    override fun initIntent(it: Intent) {
        super.initIntent(it)
        type = it.getIntExtra(KEY_PROTOCOL_TYPE, 1)
    }

    override fun itViewBinding(inflater: LayoutInflater): ActivityProtocolDetailBinding {
        return ActivityProtocolDetailBinding.inflate(inflater)
    }

    override fun itToolbar(): PrivacyToolbar = binding.toolbar

    /**
     * Order matters: onAddWeb must create webView before onSetWeb configures it. Otherwise the
     * safe calls silently skip the setup. initProtocolStyle comes last so the load starts only
     * after the clients and settings are in place.
     */
    override fun initView() {
        super.initView()
        onAddWeb()
        onSetWeb()
        initProtocolStyle()
    }

    private fun initProtocolStyle() {
        // A type outside 1 to 5 leaves the title unchanged, and onOpenOssProtocol then loads
        // nothing.
        when (type) {
            1 -> {
                binding.toolbar.mTitle = getString(R.string.hx_protocol_service)
            }
            2 -> {
                binding.toolbar.mTitle = getString(R.string.hx_protocol_privacy)
            }
            3 -> {
                binding.toolbar.mTitle = getString(R.string.hx_protocol_permission)
            }
            4 -> {
                binding.toolbar.mTitle = getString(R.string.hx_protocol_third_use)
            }
            5 -> {
                binding.toolbar.mTitle = getString(R.string.hx_protocol_third_collect)
            }
        }
        onOpenOssProtocol()
    }

    private fun onAddWeb() {
        val wv = CommonWebView(this)
        wv.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        wv.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The web view is added before the indicator, so the indicator, as the later child of the
        // FrameLayout, draws on top of it at the top edge.
        binding.protocolWebContainer.addView(wv)
        this.webView = wv

        val wi = WebIndicator(this)
        wi.setColor(ContextCompat.getColor(this, R.color.privacy_red))
        val lp = wi.defaultLayoutParams()
        lp.gravity = Gravity.TOP
        binding.protocolWebContainer.addView(wi, lp)
        // Stays hidden until the chrome client reports progress between 1 and 10.
        wi.visibility = View.GONE
        this.indicator = wi
    }

    private fun onSetWeb() {
        onWebViewClient()
        onWebChromeClient()
        onWebSettings()
    }

    private fun onWebViewClient() {
        webView?.webViewClient = object : WebViewClient() {
            // This older overload only acts below API M. On M and above the request-based overload
            // handles errors, so the fallback is not triggered twice.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    onOpenAssetsProtocol()
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only a failure of the main document triggers the fallback. Errors on images,
                // scripts or other subresources are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request?.isForMainFrame == true) {
                    onOpenAssetsProtocol()
                }
            }
        }
    }

    private fun onOpenAssetsProtocol() {
        // Only types 1 and 2 have a local fallback. For types 3 to 5 the view keeps whatever error
        // page the web view shows.
        val proPath: String? = when (type) {
            1 -> ProtocolManager.serviceProtocolPath
            2 -> ProtocolManager.privacyProtocolPath
            else -> null
        }
        proPath?.let {
            webView?.loadUrl(it)
        }
    }

    private fun onOpenOssProtocol() {
        val proUrl: String? = when (type) {
            1 -> ProtocolManager.serviceProtocolUrl
            2 -> ProtocolManager.privacyProtocolUrl
            3 -> getPermissionProtocol()
            4 -> getThirdUseProtocol()
            5 -> getThirdCollectProtocol()
            else -> null
        }
        if (proUrl != null) {
            // Adds a current-millis query parameter so each open requests a distinct URL. For
            // example, a base "P" at millis 123 loads "P?timestamp=123".
            val nowUrl = "$proUrl?timestamp=${System.currentTimeMillis()}"
            webView?.loadUrl(nowUrl)
        }
    }

    private fun onWebChromeClient() {
        webView?.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                indicator?.apply {
                    // Progress 0 resets the indicator, and 1 to 10 shows it. 11 to 94 only updates
                    // it. 95 and above sets the value and then hides it, so 50 calls
                    // setProgress(50), and 100 calls setProgress(100) and then hide().
                    when (newProgress) {
                        0 -> {
                            this.reset()
                        }
                        in 1..10 -> {
                            this.show()
                        }
                        in 11..94 -> {
                            this.setProgress(newProgress)
                        }
                        else -> {
                            this.setProgress(newProgress)
                            this.hide()
                        }
                    }
                }
            }
        }
    }

    private fun onWebSettings() {
        // Null when webView was never created, in which case no setting is applied.
        val ws = webView?.settings
        ws?.let {
            it.javaScriptEnabled = true//启用js
            it.javaScriptCanOpenWindowsAutomatically = true//js可以打开窗口
            it.savePassword = false//不保存密码
            it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW//支持http
            it.blockNetworkImage = false//显示图片
            it.loadWithOverviewMode = false
            it.useWideViewPort = false
            it.domStorageEnabled = true//启用html5存储功能
            it.setNeedInitialFocus(true)
            it.defaultTextEncodingName = "utf-8"//设置默认编码
            it.defaultFontSize = 16//设置网页默认字体大小
            it.minimumFontSize = 12
            it.allowFileAccess = false
            it.setGeolocationEnabled(true)//是否使用地理定位
        }
    }

    /**
     * A blank page is loaded and the history cleared before the view is removed from the container
     * and destroyed. Any exception is printed and swallowed, so teardown never throws out of
     * onDestroy.
     */
    private fun onClearWeb() {
        try {
            webView?.apply {
                loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                clearHistory()
                binding.protocolWebContainer.removeView(this)
                destroy()
            }
            // Cleared so later calls through webView become no-ops.
            webView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The address depends on PrivacyManager.getAppSource(). Because the when has no else branch,
     * it covers every AppSource value. The two sibling functions below follow the same pattern.
     */
    private fun getThirdUseProtocol(): String = when (PrivacyManager.getAppSource()) {
        AppSource.YW -> "http://static.protocol.example/app/hxx_protocol/third_use/HXXThirdUsePolicy-YW.html"
        AppSource.ART -> "http://static.protocol.example/app/hxx_protocol/third_use/HXXThirdUsePolicy-Art.html"
        AppSource.WRITE -> "http://static.protocol.example/app/hxx_protocol/third_use/HXXThirdUsePolicy-Write.html"
        AppSource.UNKNOWN -> ""
    }

    private fun getPermissionProtocol(): String = when (PrivacyManager.getAppSource()) {
        AppSource.YW -> "http://static.protocol.example/app/hxx_protocol/permission/HXXPermissionPolicy-YW.html"
        AppSource.ART -> "http://static.protocol.example/app/hxx_protocol/permission/HXXPermissionPolicy-Art.html"
        AppSource.WRITE -> "http://static.protocol.example/app/hxx_protocol/permission/HXXPermissionPolicy-Write.html"
        AppSource.UNKNOWN -> ""
    }

    private fun getThirdCollectProtocol(): String = when (PrivacyManager.getAppSource()) {
        AppSource.YW -> "http://static.protocol.example/app/hxx_protocol/third_collect/HXXThirdCollectPolicy-YW.html"
        AppSource.ART -> "http://static.protocol.example/app/hxx_protocol/third_collect/HXXThirdCollectPolicy-Art.html"
        AppSource.WRITE -> "http://static.protocol.example/app/hxx_protocol/third_collect/HXXThirdCollectPolicy-Write.html"
        AppSource.UNKNOWN -> ""
    }

    /**
     * Closes the screen at once instead of stepping back through the web view's history.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(), while binding is still used to remove the view from its
        // container.
        onClearWeb()
    }

    companion object {

        private const val KEY_PROTOCOL_TYPE = "key_protocol_type"

        /**
         * The type should be 1 to 5 to get both a title and a document.
         */
        fun launch(context: Context, type: Int) {
            val intent = Intent(context, ProtocolDetailActivity::class.java)
            intent.putExtra(KEY_PROTOCOL_TYPE, type)
            context.startActivity(intent)
        }
    }
}
