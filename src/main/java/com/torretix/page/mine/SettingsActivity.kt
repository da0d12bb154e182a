/*
 * Builds a settings screen from a list of named entry rows handled by the base entry activity. It
 * wires each row to another screen, a privacy page, a push switch or a cache-clearing dialog, and
 * pins a logout button to the bottom of the root layout. Logout runs the logout use case, and on
 * success unbinds the analytics and push accounts, clears user config prefs and restarts at the
 * pre-login or login screen. The activity is registered with EventBus from onCreate to onDestroy,
 * and an account-cancel event in that window runs the same logout but routes to login.
 */
package com.torretix.page.mine

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.alibaba.sdk.android.push.CommonCallback
import com.privenix.privacy.PrivacyManager
import com.torretix.BuildConfig
import com.torretix.R
import com.torretix.app.event.CancelAccountQuitEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.help.OSLActivity
import com.torretix.page.login.LoginActivity
import com.torretix.page.login.PreLoginActivity
import com.torretix.page.mine.component.EntryView
import com.torretix.thirdparty.push.PushManager
import com.torretix.thirdparty.umeng.UmengManager
import com.torretix.usecase.user.GetCachedUserUseCase
import com.torretix.usecase.user.LogOutUseCase
import com.torretix.widget.LoadingDialog
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.rxjava.defaultSchedulers
import com.torretix.util.LogUtils
import java.io.File
import kotlin.LazyThreadSafetyMode
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * 设置
 */
class SettingsActivity : BaseEntryActivity(true) {

    override fun toolbarTitle() = "设置"

    private val userConfigPrefs: UserConfigPrefs by inject()
    private val prefs: UserPrefs by inject()
    private val getCachedUserUseCase: GetCachedUserUseCase by inject()
    private val logOutUseCase: LogOutUseCase by inject()

    private lateinit var btnQuit: Button

    /**
     * Each string is both an item returned by entryNames and the key used with entries[...] below,
     * so renaming one changes both the list and every lookup.
     */
    private val entryAccountCenter = "账户中心"
    private val entryNotification = "消息通知"
    private val entryAboutUs = "关于我们"
    private val entryClearCache = "清除缓存"
    private val entryPermissionMgr = "隐私设置"
    private val entryUserProtocol = "软件许可及服务协议"
    private val entryPrivatePolicy = "隐私权政策"
    private val entryBusinessLicense = "营业执照"
    private val entryHelp = "开源代码许可"
    private val entryQASettings = "测试设置"

    /**
     * takeIf yields null outside debug builds and listOfNotNull drops it, so release builds list
     * nine names and the QA click wiring finds no row.
     */
    public override fun entryNames() = listOf(entryAccountCenter, entryNotification, entryAboutUs, entryClearCache, entryPermissionMgr, entryUserProtocol, entryPrivatePolicy, entryBusinessLicense, entryHelp) + listOfNotNull(entryQASettings.takeIf { BuildConfig.DEBUG })

    /**
     * Hides the edit field and divider of every row, so rows show only their title, right-hand
     * text and arrow or switch.
     */
    override fun EntryView.defaultEntryStyle() {
        editText.visibility = View.GONE
        line.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must come before any CancelAccountQuitEvent can be delivered, and it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initViews()
    }

