/*
 * Bootstraps the application process. It first decides whether this process should initialise at
 * all. If so, it starts Koin, installs a crash handler, and sets up the database, Joda-Time, the
 * privacy SDK and the push and Umeng pre-initialisation. It records every activity except
 * WXEntryActivity in ActivityStackManager and frees Glide memory when the system asks. Push
 * registration, the privacy protocol update and full Umeng initialisation are deferred: they are
 * scheduled only after both privacy protocols are accepted, run after a random 30 to 60 second
 * delay, require the app to be in the foreground, and happen at most once per process.
 */
package com.torretix.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.Glide
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.config.AppConfig
import com.privenix.privacy.config.PermissionConfig
import com.privenix.write.huawei.huaweiModule
import com.torretix.app.di.AppModule
import com.torretix.app.di.CommonUseCaseModule
import com.torretix.app.di.DataLayerModule
import com.torretix.app.di.FacilityModule
import com.torretix.app.di.HomeworkUseCaseModule
import com.torretix.app.di.MetalsCaseModule
import com.torretix.app.di.StudyUseCaseModule
import com.torretix.app.di.TaskUseCaseModule
import com.torretix.app.di.UserUseCaseModule
import com.torretix.app.di.appModule
import com.torretix.app.event.CancelAccountQuitEvent
import com.torretix.data.local.internal.database.AppDatabase
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.remote.internal2.retrofit.HxHostProvider
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.thirdparty.push.PushManager
import com.torretix.thirdparty.umeng.UmengManager
import com.torretix.util.ProcessUtil
import com.torretix.util.isHuawei
import com.torretix.wxapi.WXEntryActivity
import hx.infrastructure.android.app.ActivityStackManager
import hx.infrastructure.android.app.CrashHandler
import hx.infrastructure.app.App
import net.danlew.android.joda.JodaTimeAndroid
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import okhttp3.HttpUrl.Companion.toHttpUrl

open class MainApplication : App(), Application.ActivityLifecycleCallbacks {

    /**
     * This is assigned before the process check because canInitProcess needs the privacy-consent
     * flag, and it is read again later for the notification switch.
     */
    internal lateinit var userConfigPrefs: UserConfigPrefs

    override fun onCreate() {
        super.onCreate()

        userConfigPrefs = UserConfigPrefs(this)
        // Once the user has given consent, a secondary process stops here, so instance stays null,
        // Koin is never started and nothing below runs.
        if (!canInitProcess()) return

        instance = this

        registerActivityLifecycleCallbacks(this)

        // Koin must be started before CrashHandler(this, get()) and init(), because both resolve
        // dependencies from it.
        setupKoin()

        CrashHandler(this, get()).install()

        init()
    }

    private fun canInitProcess(): Boolean {
        // Before consent every process initialises; after it, only the process that
        // ProcessUtil.isMainProcess accepts does.
        return if (!userConfigPrefs.isAgreePrivacy) {
            //未同意隐私策略，所有进程需要初始化
            true
        } else ProcessUtil.isMainProcess(this)
    }

