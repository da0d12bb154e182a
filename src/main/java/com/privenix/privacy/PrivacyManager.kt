/*
 * Holds the privacy module's process-wide configuration as a singleton and is the entry point host
 * apps call into. init stores the application context and configs, builds the Retrofit service,
 * initialises ProtocolManager and then sets hasInit. The screen openers, logout-flag and agreement
 * methods return early, or return false, until that flag is set. Logout flags live in a private
 * SharedPreferences file keyed by user number. getUpdateProtocolInfo fetches protocol data off the
 * main thread and hands it to ProtocolManager, at most once per ten-minute window.
 */
package com.privenix.privacy

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.privenix.privacy.bean.AppUpdateAllBean
import com.privenix.privacy.config.AppConfig
import com.privenix.privacy.config.PermissionConfig
import com.privenix.privacy.config.ThemeConfig
import com.privenix.privacy.cst.AppSource
import com.privenix.privacy.license.BusinessLicenseActivity
import com.privenix.privacy.logout.PrivacyLogoutActivity
import com.privenix.privacy.observer.NetworkObserver
import com.privenix.privacy.permission.list.PermissionListActivity
import com.privenix.privacy.protocol.ProtocolDetailActivity
import com.privenix.privacy.protocol.ProtocolManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

object PrivacyManager {

    /**
     * Subdirectory name passed to getExternalFilesDir by getPrivacyDir.
     */
    private const val PRIVACY_DIR_NAME = "HxxPrivacy"
    //异步获取协议时间间隔
    private const val UPDATE_TIME_INTERVAL = 10 * 60 * 1000L

    private const val PRIVACY_PREFERENCE_FILE_NAME = "privacy_common_data"
    /**
     * Returned unchanged by getLoginCheckBoxSelectPath, as the next constant is by
     * getLoginCheckBoxUnSelectPath; this object does not read either one anywhere else.
     */
    private const val LOGIN_SELECT_CHECK_BOX_PATH = "privacy_agree_login_s"
    private const val LOGIN_NORMAL_CHECK_BOX_PATH = "privacy_agree_login_n"

    /**
     * Prefix of the per-user logout keys; onRequestUserLogout and onQueryUserLogout must build the
     * same key, e.g. number 42 gives privacy_logout_prefix-42.
     */
    private const val PRIVACY_LOGOUT_PREFIX = "privacy_logout_prefix"

    /**
     * These lateinit fields are assigned only by init; the internal getters that read them do not
     * check hasInit, so calling one first throws UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Context
    private lateinit var mAppConfig: AppConfig
    private lateinit var mThemeConfig: ThemeConfig
    private lateinit var mPermissionConfig: PermissionConfig
    private lateinit var mRetrofit: Retrofit
    private lateinit var mService: PrivacyService

    private var debugEnabled = false

    /**
     * Start time of the current throttle window for getUpdateProtocolInfo; because it starts at 0,
     * the first call always proceeds.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Set last in init, so the guarded methods stay no-ops until every field above has been
     * assigned.
     */
    private var hasInit = false

    private var onPrivacyLogoutListener: OnPrivacyLogoutListener? = null

    /**
     * Keeps only the application context, so the singleton does not hold on to an Activity. The
     * Retrofit instance must exist before the service is created from it. Calling init again
     * replaces all stored configs.
     */
    fun init(
        context: Context,
        appConfig: AppConfig,
        themeConfig: ThemeConfig = ThemeConfig(),
        permissionConfig: PermissionConfig = PermissionConfig(true),
        isDebug: Boolean = false
    ) {
        mApplication = context.applicationContext
        mAppConfig = appConfig
        debugEnabled = isDebug
        mThemeConfig = themeConfig
        mPermissionConfig = permissionConfig
        mRetrofit = HttpManager.createRetrofit()
        mService = mRetrofit.create(PrivacyService::class.java)
        ProtocolManager.init()
        hasInit = true
    }

    //环境：正式、测试、开发
    private val mEnvironmentArray = arrayListOf("product", "beta", "develop")

    //默认正式环境
    private var mEnvironment = "product"

    /**
     * Values outside the three listed names, including case variants, are ignored and the previous
     * environment is kept.
     */
    fun setEnvironment(value: String) {
        if (mEnvironmentArray.contains(value)) {
            this.mEnvironment = value
        }
    }

    /**
     * 注册隐私注销回调
     */
    fun registerPrivacyLogout(listener: OnPrivacyLogoutListener) {
        this.onPrivacyLogoutListener = listener
    }

    /**
     * 反注册隐私注销回调
     */
    fun unRegisterPrivacyLogout() {
        this.onPrivacyLogoutListener = null
    }

    internal fun isDebug() = debugEnabled

    internal fun getApplication(): Context = mApplication

    internal fun getPackageName(): String = getApplication().packageName

    /**
     * Matches the host's package name against each known AppSource and falls back to UNKNOWN when
     * none match.
     */
    internal fun getAppSource(): AppSource {
        return when (getPackageName()) {
            AppSource.WRITE.packageName -> {
                AppSource.WRITE
            }
            AppSource.YW.packageName -> {
                AppSource.YW
            }
            AppSource.ART.packageName -> {
                AppSource.ART
            }
            else -> {
                AppSource.UNKNOWN
            }
        }
    }

    internal fun getAppName() = mAppConfig.appName

    internal fun getPlatform() = mAppConfig.platform

    internal fun getUserSource() = mAppConfig.source

    internal fun getUpdateUrl() = mAppConfig.updateUrl