    private fun initViews() {
        // The inherited layout has a save button; this screen has nothing to save, so it is
        // hidden.
        findViewById<Button>(R.id.btnSave).visibility = View.GONE

        entries[entryAccountCenter]?.apply {
            // blockingGet waits on the calling thread for the cached user so the phone number is
            // filled in before the screen is shown.
            tvRight.text = getCachedUserUseCase.execute().blockingGet().cellphone
            tvRight.setTextColor(ResourcesCompat.getColor(resources, R.color.gray, null))
        }

        entries[entryNotification]?.apply {
            this.showSwitchCompat()
            // The saved state is applied before the listener is attached, so restoring it does not
            // call PushManager.
            compat.isChecked = userConfigPrefs.isOpenNotification
            // Push is switched on the SDK first and only then persisted, so the stored flag
            // follows the user's last toggle.
            compat.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) PushManager.turnOnPush() else PushManager.turnOffPush()
                userConfigPrefs.isOpenNotification = isChecked
            }
        }

        entries[entryClearCache]?.apply {
            tvRight.setTextColor(ResourcesCompat.getColor(resources, R.color.yellow, null))
            // The size is recomputed from disk, for example 5120 bytes of media files and a small
            // cache directory give "5KB".
            tvRight.text = "${cacheSize}KB"
            arrow.visibility = View.GONE
        }

        btnQuit = Button(this@SettingsActivity).apply {
            text = "退出登录"
            setTextColor(ResourcesCompat.getColor(resources, R.color.yellow, null))
            textSize = 18F
            gravity = Gravity.CENTER
            background = ColorDrawable(Color.WHITE).clickFeedback(this@SettingsActivity)
            setOnClickListener {
                // quit disables the button while logout runs, and this check ignores taps in that
                // state.
                if (btnQuit.isEnabled) {
                    AlertDialog.Builder(this@SettingsActivity).apply {
                        setMessage("确定要退出登录吗？")
                        setTitle("退出登录")

                        setPositiveButton("确认") { _, _ ->
                            quit()
                        }
                        setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                    }.create().apply {
                        // The dialog is shown first because its buttons are only available after
                        // show, and the ?. calls cope with a button that is missing.
                        show()
                        val colorPositive = ResourcesCompat.getColor(context.resources, hx.infrastructure.R.color.alert_dialog_positive, null)
                        val colorOthers = ResourcesCompat.getColor(context.resources, hx.infrastructure.R.color.black3, null)
                        getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(colorPositive)
                        getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(colorOthers)
                        getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(colorOthers)
                    }
                }
            }
        }

        // Converts 50dp to pixels and truncates, so a density of 3.0 gives 150 px.
        val barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, this@SettingsActivity.resources.displayMetrics).toInt()
        findViewById<ConstraintLayout>(R.id.root).apply {
            // Full width, pinned to the bottom of the parent root layout.
            addView(btnQuit, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, barHeight).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            })

            val line = View(this@SettingsActivity).apply {
                setBackgroundColor(Color.parseColor("#DDDDDD"))
            }
            // A 1 px divider whose 50dp bottom margin matches the button height, so it sits on the
            // button's top edge.
            addView(line, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 1).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, this@SettingsActivity.resources.displayMetrics).toInt()
            })
        }

        entries[entryAccountCenter]?.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, AccountCenterActivity::class.java))
        }
        entries[entryAboutUs]?.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, AboutUsActivity::class.java))
        }

        entries[entryUserProtocol]?.setOnClickListener {
            PrivacyManager.onOpenServiceProtocol(this@SettingsActivity)
        }
        entries[entryPrivatePolicy]?.setOnClickListener {
            PrivacyManager.onOpenPrivacyProtocol(this@SettingsActivity)
        }

        entries[entryBusinessLicense]?.setOnClickListener {
            PrivacyManager.onOpenBusinessLicense(this@SettingsActivity)
        }

        // Opens the permission page with the number stored in UserPrefs.
        entries[entryPermissionMgr]?.setOnClickListener {
            PrivacyManager.onOpenPermission(this@SettingsActivity, prefs.number)
        }

        entries[entryClearCache]?.setOnClickListener {
            AlertDialog.Builder(this@SettingsActivity).apply {
                setTitle(entryClearCache)
                setMessage("确定要清除缓存吗？")
                setNegativeButton("取消") { _, _ -> }
                setPositiveButton("确定") { _, _ ->
                    cacheDir.deleteRecursively()
                    File(getExternalFilesDir("HeXiang").toString()).deleteRecursively()
                    // Re-reads the size after deleting so the label shows whatever remains on
                    // disk.
                    entries[entryClearCache]?.tvRight?.text = "${cacheSize}KB"
                }
            }.create().apply {
                show()
                val colorPositive = ResourcesCompat.getColor(context.resources, hx.infrastructure.R.color.alert_dialog_positive, null)
                val colorOthers = ResourcesCompat.getColor(context.resources, hx.infrastructure.R.color.black3, null)
                getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(colorPositive)
                getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(colorOthers)
                getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(colorOthers)
            }
        }
        entries[entryHelp]?.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, OSLActivity::class.java))
        }
        entries[entryQASettings]?.setOnClickListener {
            try {
                // The class is looked up by name at runtime, so a build without it only shows a
                // toast with the exception.
                val qaSettingsActivity = Class.forName("com.torretix.app.QASettingsActivity")
                startActivity(Intent(this@SettingsActivity, qaSettingsActivity))
            } catch (e: Throwable) {
                val context = this@SettingsActivity
                val msg = e.toString()
                // Click listeners run on the main thread, so the direct branch is normally taken;
                // the posted branch covers any other caller thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Sums the length of every file under both directories and truncates to KB. For example, a
     * 10,000-byte cache counts as 0, and 0 + 2047 media bytes gives 1.
     */
    private val cacheSize: Int
        get() {
            // A cache directory below 16 KB is counted as empty
            val cacheSize = cacheDir.walkTopDown().filter { it.isFile }.map { it.length() }.sum().let {
                if (it < 16384) 0L else it
            }
            val mediaCacheSize = File(getExternalFilesDir("HeXiang").toString()).walkTopDown().filter { it.isFile }.map { it.length() }.sum()

            return Math.max((cacheSize + mediaCacheSize) / 1024, 0L).toInt()
        }

    /**
     * fromCancelAccount selects the destination after logout: the login screen when true, the
     * pre-login screen otherwise.
     */
    @SuppressLint("CheckResult")
    private fun quit(fromCancelAccount: Boolean = false) {
        // Disabled before the request starts, and re-enabled only in the error handler below, so
        // after a successful logout it stays disabled.
        btnQuit.isEnabled = false
        LoadingDialog.show(this)
        logOutUseCase.execute()
                .defaultSchedulers()
                .doOnSuccess {
                    // On success, the analytics and push accounts are unbound and user config is
                    // cleared before navigating away.
                    exitUmengService()
                    exitPushService()
                    // This local delegate shadows the class property of the same name.
                    val userConfigPrefs: UserConfigPrefs by inject()
                    userConfigPrefs.clear()
                    if (fromCancelAccount) {
                        startLogin()
                    } else {
                        startBeginPager()
                    }
                }
                .doFinally {
                    // Runs on both success and error, so the loading dialog never outlives the
                    // request.
                    LoadingDialog.dismiss()
                }
                .subscribe({}, toastInterceptor.errorConsumer {
                    btnQuit.isEnabled = true
                })
                .apply { plus(this) }
    }

    /**
     * A successful unbind is ignored. A failure is logged with its code and message, and the
     * loading dialog is dismissed.
     */
    private fun exitPushService() {
        PushManager.unbindAccount(
                object : CommonCallback {
                    override fun onSuccess(response: String?) {
                        return
                    }

                    override fun onFailed(errorCode: String?, errorMsg: String?) {
                        LogUtils.e("logout: onFail$")
                        logService.error("logout PushService : onFail$errorCode & $errorMsg")
                        LoadingDialog.dismiss()
                    }
                }
        )
    }

    private fun exitUmengService() {
        UmengManager.unbindAccount()
    }

    private fun startBeginPager() {
        // Navigates only when prefs.key is empty after logout; otherwise the activity stays open
        // with the logout button disabled.
        if (TextUtils.isEmpty(prefs.key)) {
            this@SettingsActivity.runOnUiThread {
                Intent(this@SettingsActivity, PreLoginActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot
                    // return to screens of the logged-out session.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(this)
                }
            }
        }
    }

    private fun startLogin() {
        // Same check and flags as startBeginPager, but the target is the login screen.
        if (TextUtils.isEmpty(prefs.key)) {
            this@SettingsActivity.runOnUiThread {
                Intent(this@SettingsActivity, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(this)
                }
            }
        }
    }

    /**
     * MAIN delivery runs quit on the UI thread, where it touches the button and shows the loading
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelAccountQuitEvent(quitEvent: CancelAccountQuitEvent) {
        quit(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