    private fun setupKoin() {
        val commonModules = ArrayList<Module>()
        commonModules.add(AppModule())
        commonModules.add(FacilityModule())
        commonModules.add(DataLayerModule())
        commonModules.add(CommonUseCaseModule())
        commonModules.add(UserUseCaseModule())
        commonModules.add(TaskUseCaseModule())
        commonModules.add(StudyUseCaseModule())
        commonModules.add(HomeworkUseCaseModule())
        commonModules.add(appModule())
        commonModules.add(MetalsCaseModule())
        // huaweiModule is loaded only when isHuawei() is true, so its definitions can be injected
        // only on those devices.
        if (isHuawei()) {
            commonModules.add(huaweiModule)
        }
        startKoin {
            androidLogger()
            androidContext(applicationContext)
            koin.loadModules(commonModules)
            koin.createRootScope()
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // WXEntryActivity is skipped both here and on destroy, so the add and remove calls on the
        // stack stay paired.
        if (activity.javaClass == WXEntryActivity::class.java) {
            return
        }
        ActivityStackManager.getAppManager().addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.javaClass == WXEntryActivity::class.java) {
            return
        }
        ActivityStackManager.getAppManager().removeActivity(activity)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI is hidden, all Glide memory caches are cleared; any other level is passed to
        // Glide to decide how much to trim.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        } else {
            Glide.get(this).trimMemory(level)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    private fun init() {
        AppDatabase.init(this)

        JodaTimeAndroid.init(this)

        initProcessLifecycle()

        initPrivacyMode()

        initTimer()

        initThirdPart()

        // At startup hasApplicationResume is usually still false, but the posted task checks it
        // only when it fires, so it goes ahead if the app has been resumed by then.
        initDelayThirdParty()
    }

    private fun initProcessLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                hasApplicationResume = true
                // Each return to the foreground re-posts the task. Because initDelayThirdPartyItem
                // clears the handler first, the countdown restarts instead of stacking.
                initDelayThirdParty()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // If the app goes to the background before the task fires, the task does nothing,
                // and the next resume posts it again.
                hasApplicationResume = false
            }
        })
    }

    private fun initPrivacyMode() {
        val appDataPrefs: AppDataPrefs by inject()
        // The delegate is resolved lazily, and gid is read only when onLogout runs, so the value
        // reported is the one current at logout.
        val userPrefs: UserPrefs by inject()
        val hosts: HxHostProvider by inject()
        PrivacyManager.init(
            this, AppConfig(
                platform = 1, appName = APP_NAME,
                updateUrl = hosts.rebase(UPDATE_PRIVACY_URL.toHttpUrl(), hosts.api).toString()
            ), permissionConfig = PermissionConfig(true), isDebug = false
        )
        PrivacyManager.setEnvironment("product")
        PrivacyManager.registerPrivacyLogout(object : PrivacyManager.OnPrivacyLogoutListener {
            override fun onLogout() {
                PrivacyManager.onRequestUserLogout(userPrefs.gid.toString())
                // Subscribers on the default EventBus receive this after the gid has already been
                // reported to PrivacyManager.
                EventBus.getDefault().post(CancelAccountQuitEvent())
            }
        })
    }

    private fun initThirdPart() {
        PushManager.init(this)
        UmengManager.preInit(this)
    }

    /**
     * 第三方延迟初始化
     */
    private fun initDelayThirdParty() {
        val isAgreeProtocol = PrivacyManager.isAgreeProtocol()
        val isAgreeMinorProtocol = PrivacyManager.isAgreeMinorProtocol()
        // If either protocol is not yet accepted, nothing is scheduled, and the next foreground
        // resume checks again.
        if (isAgreeMinorProtocol && isAgreeProtocol) {
            initDelayThirdPartyItem()
        }
    }

    fun initDelayThirdPartyItem() {
        if (isInitDelay3rd) {
            return
        }

        handler.removeCallbacksAndMessages(null)
        // random picks an integer from 30 to 60 inclusive; for example 45 becomes 45 * 1000 =
        // 45000 ms in the postDelayed call.
        val delayInitTime = (30..60).random().toLong()
        handler.postDelayed({
            if (isInitDelay3rd) {
                return@postDelayed
            }

            if (!hasApplicationResume) {
                return@postDelayed
            }

            // The flag is set before the calls below, so every later call to
            // initDelayThirdPartyItem returns at once.
            isInitDelay3rd = true
            PushManager.register(this) {
                // The callback applies the user's notification setting, turning push on or off to
                // match userConfigPrefs.isOpenNotification.
                val needPush = userConfigPrefs.isOpenNotification
                if (needPush) {
                    PushManager.turnOnPush()
                } else {
                    PushManager.turnOffPush()
                }
            }
            //更新隐私协议
            PrivacyManager.getUpdateProtocolInfo()
            //初始化友盟
            UmengManager.init(this)
        }, delayInitTime * 1000)
    }

    private fun initTimer() {
    }

    companion object {
        private var instance: MainApplication? = null
        const val APP_NAME = "晨光书法"

        const val UPDATE_PRIVACY_TEST_URL = "https://static.vendor.example/app/version_upgrade/app_common_debug_upgrade.json"
        const val UPDATE_PRIVACY_URL = "https://static.vendor.example/app/version_upgrade/app_write_upgrade.json"

        @JvmStatic
        val app: MainApplication?
            get() = instance
    }

    /**
     * This handler posts only the deferred third-party task, so removeCallbacksAndMessages(null)
     * cancels just that pending task.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The process lifecycle observer sets this on resume and clears it on stop; the delayed task
     * reads it to require the app to be in the foreground.
     */
    private var hasApplicationResume = false
    private var isInitDelay3rd = false

}
