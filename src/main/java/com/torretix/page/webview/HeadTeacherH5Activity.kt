/*
 * Shows a web page inside a full-screen WebView activity, using either a URL passed by the caller
 * or a URL built from the stored user key and a source tag. onCreate sets a transparent status
 * bar, then runs initView, initPageUrl, initCommonWebView and initListener in that order before
 * loading mH5Url, so the URL is settled before it is loaded. A single handler reruns a progress
 * poller every 100 ms until the page reports 100, then hides the progress bar, stops the refresh
 * spinner and sets the toolbar title. Back presses from the toolbar, the dispatcher and the back
 * key step back through the WebView history first and close the activity only when there is no
 * earlier page. Script-visible objects are attached under "androidBridge" and under a name read by
 * reflection from a listed class.
 */
package com.torretix.page.webview

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import com.torretix.R
import com.torretix.app.conf.Config
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.base.BaseActivity
import com.torretix.util.styleCommonTopBarOutline
import com.torretix.widget.CommonToolbar2
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.lifecycle.ensureLifecycle
import kotlinx.android.synthetic.main.activity_common_h5.*
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.Locale

/**
 * H5 专用
 */
class HeadTeacherH5Activity : BaseActivity() {
    /**
     * Intent extra keys and type codes shared by both launchers and by initPageUrl.
     */
    companion object {
        const val EXTRA_OPEN_H5_URL = "openH5Url"
        const val EXTRA_OPEN_H5_TYPE = "openH5Type"
        const val EXTRA_OPEN_H5_SOURCE = "openH5Source"

        /**
         * H5_DEFAULT_TYPE is what getIntExtra returns when no type extra is present, so
         * actionStartMyTeacher, which sets no type, leads to the built teacher URL, while
         * actionStart sets H5_OTHER_TYPE so its URL is used as given.
         */
        const val H5_DEFAULT_TYPE = 0
        const val H5_OTHER_TYPE = 1

        const val SIGNUP_JSINTERFACE_NAME = "com.torretix.page.webview.SignUpJsInteration"

        /**
         * source query
         */
        fun actionStartMyTeacher(context: Context, source: String) {
            // No URL or type extra is added; initPageUrl builds the URL from this source.
            val intent = Intent(context, HeadTeacherH5Activity::class.java)
            intent.putExtra(EXTRA_OPEN_H5_SOURCE, source)
            context.startActivity(intent)
        }

        /**
         * url query
         */
        fun actionStart(context: Context, h5Url: String) {
            val intent = Intent(context, HeadTeacherH5Activity::class.java)
            intent.putExtra(EXTRA_OPEN_H5_URL, h5Url)
            intent.putExtra(EXTRA_OPEN_H5_TYPE, H5_OTHER_TYPE)
            context.startActivity(intent)
        }
    }

