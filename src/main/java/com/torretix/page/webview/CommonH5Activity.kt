/*
 * Hosts a web page in a WebView, picked by the page type and URL passed in the launching Intent,
 * and connects it to native features. onCreate checks the extras, sets up the window and toolbar,
 * and builds the WebView through initCommonWebView. For each type it may then replace the URL,
 * subscribe to LiveEventBus events and collect JavaScript interface class names, which it turns
 * into instances by reflection before loading the page. A runnable posted on the shared handler
 * polls load progress to drive the progress bar and the title. File inputs in the page go through
 * the image dialog, permission checks and compression, then back to the pending callback in
 * mUploadMessageArray; images the page asks to save are downloaded with Glide and written to the
 * album.
 */
package com.torretix.page.webview

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.torretix.R
import com.torretix.app.event.ChangeCourseResultEvent
import com.torretix.app.event.CopyWxNumberLaunchWxEvent
import com.torretix.app.event.DismissMainAddTeacherEvent
import com.torretix.app.event.JsCallbackAppResponseEvent
import com.torretix.app.event.JsSaveImageEvent
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.user.TeacherInfoResp
import com.torretix.extension.compress
import com.torretix.extension.getCacheDir
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.widget.AliLoginQuitAddDlg
import com.torretix.page.main.MainActivity
import com.torretix.page.study.legacy.dialog.SelectPicDialog
import com.torretix.util.BitmapUtil
import com.torretix.util.MediaStoreManager
import com.torretix.util.ReflectionUtils
import com.torretix.util.getAliLoginSignReferSource
import com.torretix.util.getChannelId
import com.torretix.util.getToken
import com.torretix.util.isTest
import com.torretix.util.styleCommonTopBarOutline
import com.torretix.widget.CommonToolbar2
import com.torretix.widget.dismissLoadingDialog
import com.torretix.widget.showLoadingDialog
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.android.lifecycle.ensureLifecycle
import hx.infrastructure.page.SelectImageDelegate
import hx.infrastructure.page.SelectImageDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_common_h5.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Implements ISelectImageDelegated, so onImageSelected and onImageSelectFailed receive the
 * delegate's results; both end by answering the WebView's pending file chooser callback.
 */
class CommonH5Activity : BaseActivity(), SelectImageDelegate.ISelectImageDelegated {
    private var mIsTest: Boolean = false

