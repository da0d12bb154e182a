/*
 * Base fragment that adds three shared behaviours: window-inset delivery, runtime-permission
 * checks with a dialog that sends the user to settings, and login gating. Insets reach subclasses
 * each time a view is created, taken either from the hosting BaseActivity's stored values or from
 * a listener on the root view. For login gating, doLoggedIn stores a pending block, sets a flag
 * and launches LoginActivity with request code 256. onActivityResult then sends the result to
 * onLoginSuccess or onLoginCancel, and both of those clear that state.
 */
package com.torretix.page.base

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.privenix.privacy.permission.PermissionManager
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.login.LoginActivity
import com.torretix.permission.PermissionCallback
import hx.infrastructure.rxjava.DisposableFragment
import org.koin.android.ext.android.inject

abstract class BaseFragment : DisposableFragment, GuestContract.NormalPage {

    constructor() : super()

    constructor(@LayoutRes layout: Int) : super(layout)

    /**
     * The block is waiting for a login result. It is set only by doLoggedIn and cleared by
     * onLoginSuccess or onLoginCancel.
     */
    private var pendingBlock: (() -> Unit)? = null
    private var isLoginRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer fires once for each new view lifecycle, so a view rebuilt from the back
        // stack gets its insets again.
        viewLifecycleOwnerLiveData.observe(this) {
            val baseActivity = activity as? BaseActivity ?: return@observe
            val rootView = view ?: return@observe
            // When the activity has already recorded its insets, they are applied directly.
            // Otherwise a listener waits for the next dispatch on the root view.
            if (baseActivity.systemWindowsInsetSettled) {
                onApplySystemWindowInsets(
                    baseActivity.systemWindowInsetLeft,
                    baseActivity.systemWindowInsetTop,
                    baseActivity.systemWindowInsetRight,
                    baseActivity.systemWindowInsetBottom,
                )
            } else {
                rootView.setOnApplyWindowInsetsListener { v, insets ->
                    onApplySystemWindowInsets(
                        insets.systemWindowInsetLeft,
                        insets.systemWindowInsetTop,
                        insets.systemWindowInsetRight,
                        insets.systemWindowInsetBottom,
                    )
                    // The insets are returned unchanged rather than consumed.
                    insets
                }
            }
        }
    }

    /**
     * The default does nothing; subclasses override it to pad their own views.
     */
    protected open fun onApplySystemWindowInsets(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) = Unit

    /**
     * 判断权限是否允许
     */
    protected fun onRequestPermission(permissionName: String, callback: PermissionCallback) {
        // Only the check happens here. Asking for the permission is left to the callback's
        // onRequestPermission.
        if (ActivityCompat.checkSelfPermission(requireContext(), permissionName) == PackageManager.PERMISSION_GRANTED) {
            callback.onGrantedPermission()
        } else {
            callback.onRequestPermission()
        }
    }

    /**
     * 显示权限拒绝弹框
     */
    protected fun onShowPermissionRejectDialog(permissionName: String, isFinish: Boolean = false) {
        // Only camera, audio and storage permissions have a mapped message; any other name gets
        // empty text.
        val message = createPermissionMessage(permissionName)
        val alert = AlertDialog.Builder(requireContext()) //创建警告框
        alert.setTitle("申请权限") //设置标题
        alert.setMessage(message) //设置内容
        alert.setPositiveButton("确认", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                PermissionManager.onGoSetting(requireContext())
            }
        })
        alert.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // The host activity is closed only when isFinish is true; otherwise dismissing the
                // dialog has no effect.
                if (isFinish) requireActivity().finish()
            }
        })
        alert.show() //显示对话框
    }

    private fun createPermissionMessage(permissionName: String): String {
        return when (permissionName) {
            Manifest.permission.CAMERA -> {
                "请授予摄像头权限,以便您能够使用拍摄作业、拍摄头像、扫描二维码等相关功能"
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                "请授予写入存储权限,以便您能够在学习过程中缓存对应的图片、视频、音频等相关资源"
            }
            Manifest.permission.RECORD_AUDIO -> {
                "请授予录音权限,以便您能够使用语音作业、语音跟读题目、语音答题等相关功能"
            }
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                "请授予读取存储权限,以便您能够使用选择作业、选择头像、下载海报、读取缓存资源等相关功能"
            }
            else -> {
                ""
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 256 matches the request code used in doLoggedIn. Any result code other than RESULT_LOGIN_SUCCESS or
            // RESULT_LOGIN_CANCEL leaves the pending block and flag as they are.
            256 -> {
                when (resultCode) {
                    BaseActivity.RESULT_LOGIN_SUCCESS -> onLoginSuccess()
                    BaseActivity.RESULT_LOGIN_CANCEL -> onLoginCancel()
                }
            }
        }
    }

    fun isLoggedIn(): Boolean {
        // UserPrefs is resolved through Koin on every call. A null or empty key counts as logged
        // out.
        val userPrefs: UserPrefs by inject()
        return TextUtils.isEmpty(userPrefs.key).not()
    }

    /**
     * No pending state is kept here, so the block runs only if the user is already logged in, not
     * after a later login.
     */
    fun requestLoggedIn(block: () -> Unit) {
        if (isLoggedIn().not()) {
            val activityField = activity
            if (activityField is BaseActivity) {
                startActivity(Intent(activityField, LoginActivity::class.java))
            }
        } else {
            block.invoke()
        }
    }

    override fun doLoggedIn(block: () -> Unit) {
        // While a login is outstanding, any further call returns at once and its block is
        // discarded.
        if (isLoginRequested) return

        val activityField = activity
        // If the host is not a BaseActivity, neither login nor the block happens.
        if (activityField !is BaseActivity) return

        if (!isLoggedIn()) {
            isLoginRequested = true
            pendingBlock = block
            startActivityForResult(
                Intent(activityField, LoginActivity::class.java).apply {
                    // The same code 256 is also passed as an extra, so LoginActivity can read it.
                    putExtra("requestCode", 256)
                },
                256
            )
        } else {
            block.invoke()
        }
    }

    override fun onLoginSuccess() {
        // The block runs before the state is reset.
        pendingBlock?.invoke()
        pendingBlock = null
        isLoginRequested = false
    }

    override fun onLoginCancel() {
        pendingBlock = null
        isLoginRequested = false
    }

}