    private var mType: Int = 0
    /**
     * Default source tag; initPageUrl replaces it with the extra, if any, before getH5MyTeacherUrl
     * reads it.
     */
    private var source: String = "app_android_ts"
    private var mIsTest: Boolean = false
    private var mH5Url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_h5)
        val statusBarColor: Int = ContextCompat.getColor(this, android.R.color.transparent)
        // The light status bar flag is only added from Android M; both branches let content draw
        // under the status bar, and onApplySystemWindowInsets then pads the toolbar and container.
        val uiVisibility: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.apply {
            this.statusBarColor = statusBarColor //设置状态栏颜色
            decorView.systemUiVisibility = uiVisibility //设置状态栏字体颜色，黑
        }
        initView()
        initPageUrl()
        initCommonWebView()
        initListener()

        // init h5 page
        webview.loadUrl(mH5Url)
        // Starts the progress poller for the first load; it reposts itself until progress reaches
        // 100.
        handler.post(updateProgressRunnable)
    }

    private fun initPageUrl() {
        // source is read before the when block because getH5MyTeacherUrl embeds it in the URL.
        source = intent.getStringExtra(EXTRA_OPEN_H5_SOURCE) ?: "app_android_ts"
        mH5Url = intent.getStringExtra(EXTRA_OPEN_H5_URL) ?: ""
        mType = intent.getIntExtra(EXTRA_OPEN_H5_TYPE, H5_DEFAULT_TYPE)
        when (mType) {
            H5_DEFAULT_TYPE -> {
                mH5Url = getH5MyTeacherUrl()
            }
            H5_OTHER_TYPE -> {
                // do nothing
            }

            else -> errorHandle("H5页面类型配置错误")
        }
        if (mH5Url.isBlank() || !mH5Url.toLowerCase(Locale.getDefault())
                .matches(Regex("((https://)|(http://)).*"))
        ) {
            errorHandle("URL配置错误")
        }
    }

    private fun errorHandle(msg: String) {
        // A toast is shown directly on the main thread and posted to the main looper from any
        // other thread, while finish() is called right away on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        else
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        finish()
    }

    private fun initView() {
        toolbar.theme = CommonToolbar2.Theme.White
        toolbar.styleCommonTopBarOutline(4f)
        // The toolbar back button uses the same history-first logic as the system back press.
        toolbar.setBackButton {
            doOnBackPressed()
        }
    }

    private fun initListener() {
        // Pull-to-refresh reloads the current page and restarts the poller, which clears the
        // spinner once progress reaches 100.
        vRefresh.setOnRefreshListener {
            webview.reload()
            handler.post(updateProgressRunnable)
        }
        // The callback is created enabled, so dispatcher back presses go to doOnBackPressed.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                doOnBackPressed()
            }
        })
        // vClose closes the activity whatever the history holds; onLoadResource shows it only when
        // the WebView can go back.
        vClose.setOnClickListener {
            finish()
        }
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     *
     * initCommonWebView web view init
     *
     */
    private fun initCommonWebView() {
        webview.isEnabled = true
        webview.webChromeClient = WebChromeClient()
        val settings: WebSettings = webview.settings
        // JavaScript and DOM storage are needed for the page scripts and the bridge objects;
        // caching is off so each load fetches again, and mixed content is blocked so an https page
        // loads no http resources.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        //设置不支持缩放
        settings.builtInZoomControls = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // The activity is passed to SignUpJsInteration, which page scripts reach under the name
        // androidBridge.
        val context: Context = this
        // js interface
        webview.addJavascriptInterface(
            SignUpJsInteration(context),
            "androidBridge"
        )

        webview.webViewClient = object : WebViewClient() {
            /**
             *
             * shouldOverrideUrlLoading
             * 页面跳转
             *
             * @param view
             * @param request
             * @return
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Each navigation restarts the poller, and the default result keeps the navigation
                // inside this WebView.
                handler.post(updateProgressRunnable)
                return super.shouldOverrideUrlLoading(view, request)
            }


            /**
             *
             * onLoadResource
             * 更新标题栏
             *
             * @param view
             * @param url
             */
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                // Without a view there is no title or history to read, so nothing is updated.
                view ?: return
                ensureLifecycle {
                    val isUrlTitle = view.title.orEmpty().startsWith("http")
                    toolbar?.setTitle(if (isUrlTitle) "" else view.title.orEmpty())
                    vClose.visibility = if (view.canGoBack()) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        // test flag
        val appDataPrefs: AppDataPrefs by inject()
        mIsTest = false

        // Each entry is a class name loaded by reflection; the class needs a public String field
        // "name", read statically via get(null), and a public constructor taking a Context.
        val names = mutableListOf(
            "com.torretix.page.webview.SignUpJsInteration"
        )

        // Any class that fails to load, lacks the field or constructor, has a non-String field, or
        // throws while constructing is logged and dropped.
        val jsInterfaces = names.mapNotNull {
            try {
                val cls = Class.forName(it)
                val nameField = cls.getField("name")
                val constructor = cls.getConstructor(Context::class.java)
                if (nameField.type != String::class.java) throw Exception("Oops")
                constructor.newInstance(this) to (nameField.get(null) as String)
            } catch (t: Throwable) {
                Timber.w(t)
                null
            }
        }
        // A size mismatch means a class was dropped: with one name and zero results, the error
        // toast is shown and the activity finishes.
        if (jsInterfaces.size != names.size) {
            if (Looper.myLooper() == Looper.getMainLooper())
                ToastCompat.makeText(context, "JsInterface配置错误", Toast.LENGTH_SHORT).show()
            else
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "JsInterface配置错误", Toast.LENGTH_SHORT).show()
                }
            finish()
        }

        // Each surviving instance is exposed to page scripts under the name read from its own
        // class.
        jsInterfaces.forEach { bean ->
            webview.addJavascriptInterface(bean.first, bean.second)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending posts stops the poller from touching views after the activity is
        // destroyed.
        handler.removeCallbacks(updateProgressRunnable)
    }

    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)
        // The top inset keeps the toolbar below the status bar and the bottom inset keeps the
        // container above the bottom system bar.
        toolbar.updatePadding(top = t)
        container.updatePadding(bottom = b)
    }

    /**
     * Has no caller in this class; opens the addTeacher page of the mini program named by
     * Config.MINI_PROGRAM_WRITE_ID through the WXApiUtil from Koin.
     */
    fun toMiniApp() {
        val wxApiUtil: WXApiUtil = getKoin().get()
        wxApiUtil.openMiniProgram(
            Config.MINI_PROGRAM_WRITE_ID,
            "pages/addTeacher/addTeacher"
        )
    }

    private fun getH5MyTeacherUrl(): String {
        val userPrefs: UserPrefs = getKoin().get()
        val token = userPrefs.key
        // Source and key are inserted without encoding; source "app_android_ts" and key "k1" give
        // "...feedback.html?source=app_android_ts&key=k1".
        return "https://h5.example/statich5/unity/feedback.html?source=$source&key=$token"
    }

    /*
   * webview 上一页
   * */
    private fun doOnBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }

    /**
     * Created on the thread that builds the activity, so the poller runs there and may touch
     * views.
     */
    private val handler = Handler()
    private val updateProgressRunnable = object : Runnable {
        override fun run() {
            val title = webview.title.orEmpty()
            val progress = webview.progress
            // At 100 the loop stops, and removeCallbacks also drops any extra copies queued by
            // overlapping restarts.
            if (progress == 100) {
                progressBar.hide()
                vRefresh.isRefreshing = false
                toolbar.setTitle(title)
                handler.removeCallbacks(this)
            } else {
                progressBar.show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true)
                } else {
                    progressBar.progress = progress
                }
                // For example, progress 40 shows 40 on the bar and is checked again 100 ms later.
                handler.postDelayed(this, 100)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history the event is consumed after going back; otherwise finish() is called
            // and the key event still goes to super.
            if (webview != null && webview.canGoBack()) {
                webview.goBack()
                return true
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