    companion object {
        /**
         * With the default type, the URL must come from the Intent: onCreate finishes at once when
         * it is blank.
         */
        const val H5_DEFAULT_TYPE = 0

        /**
         * For the signup type, any URL passed in is replaced in onCreate by the one getH5SignUpUrl
         * builds.
         */
        const val H5_TYPE_SIGNUP = 1
        const val EXTRA_OPEN_H5_URL = "openH5Url"
        const val EXTRA_OPEN_H5_TYPE = "openH5Type"
        const val EXTRA_REFERSOURCE = "referSource"

        /**
         * onCreate loads this name by reflection. The class must have a static String field
         * "name", used as the JavaScript object name, and a public constructor taking a Context;
         * if not, the page is not loaded.
         */
        const val SIGNUP_JSINTERFACE_NAME = "com.torretix.page.webview.SignUpJsInteration"

        /**
         * The add-teacher type has its own back handling in doOnBackPressed and onKeyDown. Every
         * event it logs is chosen by fromType.
         */
        const val H5_TYPE_ALI_LOGIN_ADD_TEACHER = 4
        const val EXTRA_FROM_TYPE = "addTeacherFromType"
        /**
         * These fromType values pick the analytics event names and are sent to the page as
         * pointType.
         */
        const val ADD_TEACHER_TYPE_LIST = 1
        const val ADD_TEACHER_TYPE_FAKE = 2
        const val ADD_TEACHER_TYPE_MAIN = 3

        const val H5_TYPE_CHANGE_COURSE_DETAIL = 5

        const val H5_TYPE_MY_COURSE_HEADER = 6

        /**
         * These request codes are matched in onRequestPermissionsResult to resume the camera,
         * gallery or image-save flow.
         */
        private const val REQUEST_CAMERA_PERIMISSION = 16
        private const val REQUEST_READ_PERIMISSION = 17
        private const val REQUEST_WRITE_PERIMISSION = 18

        // 跳转的方式
        fun actionStart(
            context: Context,
            openH5Type: Int = H5_DEFAULT_TYPE,
            h5Url: String = "",
            referSource: String = ""
        ) {
            // With the default arguments, the default type is opened with an empty URL, which
            // onCreate rejects. Callers of the default type must therefore pass h5Url.
            val intent = Intent(context, CommonH5Activity::class.java)
            intent.putExtra(EXTRA_OPEN_H5_URL, h5Url)
            intent.putExtra(EXTRA_OPEN_H5_TYPE, openH5Type)
            intent.putExtra(EXTRA_REFERSOURCE, referSource)
            context.startActivity(intent)
        }

        fun actionStartAddTeacher(context: Context, relId: Long, fromType: Int = ADD_TEACHER_TYPE_FAKE) {
            isTest(context)
            // The positional placeholders take, in order, the token, channel id, refer source,
            // relId and fromType. For example, relId 42 and fromType 3 end the query with
            // "relId=42&pointType=3".
            val url =
                String.format(
                    "https://h5.example/statich5/hx/app-add-teacher.html#/index?token=%1\$s&referId=%2\$s&referSource=%3\$s&relId=%4\$s&pointType=%5\$s",
                    context.getToken(),
                    context.getChannelId(),
                    context.getAliLoginSignReferSource(),
                    relId.toString(),
                    fromType.toString()
                )
            val intent = Intent(context, CommonH5Activity::class.java)
            intent.putExtra(EXTRA_OPEN_H5_URL, url)
            intent.putExtra(EXTRA_OPEN_H5_TYPE, H5_TYPE_ALI_LOGIN_ADD_TEACHER)
            intent.putExtra(EXTRA_REFERSOURCE, "")
            // fromType is sent a second time as an extra so the activity's lazy fromType matches
            // the pointType in the URL; referSource stays empty for this flow.
            intent.putExtra(EXTRA_FROM_TYPE, fromType)
            context.startActivity(intent)
        }
    }

    /**
     * The delegate is built with this activity. onShowFileChooser later reads its private
     * selectImageDialog field by reflection.
     */
    override val selectImageDelegate: SelectImageDelegate = SelectImageDelegate({ this }, this, this)

    /**
     * Read from the Intent on first use. Launches through actionStart never set this extra, so it
     * falls back to ADD_TEACHER_TYPE_FAKE.
     */
    private val fromType: Int by lazy {
        intent.getIntExtra(
            EXTRA_FROM_TYPE,
            ADD_TEACHER_TYPE_FAKE
        )
    }

    /**
     * Filled from the JSON in JsCallbackAppResponseEvent and read on back press to build the quit
     * dialog. It stays null until the page answers, and a failed parse keeps the previous value.
     */
    private var teacherInfo: TeacherInfoResp? = null

