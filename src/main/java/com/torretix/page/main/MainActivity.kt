/*
 * Hosts the app's four main tabs in a ViewPager2 paired with a MainTabLayout, and keeps the pager,
 * the tab bar and currentIndex in step across new intents and recreation. At creation it triggers
 * MainViewModel loads whose LiveData results form a popup chain: the VIP ad, then the grade ad,
 * then the ad zone list with per-ad frequency rules stored in SPUtils, then achievement badges.
 * Event-bus observers react to login and token expiry and hide or show the add-teacher banner.
 * Channel setup either starts the hot updater or, on Huawei devices, disables it, checks for app
 * updates and reprocesses one unconsumed in-app purchase.
 */
package com.torretix.page.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.privenix.write.huawei.HuaweiAfterPayUseCase
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.torretix.R
import com.torretix.app.conf.Config
import com.torretix.app.di.InternalInjector
import com.torretix.app.event.DismissMainAddTeacherEvent
import com.torretix.app.event.LoggedInEvent
import com.torretix.component.upgrade.HotUpdateService
import com.torretix.component.upgrade.HotUpdater
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.internal2.okhttp.TokenExpiredInterceptor
import com.torretix.data.remote.legacy.internal.bean.AdListBean
import com.torretix.data.remote.legacy.internal.bean.AdZoneListBean
import com.torretix.data.remote.legacy.internal.bean.PayloadBean
import com.torretix.page.base.BaseActivity
import com.torretix.page.main.home.HomeFragment
import com.torretix.page.main.mine.MineFragment
import com.torretix.page.main.msg.MessageViewModel
import com.torretix.page.main.msg.MsgFragment
import com.torretix.page.main.study.StudyFragment
import com.torretix.page.mine.metals.MetalsAcceptActivity
import com.torretix.page.study.legacy.dialog.CourseAdvertisingDialog
import com.torretix.page.study.legacy.dialog.VipAdDialog
import com.torretix.page.webview.CommonH5Activity
import com.torretix.thirdparty.push.PushManager
import com.torretix.thirdparty.umeng.UmengManager
import com.torretix.usecase.user.LogoutUseCase2
import com.torretix.util.checkNotifyChannelOn
import com.torretix.util.getChannelId
import com.torretix.util.isHuawei
import com.torretix.widget.mian.MainTabLayout
import hx.infrastructure.android.content.SPUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import com.torretix.util.StringUtils
import java.util.Date
import kotlinx.android.synthetic.main.activity_main.*
import me.drakeet.support.toast.ToastCompat
import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : BaseActivity(true){
    //广告弹窗
    private var courseAdvertisingDialog: CourseAdvertisingDialog? = null

    /**
     * The page constants are both adapter positions and tab indices, so createFragment, selectTab
     * and setCurrentItem all share the same 0..3 numbering.
     */
    companion object {
        const val HOME_PAGE: Int = 0
        const val STUDY_PAGE: Int = 1
        const val MSG_PAGE: Int = 2
        const val MY_PAGE: Int = 3

        /**
         * Bundle key written in onSaveInstanceState and read back in onCreate, where it takes
         * priority over EXTRA_SELECT_INDEX.
         */
        const val PRESELECTINDEX = "PRESELECTINDEX"

        /**
         * Read in initViewData on first creation and again in onNewIntent; a missing extra falls
         * back to HOME_PAGE in both places.
         */
        const val EXTRA_SELECT_INDEX = "extra_select_index"
        /**
         * Only passed to vm.init during onCreate; onNewIntent does not read it, so a reused
         * instance ignores a new value.
         */
        const val EXTRA_FROM_FAKE_COPY_WX = "extra_from_fake_copy_wx"

        /**
         * 首页 > 加老师 > 关闭：SPKey
         */
        const val CLOSE_ADD_TEACHER = "close_add_teacher"

        /**
         *
         * @param context Context
         * @param selectIndex Int 0：首页；1：学习；2：消息；3：我的
         */
        fun actionStart(
            context: Context,
            selectIndex: Int = HOME_PAGE,
            fromFakeClickCopyToWx: Boolean = false
        ) {
            // selectIndex is not range-checked here; values outside 0..3 reach selectTab and the
            // pager unchanged.
            context.startActivity(
                Intent(context, MainActivity::class.java).apply {
                    putExtra(EXTRA_SELECT_INDEX, selectIndex)
                    putExtra(
                        EXTRA_FROM_FAKE_COPY_WX,
                        fromFakeClickCopyToWx
                    )
                }
            )
        }
    }

    /**
     * Injected lazily by Koin, so it is resolved on first use in
     * clearChangeCourseAndClassroomRecords.
     */
    private val userConfigSp: UserConfigPrefs by inject()

    /**
     * Assigned in onCreate after setContentView; onResume always runs after onCreate, so the
     * lateinit is set before getLastReviewInfo is called.
     */
    private lateinit var messageVm: MessageViewModel

    private val vm: MainViewModel by viewModel()

    //导航
    private lateinit var navigation: MainTabLayout

    /**
     * Updated by onNewIntent, initViewData, state restoration and vpCallback, and saved in
     * onSaveInstanceState so the selected tab survives recreation.
     */
    private var currentIndex = HOME_PAGE

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without the extra the activity jumps back to the home tab rather than staying on the
        // current one.
        val index = intent.getIntExtra(EXTRA_SELECT_INDEX, HOME_PAGE)
        navigation.selectTab(index)
        currentIndex = index
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the message data each time the activity returns to the foreground, not only at
        // creation.
        messageVm.getLastReviewInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout flags let content draw behind the status bar, which is why the bar is made
        // transparent and onApplySystemWindowInsets pads the bottom navigation; the
        // light-status-bar flag exists only from API 23, so older versions get just the two layout
        // flags.
        val option =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = option
        // Must precede initView and every synthetic view access, because the views only exist
        // after the layout is inflated.
        setContentView(R.layout.activity_main)

        initView()

        messageVm = ViewModelProvider(this).get(MessageViewModel::class.java)

        // These calls start the loads observed in observeVm; LiveData hands an observer the latest
        // value once it becomes active, so results that arrive before observeVm registers are
        // still delivered.
        vm.loadNewAchievement()
        vm.checkUserSanShiCourse()
        vm.init(
            intent?.getBooleanExtra(
                EXTRA_FROM_FAKE_COPY_WX,
                false
            ) ?: false
        )

        observeVm()

        observeEventBus()

        scheduleInitDelay()

        setupChannel()

        // Sets currentIndex from the intent, links the tab bar to the pager and attaches the
        // adapter; the saved-state check below can then override the index.
        initViewData()

        // After recreation, the tab saved in onSaveInstanceState wins over the intent's.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(PRESELECTINDEX)
        }
        // Called only after initViewData so the tab callback and the adapter already exist when
        // the initial tab is selected.
        navigation.selectTab(currentIndex)

        // Logs an analytics event only when both notification channel ids checked here are off,
        // tagged with login state and channel id.
        if (!checkNotifyChannelOn("1") && !checkNotifyChannelOn("推送")) {
            getLogService().event(
                "mc_push_notify_off",
                mapOf("isLogged / channel" to "${isLoggedIn()} / ${getChannelId()}")
            )
        }

        clearChangeCourseAndClassroomRecords()//清空特定课程之前的练习记录
    }


    private fun initView() {
        navigation = findViewById(R.id.navigation_main_tab)
    }


    /**
     * 切换课程和教室，清除之前的练习记录
     */
    private fun clearChangeCourseAndClassroomRecords(){
        // Guarded by a persisted flag, so the hard-coded classroom and course ids are cleared at
        // most once for as long as the prefs keep firstClearFlag.
        if(!userConfigSp.firstClearFlag) {
            listOf(130573L, 101843L, 129580L).forEach {
                userConfigSp.clearClassroomAllRecords(it)
            }
            listOf(200585L, 200586L, 200587L).forEach {
                userConfigSp.clearCourseAllRecords(it)
            }
            userConfigSp.firstClearFlag = true
        }
    }

    private fun initViewData(){
        currentIndex = intent?.getIntExtra(EXTRA_SELECT_INDEX, HOME_PAGE) ?: HOME_PAGE
        // Tab taps move the pager without smooth scrolling; vpCallback handles the reverse
        // direction, from pager to tab bar.
        navigation.setTabSelectedCallback { vpContent.setCurrentItem(it, false) }
        // The callback is unregistered in onDestroy.
        vpContent.registerOnPageChangeCallback(vpCallback)
        vpContent.adapter = MainTabVpAdapter(this)
        // With swiping disabled, pages change only through tab selection or setCurrentItem calls
        // such as onOpenToolItem.
        vpContent.isUserInputEnabled = false  //禁止滑动

        Timber.e("MainActivity::initViews")
    }


    private fun observeVm() {
        // First link of the popup chain: a null value is ignored, the show event is logged even
        // when no dialog opens, and a non-VIP or no-popup answer requests the grade ad instead.
        vm.vipAdInfo.observe(this) {
            if (it == null) return@observe

            getLogService().event(
                "mc_home_alert_show_event",
                mapOf("isLogged / channel" to "${isLoggedIn()} / ${getChannelId()}")
            )

            if (it.isVip && it.popup) {
                VipAdDialog(this, it.image).apply {
                    // Any URL that starts with "http", including https, opens in the in-app web
                    // page; anything else is treated as a mini-program path under
                    // Config.MINI_PROGRAM_WRITE_ID.
                    callback = {
                        if (it.url.startsWith("http"))
                            CommonH5Activity.actionStart(this.context, 0, it.url)
                        else
                            InternalInjector.wxApiUtil.openMiniProgram(
                                Config.MINI_PROGRAM_WRITE_ID,
                                it.url
                            )
                    }
                }.show()
            } else {
                vm.getGradeAdInfo_2()
            }
        }

        // This Koin delegate is local to observeVm and captured by the observer below, so the
        // prefs are resolved on the first emission that reaches the else branch.
        val appDataPrefs: AppDataPrefs by inject()

        // Second link of the chain: unlike vipAdInfo, a null value here still falls through to the
        // ad-zone request.
        vm.gradeAdInfo.observe(this) {
            if (it != null && it.isVip && it.popup) {
                VipAdDialog(this, it.image).apply {
                    callback = {
                        if (it.url.startsWith("http"))
                            CommonH5Activity.actionStart(this.context, 0, it.url)
                        else
                            InternalInjector.wxApiUtil.openMiniProgram(
                                Config.MINI_PROGRAM_WRITE_ID,
                                it.url
                            )
                    }
                }.show()
            } else {
                // A hostType of 1 selects position 20 and any other value selects 50; the
                // remaining two arguments are fixed.
                val adPositionId = if (appDataPrefs.hostType == 1) 20 else 50
                vm.getAdZoneList(adPositionId, 1, 1000)
            }
        }

        // Returns early while the banner is already visible, so repeated emissions neither log the
        // show event again nor rebind the click listeners.
        vm.addTeacherRelId.observe(this) {
            if (it == null) return@observe
            val relId = it
            if (groupHomeAddTeacher.visibility == View.VISIBLE)
                return@observe
            groupHomeAddTeacher.apply {
                val logMsg = "channel" to getChannelId()
                val hasBeenClosed =
                    SPUtils.get(this@MainActivity, CLOSE_ADD_TEACHER, false) as? Boolean ?: false
                if (!hasBeenClosed) {
                    visibility = View.VISIBLE
                }
                // Logged even when the banner stays hidden because the user closed it before.
                getLogService().event("mc_show_main_bottom_add_teacher", mapOf(logMsg))
                // Every view the Group references gets a listener: the close icon hides the group
                // and persists the closed flag, and any other member opens the add-teacher page
                // with the relId captured above.
                referencedIds.forEach { id ->
                    this@MainActivity.findViewById<View>(id)?.setOnClickListener {
                        when(id) {
                            R.id.ivHomeAddTeacherClose -> {
                                getLogService().event("mc_click_main_bottom_add_teacher_close", mapOf(logMsg))
                                visibility = View.GONE
                                SPUtils.put(this@MainActivity, CLOSE_ADD_TEACHER, true)
                            }
                            else -> {
                                getLogService().event("mc_click_main_bottom_add_teacher", mapOf(logMsg))
                                CommonH5Activity.actionStartAddTeacher(this@MainActivity, relId, CommonH5Activity.ADD_TEACHER_TYPE_MAIN)
                            }
                        }
                    }
                }
            }
        }


        // Third link of the chain: only the first zone is used, ads are shown only while the
        // visible fragment is HomeFragment, and getLastAchievements runs on every emission,
        // including null, so the badge step always follows.
        vm.adZoneList.observe(this) {
            if (it != null) {
                if (!it.data.isNullOrEmpty()) {
                    val adZoneList = it.data!![0]
                    if (!adZoneList.ad_list.isNullOrEmpty()) {
                        if (getVisibleFragment(supportFragmentManager) is HomeFragment) {
                            //广告集合,循环遍历广告，挨个出现弹窗
                            disposalAdvertisingListData(adZoneList)
                        }
                    }
                } else {
                    Timber.e("弹窗广告数据为空！")
                }
            }
            vm.getLastAchievements()
        }

        // Last link of the chain: a non-empty badge list opens the medal acceptance page, while
        // null or an empty list does nothing.
        vm.liveBadgeList.observe(this) {
            it?.let {
                if (it.isNotEmpty()) {
                    MetalsAcceptActivity.startFromMain(this, it)
                }
            }
        }
    }

    /**
     * Kept in a field because observeForever is not tied to the lifecycle; onDestroy needs this
     * same instance to remove it.
     */
    private val tokenExpiredObserver =
        object : LiveEventBus.EventObserver<TokenExpiredInterceptor.NeedLoggedInEvent>() {
            override fun onEvent(event: TokenExpiredInterceptor.NeedLoggedInEvent) {
                //如果退出，首页加老师消失
                groupHomeAddTeacher.visibility = View.GONE

                val logoutUseCase: LogoutUseCase2 by inject()

                // After logout succeeds, doLoggedIn is called with an empty block, which only
                // prompts for login; the error callback is empty.
                logoutUseCase.execute(this@MainActivity, null, {
                    doLoggedIn {
                    }
                }, {
                })
            }
        }

    /**
     * Binds the push and analytics accounts to the user gid after login, the same work
     * scheduleInitDelay does for users who are already logged in, and then rechecks the
     * add-teacher banner.
     */
    private val logginObserver = object : LiveEventBus.EventObserver<LoggedInEvent>() {
        override fun onEvent(event: LoggedInEvent) {
            val userPrefs: UserPrefs by inject()

            val account = userPrefs.gid.toString()
            PushManager.bindAccount(account)
            UmengManager.bindAccount(account)

            vm.checkHomeShowAddTeacher()
        }
    }

    private fun observeEventBus() {
        LiveEventBus.with(TokenExpiredInterceptor.NeedLoggedInEvent::class)
            .observeForever(false, tokenExpiredObserver)
        LiveEventBus.with(LoggedInEvent::class).observe(this, false, logginObserver)
        // Hides the banner without writing CLOSE_ADD_TEACHER, so it can show again on a later
        // emission, unlike the close button.
        LiveEventBus.with(DismissMainAddTeacherEvent::class).observe(this) {
            groupHomeAddTeacher.visibility = View.GONE
        }
    }


    private fun scheduleInitDelay() {
        if (isLoggedIn()) {
            // Runs 1500 ms later on the main thread through the decor view; nothing is scheduled
            // for users who are logged out at creation.
            runDelay(1500L) {
                val userPrefs: UserPrefs by inject()

                val account = userPrefs.gid.toString()
                PushManager.bindAccount(account)
                UmengManager.bindAccount(account)
            }
        }
    }

    private fun setupChannel() {
        if (this.isHuawei()) {
            // 华为渠道下禁用热更新服务
            val receiver = ComponentName(this, HotUpdateService::class.java)
            // Disabling the component is persisted by the package manager, and DONT_KILL_APP keeps
            // the running process alive while the change is applied.
            packageManager.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            // The HMS client is initialised before the update check and the purchase query that
            // follow.
            JosApps.getJosAppsClient(this, null).init()
            Timber.i("huawei联运sdk初始化")

            //引导升级
            val appUpdateClient = JosApps.getAppUpdateClient(this)
            appUpdateClient.checkAppUpdate(this, object : CheckUpdateCallBack {
                override fun onUpdateInfo(intent: Intent?) {
                    if (intent == null) return

                    // Every extra is read with a default, and only a present ApkUpgradeInfo opens
                    // the update dialog; status and failure details are only logged.
                    val status = intent.getIntExtra("status", -1)
                    val rtnCode = intent.getIntExtra("failcause", -1)
                    val rtnMessage = intent.getStringExtra("failreason")
                    val info: ApkUpgradeInfo? =
                        intent.getSerializableExtra("updatesdk_update_info") as? ApkUpgradeInfo

                    // 是否强制更新
                    val isMustUpdate = intent.getIntExtra("compulsoryUpdateCancel", -1) == 1

                    if (info != null) {
                        JosApps.getAppUpdateClient(this@MainActivity)
                            .showUpdateDialog(this@MainActivity, info, isMustUpdate)
                        Timber.i("huawei 拉起更新弹框")
                    }
                    Timber.i("huawei onUpdateInfo status: $status, rtnCode: $rtnCode, rtnMessage: $rtnMessage")
                }

                override fun onMarketInstallInfo(intent: Intent?) {
                }

                override fun onMarketStoreError(responseCode: Int) {
                }

                override fun onUpdateStoreError(responseCode: Int) {
                }
            })
            Timber.i("huawei更新检查")

            huaweiResuply()
        } else {
            // Every non-Huawei channel starts the hot update service instead.
            val hotUpdater: HotUpdater by inject()
            hotUpdater.startService(this)
        }
    }

    /**
     * 华为补单，同步服务器订单
     */
    private fun huaweiResuply() {
        val req = OwnedPurchasesReq()
        req.priceType = 0 // 消耗型商品
        val task =
            Iap.getIapClient(this).obtainOwnedPurchases(req) //obtainOwnedPurchases接口用于查询消耗型商品的购买情况
        task.addOnSuccessListener { result ->
            if (result != null && result.inAppPurchaseDataList != null) {
                try {
                    // Each entry is a purchase JSON string; the last one whose consumptionState is
                    // not 1 is chosen, so states [1, 0, 1] pick index 1, and at most one purchase
                    // is reprocessed per launch.
                    val lastUnConsumedIndex = result.inAppPurchaseDataList.asSequence()
                        .map { InAppPurchaseData(it) }
                        .indexOfLast { it.consumptionState != 1 }

                    if (lastUnConsumedIndex == -1) {
                        Timber.w("huawei 没有发现需要补单的订单")
                        return@addOnSuccessListener
                    }
                    // The signature list is read at the same index, so both lists must be aligned;
                    // the raw JSON is sent along with its developerPayload as the trade number.
                    val inAppPurchaseData = result.inAppPurchaseDataList[lastUnConsumedIndex]
                    val signature = result.inAppSignature[lastUnConsumedIndex]
                    val huaweiAfterPayUseCase: HuaweiAfterPayUseCase by inject()
                    huaweiAfterPayUseCase.execute(
                        this@MainActivity,
                        HuaweiAfterPayUseCase.Params(
                            this,
                            inAppPurchaseData = inAppPurchaseData,
                            inAppSignature = signature,
                            hxTradeNo = InAppPurchaseData(inAppPurchaseData).developerPayload
                        ),
                        onSuccess = { this@MainActivity.toast("补单成功") },
                        onError = {
                            this@MainActivity.toast(
                                it?.message
                                    ?: "支付确认失败"
                            )
                        }
                    )
                } catch (e: JSONException) {
                    // Parsing a purchase JSON string can throw JSONException, which gets a toast;
                    // any other failure is only logged.
                    toast("订单信息解析失败")
                } catch (e: Throwable) {
                    Timber.w(e)
                }
            }
        }.addOnFailureListener { e -> // 获取订单失败
            Timber.w(e)
            // Failure and cancellation each show a toast, but a successful query that returns null
            // data shows nothing.
            toast("补单失败")
        }.addOnCanceledListener { // 取消获取订单
            toast("补单已取消")
        }
    }

    // 在主线程弹出短时提示
    private fun Context.toast(msg: String) {
        // The purchase listeners may run off the main thread, so the toast is posted to the main
        // looper unless the caller is already on it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(PRESELECTINDEX, currentIndex)
    }

    /**
     * Bottom navigation height is the bottom inset plus 56dp; for example, an inset of 48 px at
     * density 3 gives 48 + 168 = 216 px.
     */
    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        nv.updateLayoutParams<ViewGroup.LayoutParams> {
            height = b + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                56f,
                resources.displayMetrics
            ).toInt()
        }
    }

    /**
     * Removes both bus observers and the pager callback; the forever observer would otherwise keep
     * receiving events after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.with(TokenExpiredInterceptor.NeedLoggedInEvent::class)
            .removeObserver(tokenExpiredObserver)
        LiveEventBus.with(LoggedInEvent::class).removeObserver(logginObserver)
        vpContent?.unregisterOnPageChangeCallback(vpCallback)
    }

    /**
     * FragmentStateAdapter creates pages only when the pager first needs them, which is why
     * onOpenToolItem can find no MineFragment yet.
     */
    class MainTabVpAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 4

        //是否点击的工具栏
        var isClickToolItemMore = false

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                HOME_PAGE -> HomeFragment()
                STUDY_PAGE -> StudyFragment()
                // The else branch covers MY_PAGE and any position outside 0..2.
                MSG_PAGE -> MsgFragment.newInstance(null)
                else -> {
                    if (isClickToolItemMore){
                        isClickToolItemMore =false
                        MineFragment.newInstance(true)
                    }else{
                        MineFragment.newInstance(false)
                    }
                }
            }
        }
    }

    /**
     * Property initialisers run during construction, so this callback already exists when
     * initViewData registers it in onCreate.
     */
    private val vpCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            navigation.selectTab(position)
            // Keeps currentIndex equal to the page actually shown, whichever path changed the
            // page.
            currentIndex = position
        }
    }

    private fun runDelay(delayMillis: Long, run: () -> Unit) {
        window.decorView.postDelayed({ run() }, delayMillis)
    }


    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible; child fragments are not searched.
     */
    private fun getVisibleFragment(fm: FragmentManager): Fragment? {
        val fragments = fm.fragments
        for (fragment in fragments) {
            if (fragment.isVisible) return fragment
        }
        return null
    }

    /**
     * The dialog is created once and then reused; each call sets type 1 and shows it again.
     */
    private fun showCourseAdvertisingDialog(imagUrl: String, path: String, url: String) {
        if (courseAdvertisingDialog == null) {
            courseAdvertisingDialog = CourseAdvertisingDialog(this, imagUrl).apply {
                callback = {
                    if (it == 1) {
                        // path holds two parts joined by "&", part 0 being the page and part 1 the
                        // mini-program id; for example "p/index&app1" opens app1 at
                        // "p/index?type=course_ad&goods_url=" followed by the encoded url.
                        doLoggedIn {
                            val pathList: List<String> = path.split("&")
                            val urlStr = StringUtils.encode(url.toByteArray())
                            InternalInjector.wxApiUtil.openMiniProgram(
                                pathList[1],
                                pathList[0] + "?type=course_ad&goods_url=$urlStr"
                            )
                        }
                    }
                }
            }
        }
        courseAdvertisingDialog?.setType(1)
        courseAdvertisingDialog?.show()
    }

    private fun showDialogData(adListBean: AdListBean) {
        val data: String = adListBean.payload
        // The ad's payload is a JSON string; Gson maps it to PayloadBean, whose goods_url becomes
        // the link target.
        val bean = Gson().fromJson(
            data,
            PayloadBean::class.java
        )
        showCourseAdvertisingDialog(adListBean.image_url, adListBean.jump_url, bean.goods_url)
    }

    /**
     * 广告集合,循环遍历广告，挨个出现弹窗
     */
    private fun disposalAdvertisingListData(bean: AdZoneListBean) {
        // Ads are checked in list order and at most one dialog opens per call, because every
        // branch that shows a dialog breaks the loop; a popup_times value other than 1, 2 or 3
        // skips the ad.
        for (bean in bean.ad_list) {
            val data: String = bean.payload
            val payloadBean = Gson().fromJson(
                data,
                PayloadBean::class.java
            )
            val id = bean.id.toString()

            // Both stored strings are read again for each ad: the first is "&"-joined ids, the
            // second is "&"-joined "id+yyyy-MM-dd" entries.
            val only_once_adZone_id =
                SPUtils.get(this, "only_once_adZone_id", "").toString()
            val day_once_adZone_id =
                SPUtils.get(this, "day_once_adZone_id", "").toString()

            val only_once_adZone_id_list: ArrayList<String> = arrayListOf()
            val day_once_adZone_id_list: ArrayList<String> = arrayListOf()

            // Appending to an empty value leaves a leading "&", as in "" + "&" + "12" = "&12",
            // which splits into ["", "12"]; the empty entry never matches an id.
            if (only_once_adZone_id.isNullOrEmpty().not()) {
                if (only_once_adZone_id.contains("&")) {
                    only_once_adZone_id_list.addAll(
                        only_once_adZone_id.split(
                            "&"
                        )
                    )
                } else {
                    only_once_adZone_id_list.add(only_once_adZone_id)
                }
            }

            if (day_once_adZone_id.isNullOrEmpty().not()) {
                if (day_once_adZone_id.contains("&")) {
                    day_once_adZone_id_list.addAll(
                        day_once_adZone_id.split(
                            "&"
                        )
                    )
                } else {
                    day_once_adZone_id_list.add(day_once_adZone_id)
                }
            }
            when (payloadBean.popup_times) {
                1 -> {
//            每天一次
                    val currenTtime = Date().time
                    val dataStr = StringUtils.transForDate(currenTtime, "yyyy-MM-dd")
                    var listNeedStr = ""
                    for (devOnce in day_once_adZone_id_list) {
                        val dataOnce = devOnce.split("+")
                        // Entries without a "+" part are skipped, and if the same id appears more
                        // than once, the last match wins.
                        if (dataOnce.size > 1 && id == dataOnce[0]) {
                            listNeedStr = devOnce
                        }
                    }

                    if (listNeedStr.isNullOrEmpty()) {
                        SPUtils.put(
                            this, "day_once_adZone_id",
                            day_once_adZone_id + "&" + id + "+" + dataStr
                        )
                        showDialogData(bean)
                        break

                    } else {
                        val listDataOnce = listNeedStr.split("+")
                        if (listDataOnce.size > 1 && dataStr != listDataOnce[1]) {
                            SPUtils.put(
                                this,
                                "day_once_adZone_id",
                                day_once_adZone_id.replace(
                                    listNeedStr,
                                    id + "+" + dataStr
                                )
                            )
                            showDialogData(bean)
                            break

                        }
                    }
                }

                // Shows on every call, so an ad with this value blocks any ads after it in the
                // list.
                2 -> {
                    //每次都弹
                    showDialogData(bean)
                    break

                }

                // Shows only if the id is not yet stored; the id is appended before the dialog
                // opens, so it never shows again even if the dialog is dismissed at once.
                3 -> {
                    var isStorageId = false
                    //永久只弹一次，已弹过的id存储起来
                    for (id2 in only_once_adZone_id_list) {
                        if (id == id2) {
                            isStorageId = true
                        }
                    }
                    if (!isStorageId) {
                        SPUtils.put(
                            this,
                            "only_once_adZone_id",
                            only_once_adZone_id + "&" + id
                        )
                        showDialogData(bean)
                        break

                    }
                }
            }
        }
    }

    //切换到我的页并滑到工具栏
    fun onOpenToolItem(){
        (vpContent?.adapter as? MainTabVpAdapter)?.run {
            // FragmentStateAdapter's default getItemId is the position, so this tag is "f3";
            // nothing happens when the pager has no MainTabVpAdapter.
            val tagId = "f" + getItemId(MY_PAGE)
            // ViewPager2 通过 FragmentStateAdapter 缓存的Fragment实例，是存在FragmentManager中,tag就是f+itemId，所以这里findFragmentByTag才能查找
            val fragment: MineFragment? =
                supportFragmentManager.findFragmentByTag(tagId) as? MineFragment
            if (fragment != null) {
                //调用fragment的方法
                fragment.onScrollToToolItem()
            } else {
                //底部Fragment是懒加载，尚未创建时先标记isClickToolItemMore为true，创建MineFragment时让其滑到工具栏的位置
                isClickToolItemMore = true
            }
            // Smooth-scrolls to the Mine tab in both cases; vpCallback then updates the tab bar
            // and currentIndex.
            vpContent.setCurrentItem(MY_PAGE)
        }
    }
}
