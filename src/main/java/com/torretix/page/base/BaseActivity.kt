package com.torretix.page.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.privenix.privacy.permission.PermissionManager
import com.torretix.R
import com.torretix.app.di.DINameTable.ERROR_INTERCEPTOR_TOAST
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.login.LoginActivity
import com.torretix.permission.PermissionCallback
import hx.infrastructure.android.app.fullscreenWithSystemBar
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService
import hx.infrastructure.rxjava.DisposableActivity
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Base of the app's pages.
 *
 * A legacy page keeps the system bars and shows a white status bar with dark icons. Any other page
 * is laid out under a transparent status bar and gets the window insets through
 * [onApplySystemWindowInsets].
 *
 * @param isLegacy keep the system bars, with a white status bar.
 * @param hideActionBar hide the theme's action bar.
 * @param isTranslucent make the status bar translucent.
 * @param isUnityBlue paint the status bar in the app's blue.
 * @param ok2UseCase accepted from subclasses; the base does nothing with it.
 */
abstract class BaseActivity(
    private val isLegacy: Boolean = false,
    private val hideActionBar: Boolean = false,
    private val isTranslucent: Boolean = false,
    private val isUnityBlue: Boolean = false,
    @Suppress("unused") private val ok2UseCase: Boolean = false,
) : DisposableActivity(), GuestContract.NormalPage {

    companion object {
        private const val REQUEST_CODE_LOGIN = 256
        const val RESULT_LOGIN_SUCCESS = 4097
        const val RESULT_LOGIN_CANCEL = 4098
    }

    val toastInterceptor: ErrorInterceptor by inject(named(ERROR_INTERCEPTOR_TOAST))

    @get:JvmName("logServiceInstance")
    val logService: LogService by inject()

    /** The same, in the call form that some pages use. */
    fun getLogService(): LogService = logService

    private val userPrefs: UserPrefs by inject()

    /**
     * True once the first insets have reached this page; the values below hold the latest ones.
     */
    var systemWindowsInsetSettled = false
        private set
    var systemWindowInsetLeft = 0
        private set
    var systemWindowInsetTop = 0
        private set
    var systemWindowInsetRight = 0
        private set
    var systemWindowInsetBottom = 0
        private set

    private var pendingBlock: (() -> Unit)? = null
    private var isLoginRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hideActionBar) supportActionBar?.hide()
        if (!isLegacy) fullscreenWithSystemBar()
        window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            systemWindowInsetLeft = insets.systemWindowInsetLeft
            systemWindowInsetTop = insets.systemWindowInsetTop
            systemWindowInsetRight = insets.systemWindowInsetRight
            systemWindowInsetBottom = insets.systemWindowInsetBottom
            systemWindowsInsetSettled = true
            onApplySystemWindowInsets(
                systemWindowInsetLeft,
                systemWindowInsetTop,
                systemWindowInsetRight,
                systemWindowInsetBottom,
            )
            v.onApplyWindowInsets(insets)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isLegacy && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
        if (isTranslucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (isUnityBlue) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.app_blue)
        }
    }

    /**
     * Called with the system window insets each time they are dispatched to the window.
     */
    protected open fun onApplySystemWindowInsets(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) = Unit

    override fun onResume() {
        super.onResume()
        logService.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        logService.onPause(this)
    }

    /**
     * Tells the callback whether the permission is granted or still has to be asked for; it asks
     * for nothing itself.
     */
    protected fun onRequestPermission(permissionName: String, callback: PermissionCallback) {
        if (ActivityCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED) {
            callback.onGrantedPermission()
        } else {
            callback.onRequestPermission()
        }
    }

    /**
     * Explains why the permission is needed and offers the app's settings; with isFinish, cancel
     * closes the page.
     */
    protected fun onShowPermissionRejectDialog(permissionName: String, isFinish: Boolean = false) {
        AlertDialog.Builder(this)
            .setTitle("申请权限")
            .setMessage(createPermissionMessage(permissionName))
            .setPositiveButton("确认") { _, _ -> PermissionManager.onGoSetting(this) }
            .setNegativeButton("取消") { _, _ -> if (isFinish) finish() }
            .show()
    }

    private fun createPermissionMessage(permissionName: String): String {
        return when (permissionName) {
            Manifest.permission.CAMERA -> "请授予摄像头权限,以便您能够使用拍摄作业、拍摄头像、扫描二维码等相关功能"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "请授予写入存储权限,以便您能够在学习过程中缓存对应的图片、视频、音频等相关资源"
            Manifest.permission.RECORD_AUDIO -> "请授予录音权限,以便您能够使用语音作业、语音跟读题目、语音答题等相关功能"
            Manifest.permission.READ_EXTERNAL_STORAGE -> "请授予读取存储权限,以便您能够使用选择作业、选择头像、下载海报、读取缓存资源等相关功能"
            else -> ""
        }
    }

    fun isLoggedIn(): Boolean {
        // A null or empty key counts as logged out.
        return TextUtils.isEmpty(userPrefs.key).not()
    }

    override fun doLoggedIn(block: () -> Unit) {
        // Stops a second login screen from opening while one is already awaiting its result.
        if (isLoginRequested) return
        if (!isLoggedIn()) {
            isLoginRequested = true
            // The block runs only after login succeeds.
            pendingBlock = block
            startActivityForResult(
                Intent(this, LoginActivity::class.java).apply {
                    putExtra("requestCode", REQUEST_CODE_LOGIN)
                },
                REQUEST_CODE_LOGIN
            )
        } else {
            block.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOGIN) {
            when (resultCode) {
                RESULT_LOGIN_SUCCESS -> onLoginSuccess()
                else -> onLoginCancel()
            }
        }
    }

    override fun onLoginSuccess() {
        pendingBlock?.invoke()
        pendingBlock = null
        isLoginRequested = false
    }

    override fun onLoginCancel() {
        pendingBlock = null
        isLoginRequested = false
    }
}