    internal fun getEnvironment() = this.mEnvironment

    internal fun getThemeConfig() = mThemeConfig

    internal fun getPermissionConfig() = mPermissionConfig

    internal fun getService() = mService

    /**
     * May return null when external storage is not available, per the Android API.
     */
    internal fun getPrivacyDir() =
        getApplication().getExternalFilesDir(PRIVACY_DIR_NAME)

    internal fun getLogoutListener() = onPrivacyLogoutListener

    /**
     * Finishes and removes every task of this app. Before init, the lateinit access fails inside
     * the try and is only printed, like any other exception here.
     */
    fun onExitApp() {
        try {
            val activityManager =
                getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTasks = activityManager.appTasks
            appTasks?.forEach {
                it.finishAndRemoveTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onOpenPrivacyLogout(context: Context, authorization: String) {
        if (!hasInit) return
        val intent = Intent(context, PrivacyLogoutActivity::class.java)
        // The authorization reaches the logout screen as an extra under this key.
        intent.putExtra("key_user_authorization", authorization)
        context.startActivity(intent)
    }

    fun onRequestUserLogout(number: String) {
        if (!hasInit) return
        val editor: SharedPreferences.Editor = getApplication().getSharedPreferences(
            PRIVACY_PREFERENCE_FILE_NAME,
            Context.MODE_PRIVATE
        ).edit()
        // Only ever writes true; nothing here clears the flag. apply() updates memory at once and
        // persists asynchronously, so an immediate onQueryUserLogout already sees the flag.
        editor.putBoolean(
            "$PRIVACY_LOGOUT_PREFIX-$number",
            true
        )
        editor.apply()
    }

    fun onQueryUserLogout(number: String): Boolean {
        if (!hasInit) return false
        return getApplication().getSharedPreferences(
            PRIVACY_PREFERENCE_FILE_NAME,
            Context.MODE_PRIVATE
        ).getBoolean(
            "$PRIVACY_LOGOUT_PREFIX-$number",
            false
        )
    }

    fun getUpdateProtocolInfo() {
        if (!hasInit) return
        val updateProtocolUrl = mAppConfig.updateUrl
        if (updateProtocolUrl.isEmpty()) return
        val currentTime = System.currentTimeMillis()
        // Throttles to one request per 10 * 60 * 1000 = 600000 ms: a call at t proceeds, one at t
        // + 5 min returns here, and one at t + 10 min proceeds.
        if (currentTime - lastUpdateTime < UPDATE_TIME_INTERVAL) {
            return
        }
        // Recorded before the request is sent, so a failed request still blocks retries for the
        // rest of the window.
        lastUpdateTime = currentTime

        // Network work runs on the IO scheduler and the result is delivered on the main thread.
        // The subscription is not kept, so it cannot be cancelled from here.
        getService().getAppUpdateInfo(
            updateProtocolUrl
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : NetworkObserver<AppUpdateAllBean>() {
            override fun onSuccess(data: AppUpdateAllBean) {
                super.onSuccess(data)
                ProtocolManager.onUpdateProtocolInfo(data)
            }
        })
    }

    fun isAgreeProtocol(): Boolean {
        if (!hasInit) return false
        return ProtocolManager.hasUserAgreeProtocol()
    }

    fun isAgreeMinorProtocol(): Boolean {
        if (!hasInit) return false
        return ProtocolManager.hasUserAgreeMinorProtocol()
    }

    fun onOpenPermission(context: Context, authorization: String) {
        if (!hasInit) return
        val intent = Intent(context, PermissionListActivity::class.java)
        intent.putExtra("key_user_authorization", authorization)
        context.startActivity(intent)
    }

    fun onOpenServiceProtocol(context: Context) {
        if (!hasInit) return
        // Each protocol opener passes its own distinct fixed code to
        // ProtocolDetailActivity.launch.
        ProtocolDetailActivity.launch(
            context,
            1
        )
    }

    fun onOpenPrivacyProtocol(context: Context) {
        if (!hasInit) return
        ProtocolDetailActivity.launch(
            context,
            2
        )
    }

    fun onOpenPermissionUseDesc(context: Context) {
        if (!hasInit) return
        ProtocolDetailActivity.launch(
            context,
            3
        )
    }

    fun onOpenThirdUseDesc(context: Context) {
        if (!hasInit) return
        ProtocolDetailActivity.launch(
            context,
            4
        )
    }

    fun onOpenThirdCollectDesc(context: Context) {
        if (!hasInit) return
        ProtocolDetailActivity.launch(
            context,
            5
        )
    }

    fun onOpenBusinessLicense(context: Context) {
        if (!hasInit) return
        BusinessLicenseActivity.launch(context)
    }

    /**
     * Unlike the openers, this does not check hasInit; it returns the caller's default while
     * ProtocolManager holds no URL.
     */
    fun getNewestServiceProtocolUrl(default: String): String {
        return ProtocolManager.serviceProtocolUrl ?: default
    }

    fun getNewestPrivacyProtocolUrl(default: String): String {
        return ProtocolManager.privacyProtocolUrl ?: default
    }

    fun getLoginCheckBoxSelectPath() = LOGIN_SELECT_CHECK_BOX_PATH

    fun getLoginCheckBoxUnSelectPath() = LOGIN_NORMAL_CHECK_BOX_PATH

    /**
     * Only one listener is held: registerPrivacyLogout replaces any earlier one and
     * unRegisterPrivacyLogout clears it.
     */
    interface OnPrivacyLogoutListener {

        fun onLogout()

    }

}