    private var mH5Url = ""
    /**
     * -1 means the Intent had no type extra; onCreate finishes in that case.
     */
    private var mType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_h5)

        // 获取从外部传进来的url
        mH5Url = intent.getStringExtra(EXTRA_OPEN_H5_URL) ?: ""

        // 获取外部传进来的H5App类型
        mType = intent.getIntExtra(EXTRA_OPEN_H5_TYPE, -1)

        // 判断传进来的参数是否做了处理
        if (mType == -1 || (mType == H5_DEFAULT_TYPE && mH5Url.isBlank())) {
            // For example, type -1, or type 0 with a blank URL, closes the page before the WebView
            // is set up.
            finish()
            return
        }

        val color = ContextCompat.getColor(this, android.R.color.transparent)
        // The light status bar flag exists only from API 23, so older versions use just the layout
        // flags. Because content is drawn behind the system bars, onApplySystemWindowInsets pads
        // the toolbar and container.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            };
        window.statusBarColor = color // change status bar color
        window.decorView.systemUiVisibility = flags // change status bar toggle

            toolbar.theme = CommonToolbar2.Theme.White
            /* 设置阴影大小 */
            toolbar.styleCommonTopBarOutline(4f)

        // 返回按钮的点击事件
        toolbar.setBackButton {
            // The toolbar's back button takes the same path as a system back press.
            doOnBackPressed()
        }

        /** 处理 webView */
        initCommonWebView()

        // Pull-to-refresh reloads the page and restarts progress polling; the runnable clears the
        // refreshing state once progress reaches 100.
        vRefresh.setOnRefreshListener {
            webview.reload()
            handler.post(updateProgressRunnable)
        }

        // The callback is created enabled, so every dispatched back press goes through
        // doOnBackPressed.
        this.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                doOnBackPressed()
            }

        })

        val appDataPrefs: AppDataPrefs by inject()
        mIsTest = false

        // 根据类型填充对应的js接口
        var matchJsInters = mutableListOf<String>()

        // 按类型处理
        when (mType) {

            H5_TYPE_SIGNUP -> {

                // 设置h5链接
                mH5Url = getH5SignUpUrl()
                matchJsInters.add(SIGNUP_JSINTERFACE_NAME)
            }

            H5_TYPE_ALI_LOGIN_ADD_TEACHER -> {

                matchJsInters.add(SIGNUP_JSINTERFACE_NAME)

                // A copy event sets clickCopyLaunchWx, which changes back handling from showing
                // the quit dialog to finishing and opening MainActivity. Copies triggered natively
                // (fromNative) are not logged.
                val event = LiveEventBus.with(CopyWxNumberLaunchWxEvent::class)
                event.observe(this) {
                    clickCopyLaunchWx = true

                    if (!it.fromNative) {
                        when (fromType) {
                            ADD_TEACHER_TYPE_LIST -> log("mc_click_add_teacher4_copy_event")
                            ADD_TEACHER_TYPE_FAKE -> log("mc_click_add_teacher4_fake_copy_event")
                            ADD_TEACHER_TYPE_MAIN -> log("mc_click_add_teacher4_main_copy_event")
                        }
                    }

                    // 通知主页面关闭添加老师入口
                    val dismissEvent = DismissMainAddTeacherEvent()
                    // Emitted on every copy event, including repeated ones.
                    LiveEventBus.with(dismissEvent.javaClass).emitEvent(dismissEvent)
                }

                // 监听H5界面请求teacherId回调
                LiveEventBus.with(JsCallbackAppResponseEvent::class).observe(this) {
                    try {
                        // Each response replaces teacherInfo; a parse exception is only printed,
                        // so teacherInfo keeps its previous value.
                        teacherInfo =
                            Gson().fromJson(it.resp, TeacherInfoResp::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // 打点(页面曝光)
                when (fromType) {
                    // The page-exposure event is logged once per onCreate, named by fromType.
                    ADD_TEACHER_TYPE_LIST -> log("mc_show_add_teacher4_event")
                    ADD_TEACHER_TYPE_FAKE -> log("mc_show_add_teacher4_fake_event")
                    ADD_TEACHER_TYPE_MAIN -> log("mc_show_add_teacher4_main_event")
                }
            }
            H5_TYPE_CHANGE_COURSE_DETAIL -> {
                matchJsInters.add(SIGNUP_JSINTERFACE_NAME)
                // Any change-course result closes this page.
                LiveEventBus.with(ChangeCourseResultEvent::class).observe(this) {
                    finish()
                }
            }

            H5_TYPE_MY_COURSE_HEADER -> {
                // 写作内的h5，在UA加一段写作写端标识
                webview.settings?.apply {
                    // Runs after initCommonWebView, so this marker is added after the common user
                    // agent suffix set there.
                    userAgentString = "$userAgentString com.torretix.write.android"
                }
            }

            else -> {}
        }

        if (mH5Url.isBlank() || !mH5Url.lowercase(Locale.getDefault()).matches(Regex("((https://)|(http://)).*"))) {
            toast("URL配置错误")
            return
        }
        // 校验js
        val rightJsInters = matchJsInters.mapNotNull {
            try {
                val interfaceClass = Class.forName(it)
                val nameField = interfaceClass.getField("name")
                val constructor = interfaceClass.getConstructor(Context::class.java)
                if (nameField.type == String::class.java) {
                    constructor.newInstance(this) to (nameField.get(null) as String)
                } else {
                    throw Exception("Oops")
                }
            } catch (e: Throwable) {
                Timber.w(e)
                null
            }
        }
        // All or nothing: if even one interface could not be built, nothing is loaded.
        if (rightJsInters.size != matchJsInters.size) {
            toast("JsInterface配置错误")
            return
        }
        webview.loadUrl(mH5Url)
        rightJsInters.forEach {
            webview.addJavascriptInterface(it.first, it.second)
        }

        // The close button finishes directly, skipping doOnBackPressed and its add-teacher
        // logging.
        vClose.setOnClickListener { finish() }
        // Starts the first round of progress polling for the initial load.
        handler.post(updateProgressRunnable)
    }

    override fun getAssets(): AssetManager {
        // Returns the assets from this activity's Resources instead of the inherited
        // implementation.
        return resources.assets
    }

    /**
     * The WebView's pending file chooser callback. It is answered once, with a file or an empty
     * array, and then set to null; onReceiveValue() is the cancelling path.
     */
    private var mUploadMessageArray: ValueCallback<Array<Uri>>? = null
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Not null while fullscreen web video is shown; onKeyDown checks it to leave fullscreen before
     * any other back handling.
     */
    private var customView: View? = null
    private var videoContainer: FrameLayout? = null
    private var videoCallback: CustomViewCallback? = null
    /**
     * Kept so onKeyDown can call onHideCustomView on the same client.
     */
    private var currentChromeClient: WebChromeClient? = null

    private fun initCommonWebView() {
        val normalWebView = webview
        normalWebView.isEnabled = true
        currentChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {

                super.onShowCustomView(view, callback)
                // If a view is already shown, a second show request hides the current one and
                // drops the new view.
                if (customView != null) {
                    onHideCustomView()
                    return
                }
                customView = view
                videoCallback = callback
                val decorView =
                    findViewById<View>(android.R.id.content) as FrameLayout
                val parent = FrameLayout(this@CommonH5Activity)
                parent.setBackgroundColor(Color.BLACK)
                decorView.addView(parent)
                parent.addView(customView)
                videoContainer = parent
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                if (videoCallback != null) {
                    // Tells the WebView its custom view is gone so it can leave fullscreen
                    // playback.
                    videoCallback!!.onCustomViewHidden()
                }
                videoCallback = null
                videoContainer?.apply {
                    removeAllViews()
                }
                customView = null
                val decorView =
                    findViewById<View>(android.R.id.content) as FrameLayout
                decorView.removeView(videoContainer)
                videoContainer = null
            }

            // 文件选择（5.0以上）
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {

                // Reads the delegate's private dialog by reflection. If the field is missing or
                // holds another type, this is null and steps 1 to 4 are skipped.
                val selectImageDialog =
                    ReflectionUtils.getFieldValue(
                        selectImageDelegate,
                        "selectImageDialog"
                    ) as? SelectImageDialog

                // 1. 点击其他区域的关闭dialog
                selectImageDialog?.setOnDismissListener {
                    // Closing the dialog by touching outside answers any pending callback with an
                    // empty result.
                    onReceiveValue()
                }

                // 2. 点击立即拍摄
                selectImageDialog?.findViewById<View>(R.id.tv_take_photo)?.setOnClickListener {
                    selectImageDialog.callback?.invoke(SelectImageDelegate.Type.TakePhoto)
                }

                // 3. 点击立即选择
                selectImageDialog?.findViewById<View>(R.id.tv_select_image)?.setOnClickListener {
                    selectImageDialog.callback?.invoke(SelectImageDelegate.Type.SelectImage)
                }

                // 4. 取消
                selectImageDialog?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                    onReceiveValue()
                    selectImageDialog.dismiss()
                }

                // With no accept types, any earlier pending callback is cancelled and this one
                // gets null. Returning true keeps the WebView from showing its own chooser.
                if (fileChooserParams == null || fileChooserParams.acceptTypes==null || fileChooserParams.acceptTypes.isEmpty()) {
                    onReceiveValue()
                    filePathCallback?.onReceiveValue(null)
                    return true
                }
                /* 做一下错误处理 */
                if (mUploadMessageArray != null) {
                    // An earlier request still waiting is answered with an empty array before it
                    // is replaced, so no callback is left unanswered.
                    mUploadMessageArray!!.onReceiveValue(emptyArray())
                }
                mUploadMessageArray = filePathCallback
                // The picked image comes back through onImageSelected and handleFile, which answer
                // mUploadMessageArray.
                showSelectImageDialog()
                return true
            }
        }
        normalWebView.webChromeClient = currentChromeClient
        normalWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            this.builtInZoomControls = false
            // LOAD_NO_CACHE fetches every resource from the network. Compatibility mode lets an
            // https page load some http subresources.
            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            this.userAgentString = "$userAgentString hxWrite-android-5.0.0"
        }
        // This bridge is added for every page type, next to the interfaces built by reflection in
        // onCreate.
        webview.addJavascriptInterface(
            SignUpJsInteration(this),
            "androidBridge"
        )
        normalWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Each navigation restarts progress polling. Returning the super result lets the
                // WebView load the URL itself.
                handler.post(updateProgressRunnable)
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                if (view == null) return
                ensureLifecycle {
                    val title = view.title
                    val isHttpUrl = title?.startsWith("http") ?: false
                    toolbar?.apply {
                        if (!isHttpUrl) {
                            setTitle(view.title ?: "")
                        } else {
                            setTitle("")
                        }
                    }
                    // The close button is shown only when there is history to go back to.
                    vClose.apply { isInvisible = !view.canGoBack() }
                }
            }
        }

        LiveEventBus.with(JsSaveImageEvent::class.java).observe(this) {
            val url = it.url
            // The URL is kept so onRequestPermissionsResult can resume the download after the user
            // grants write permission. If permission is already granted, the block runs at once
            // and clears it.
            pendingSaveImageUrl = url
            checkWritePermissions {
                pendingSaveImageUrl = null
                onDownloadImage(url)
            }
        }
    }

    internal fun onDownloadImage(url: String) {
        // The loading dialog is dismissed on both paths: by the failure listener, or by
        // onSaveBmpToAlbum after saving. Returning true in both callbacks means Glide does not
        // pass the result on to the target.
        showLoadingDialog()
        bitmapTargets += Glide.with(this).asBitmap().load(url).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                toast("保存图片失败,请稍后重试")
                dismissLoadingDialog()
                return true
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onSaveBmpToAlbum(resource)
                return true
            }

        })
            .submit()

    }

    private fun onSaveBmpToAlbum(bitmap: Bitmap) {
        lifecycleScope.launch {
            // On the IO dispatcher this creates the file, writes the bitmap into it and registers
            // the file with the media store. Any exception shows the failure toast on the main
            // thread and gives false.
            val saved = withContext(Dispatchers.IO) {
                try {
                    val file = onCreateImageFile()
                    BitmapUtil.bitmapToFile(bitmap,file.absolutePath,600)

                    MediaStoreManager.insertImage(this@CommonH5Activity, file)
                    true
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        toast("保存图片失败,请稍后重试")
                    }
                    false
                }
            }
            // The success toast appears only when saving worked, and the loading dialog is closed
            // in both cases.
            withContext(Dispatchers.Main) {
                if (saved) {
                    toast("保存图片成功")
                }
                dismissLoadingDialog()
            }
        }
    }
    internal fun onCreateImageFile(): File {
        // Uses the app's external pictures directory, or the cache directory when that is
        // unavailable.
        val dirPath =
            application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val datePattern = "yyyy-MM-dd-HH-mm-ss"
        val suffix = ".jpg"
        // Names have one-second precision, so two saves within the same second produce the same
        // file name.
        val timestamp = SimpleDateFormat(datePattern, Locale.CHINA).format(System.currentTimeMillis())
        return File(dirPath ?: getCacheDir(applicationContext), "$timestamp$suffix")
    }

    // 在主线程弹出 Toast
    private fun toast(msg: String) {
        // Shows directly when already on the main thread; otherwise posts the toast to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private var imageTarget: Target<File>? = null
    private val bitmapTargets = mutableListOf<Target<Bitmap>>()
    private var pendingSaveImageUrl: String? = null
    /**
     * Created on the main thread, so progress polling runs there. onDestroy removes its pending
     * posts.
     */
    private val handler = Handler()
    private var clickCopyLaunchWx = false

    /** 更新wb加载进度工具 */
    private val updateProgressRunnable = object : Runnable {
        override fun run() {
            // Runs every 100 ms until progress reaches 100. It then hides the bar, ends
            // pull-to-refresh, sets the title and removes any queued copy of itself.
            val progress = webview.progress
            val title = webview.title ?: ""
            if (progress == 100) {
                progressBar.hide()
                vRefresh.isRefreshing = false
                toolbar.setTitle(title)
                handler.removeCallbacks(this)
            } else {
                progressBar.show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the progress change is animated; older versions set it directly.
                    progressBar.setProgress(progress, true)
                } else {
                    progressBar.progress = progress
                }
                handler.postDelayed(this, 100)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the Glide targets so pending loads do not call back into a destroyed activity.
        // Removing the runnable stops polling from touching its views.
        imageTarget?.apply {
            Glide.with(this@CommonH5Activity).clear(this)
        }
        bitmapTargets.forEach { Glide.with(applicationContext).clear(it) }
        bitmapTargets.clear()
        handler.removeCallbacks(updateProgressRunnable)
    }

    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)

        // Because the window uses layout-fullscreen flags, the top inset pads the toolbar and the
        // bottom inset pads the container.
        toolbar.updatePadding(
            top = t
        )

        container.updatePadding(
            bottom = b
        )
    }

    /**
     * 去登录
     */
    fun toLogin() {
        // For the signup type, the block passed to doLoggedIn rebuilds the signup URL, picking up
        // the current user key, and reloads the page.
        doLoggedIn {
            when (mType) {
                H5_TYPE_SIGNUP -> {
                    // 登录完成刷新h5
                    mH5Url = getH5SignUpUrl(true)
                    webview.loadUrl(mH5Url)
                }
            }
        }
    }

    private fun getH5SignUpUrl(fromLoginCallback: Boolean = false): String {
        // Builds the query from the stored user key, the channel id and the referSource extra
        // (empty when the extra is absent).
        val userPrefs: UserPrefs by inject()
        val key = userPrefs.key
        val referId = getChannelId()
        val referSource = intent.getStringExtra(EXTRA_REFERSOURCE) ?: ""
        val parameter = "key=$key&referId=$referId&refersource=$referSource"

        return "https://h5.example/statich5/hx/app-signin.html?$parameter"
    }

    private fun doOnBackPressed() {
        // The add-teacher flow logs a back event. If copy was clicked, it finishes and opens
        // MainActivity's study page, passing true only for the fake type; otherwise it shows the
        // quit dialog. Every other type goes back in history or finishes.
        if (mType == H5_TYPE_ALI_LOGIN_ADD_TEACHER) {
            // 添加老师流程的返回事件使用自己的逻辑 - start
            when (fromType) {
                ADD_TEACHER_TYPE_LIST -> log("mc_click_add_teacher4_back_event")
                ADD_TEACHER_TYPE_FAKE -> log("mc_click_add_teacher4_fake_back_event")
                ADD_TEACHER_TYPE_MAIN -> log("mc_click_add_teacher4_main_back_event")
            }

            if (clickCopyLaunchWx) {
                finish()
                MainActivity.actionStart(this, MainActivity.STUDY_PAGE, fromType == ADD_TEACHER_TYPE_FAKE)
            } else {
                // 弹窗
                var relId: Long = -1

                try {
                    // When teacherInfo or its relId is missing, or the conversion throws, relId
                    // stays -1. In the same way, wxNumber below falls back to an empty string.
                    relId = teacherInfo?.relId?.toLong() ?: -1
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val wxNumber = teacherInfo?.wxNumber ?: ""

                val dlg = AliLoginQuitAddDlg.newInstance(wxNumber, relId, fromType)

                dlg.show(supportFragmentManager, "AliLoginQuitAddDlg")

                when (fromType) {
                    ADD_TEACHER_TYPE_LIST -> log("mc_show_add_teacher4_dlg_event")
                    ADD_TEACHER_TYPE_FAKE -> log("mc_show_add_teacher4_fake_dlg_event")
                    ADD_TEACHER_TYPE_MAIN -> log("mc_show_add_teacher4_main_dlg_event")
                }
            }

            return
            // 添加老师流程的返回事件使用自己的逻辑 - end
        }

        // Steps back through page history first; the activity closes only when there is none left.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }

    private fun log(event: String) {
        // Every event is sent with the current channel id attached.
        getLogService().event(event, mapOf("channel" to getChannelId()))
    }

    private fun handleFile(file: File) {
        // A regular file is sent as a single file URI and the pending callback cleared; when there
        // is no pending callback, it is ignored. Anything that is not a regular file cancels with
        // an empty result.
        if (file.isFile) {
            // 检查返回内容
            if (mUploadMessageArray == null) {
                return
            }
            val uriArray = arrayOf(Uri.fromFile(file))
            mUploadMessageArray!!.onReceiveValue(uriArray)
            mUploadMessageArray = null
        } else {
            onReceiveValue()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Order matters: leaving fullscreen video comes first, then the add-teacher back logic,
        // then page history. A back key event is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                currentChromeClient?.onHideCustomView()
                return true
            }
            if (mType == H5_TYPE_ALI_LOGIN_ADD_TEACHER) {
                doOnBackPressed()
                return true
            }
            if (webview != null && webview.canGoBack()) {
                webview.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun getAbsolutePath(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null) {
            data = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null,
                null,
                null
            )
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return data
    }

    /**
     * Answers the pending chooser with an empty array and clears it, so the page can open its file
     * input again.
     */
    private fun onReceiveValue() {
        //文件选择事件还原成原始状态
        if (mUploadMessageArray != null) {
            mUploadMessageArray!!.onReceiveValue(emptyArray())
            mUploadMessageArray = null
        }
    }

    override fun showSelectImageDialog(
        onSuccess: ((String) -> Unit)?,
        onError: ((e: Throwable) -> Unit)?
    ) {
        // Opens a bottom dialog whose callback chooses camera or gallery. Each runs only after its
        // permission check passes right away.
        val dialog = SelectPicDialog(this)
        dialog.show(Gravity.BOTTOM)
        dialog.callback = { isTakePhoto ->
            if (isTakePhoto) {
                checkCameraPermissions {
                    takePhoto(onSuccess, onError)
                }
            } else {
                checkReadPermissions {
                    selectImage(onSuccess, onError)
                }
            }
        }
    }

    private fun checkCameraPermissions(permitted: () -> Unit) {
        // When permission is already granted, the block runs immediately. Otherwise only a request
        // is made and the block is not kept; onRequestPermissionsResult continues the flow by
        // request code.
        val hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_PERIMISSION
            )
        } else {
            permitted.invoke()
        }
    }

    private fun checkReadPermissions(permitted: () -> Unit) {
        val hasPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_READ_PERIMISSION
            )
        } else {
            permitted.invoke()
        }
    }

    private fun checkWritePermissions(permitted: () -> Unit) {

        val hasPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_WRITE_PERIMISSION
            )
        } else {
            permitted.invoke()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A denied camera or read permission cancels the pending file chooser and shows an
        // explanation dialog. A denied write permission only shows the dialog and leaves
        // pendingSaveImageUrl set.
        when (requestCode) {
            REQUEST_CAMERA_PERIMISSION -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()

                } else {
                    onReceiveValue()
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("提示")
                    builder.setMessage(R.string.camera_tip_permission)
                    builder.setPositiveButton("确定") { dialog, _ ->
                        dialog?.dismiss()
                    }
                    builder.show()
                }
            }

            REQUEST_READ_PERIMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectImage()
                } else {
                    onReceiveValue()
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("提示")
                    builder.setMessage(R.string.photo_tip_permission)
                    builder.setPositiveButton("确定") { dialog, _ ->
                        dialog?.dismiss()
                    }
                    builder.show()
                }
            }

            REQUEST_WRITE_PERIMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the download held since the page asked to save, then clears it so it
                    // cannot run twice.
                    pendingSaveImageUrl?.let { onDownloadImage(it) }
                    pendingSaveImageUrl = null
                
                } else {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("提示")
                    builder.setMessage(R.string.photo_tip_permission)
                    builder.setPositiveButton("确定") { dialog, _ ->
                        dialog?.dismiss()
                    }
                    builder.show()
                }
            }
        }
    }

    override fun onImageSelectFailed(type: SelectImageDelegate.Type, throwable: Throwable) {
        super.onImageSelectFailed(type, throwable)
        // Any selection failure cancels the pending file chooser.
        onReceiveValue()
    }

    override fun onImageSelected(type: SelectImageDelegate.Type, filePath: String) {
        super.onImageSelected(type, filePath)
        try {
            // Compresses the chosen image before passing it on. A compression exception cancels
            // the chooser instead of leaving it waiting.
            val imageFile = compress(
                this,
                filePath
            )
            handleFile(imageFile)
        } catch (e: Exception) {
            e.printStackTrace()
            onReceiveValue()
        }
    }
}
