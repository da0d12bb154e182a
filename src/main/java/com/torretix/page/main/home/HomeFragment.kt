/*
 * Builds the home tab: a course ad banner, a mini ad that shows while a view sticks, a full-width
 * promo image, a five-column tool grid, and a paged lower area switched by a tab bar. The two view
 * models start loading in onCreate. setupViews then observes their LiveData with the view
 * lifecycle and fills the views as values arrive. Pull-to-refresh reruns both loads, and a login
 * event reruns only the home load. The showAD flag is written by the special-ad observer and read
 * by the stick listener. mainVm must be assigned in onCreate before setupViews observes it.
 */
package com.torretix.page.main.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torretix.R
import com.torretix.app.event.LoggedInEvent
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import com.torretix.page.base.BaseFragment
import com.torretix.page.main.MainActivity
import com.torretix.page.main.MainViewModel
import com.torretix.page.main.ToolItemAdapter
import com.torretix.page.main.ToolItemDecoration
import com.torretix.page.main.ToolItemViewModel
import com.torretix.page.study.legacy.IntroductionCourseActivity
import com.torretix.page.study.legacy.dialog.MedalDialog
import com.torretix.page.webview.CommonH5Activity
import com.torretix.page.webview.WebviewActivity
import com.torretix.util.ApngUtil
import com.torretix.util.getChannelId
import com.torretix.util.isHuawei
import com.torretix.widget.UnionParentScrollView
import com.torretix.widget.home.HomeTabLayout
import com.torretix.widget.mian.getStatusBarHeight
import com.torretix.wxapi.WXApiUtil
import com.youth.banner.indicator.RectangleIndicator
import com.torretix.util.Router
import hx.infrastructure.android.content.ScreenUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.android.lifecycle.combineLatest
import hx.infrastructure.util.isEmpty
import kotlinx.android.synthetic.main.fragment_home2.*
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment(R.layout.fragment_home2) {

    private val userConfigPrefs: UserConfigPrefs by inject()
    /**
     * Scoped to the activity, so it is the same instance MainActivity and its other fragments get.
     */
    private lateinit var mainVm: MainViewModel
    private val vm by viewModel<HomeViewModel>()
    private val wxApiUtil: WXApiUtil by inject()

    /**
     * Stays false until a non-null special ad with status 1 arrives, so the mini ad stays hidden
     * before then.
     */
    private var showAD = false

    // 工具相关
    private lateinit var toolVm: ToolItemViewModel
    /**
     * Built once per fragment and kept across view recreation; initToolItems attaches it to each
     * new rvTools.
     */
    private val toolItemAdapter = ToolItemAdapter(R.layout.holder_home_tool_item)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Fragment-scoped, so it survives view recreation; the tool list is not refetched when
        // only the view is rebuilt.
        toolVm = ViewModelProvider(this).get(ToolItemViewModel::class.java)

        // 初始化请求数据
        vm.loadData()

        // Loads start here rather than in onViewCreated, so observers added later in setupViews
        // receive whatever value has arrived.
        toolVm.getHomeToolList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeEventBus()
    }

    private fun setupViews() {
        val statusBarHeight = resources.getStatusBarHeight()
        // Top padding equal to the status bar height keeps the content below it.
        rootContainer.setPadding(0, statusBarHeight, 0, 0)

        // 修正中间viewPager高度
        viewPagerParent.layoutParams = viewPagerParent.layoutParams.also {
            // Example at density 3 with a 2340px screen and an 80px status bar: 2340 - 160 = 2180,
            // minus 204 (68dp) and 165 (55dp) gives a pager height of 1811px.
            val screenHeight = ScreenUtils.getScreenHeight(requireContext()) - 2 * statusBarHeight
            val appBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68f, resources.displayMetrics).toInt()
            val tabHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, resources.displayMetrics).toInt()
            it.height = screenHeight - appBarHeight - tabHeight
        }

        // 调整阴影颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Spot and ambient outline shadow colours can only be set on API 28 and above.
            appBarLayout.outlineSpotShadowColor = ResourcesCompat.getColor(
                resources,
                R.color.app_semitransparent_blue2,
                null
            )
            appBarLayout.outlineAmbientShadowColor = ResourcesCompat.getColor(
                resources,
                R.color.app_semitransparent_blue2,
                null
            )
        }


        // Either the banner path or the empty Huawei branch clears the spinner.
        vRefresh.setOnRefreshListener {
            vm.loadData()
            toolVm.getHomeToolList()
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            vScrollView.setScrollToFuncEnabled(false)
            // 延迟1秒
            vScrollView.postDelayed(1000) {
                vScrollView?.setScrollToFuncEnabled(true)
            }
        }

        if (isHuawei(requireContext())) {
            // Live ads come first, then ext ads, with null or empty parts skipped. For example,
            // live [A, B] and ext null give [A, B]. If both are empty the banner is left as it was
            // and only the spinner stops.
            combineLatest(vm.liveCourseADs, vm.extCourseADs).observe(viewLifecycleOwner) {
                val list = ArrayList<FindCourseBean.Response.CoursesBean>()
                it.first?.takeIf { it.isNotEmpty() }?.let { it -> list.addAll(it) }
                it.second?.takeIf { it.isNotEmpty() }?.let { it -> list.addAll(it) }
                if (list.isNotEmpty()) {
                    setBannerAdData(list)
                } else {
                    vRefresh.isRefreshing = false
                }
            }
        } else {
            // Here only the live list is used, and a null or empty list hides the banner.
            vm.liveCourseADs.observe(viewLifecycleOwner, ::setBannerAdData)
        }
        // A null value is ignored and showAD keeps its old value. Any status other than 1 hides
        // the mini ad at once.
        vm.liveSpecialAD.observe(viewLifecycleOwner) bannerAd@{
            if (null == it) {
                return@bannerAd
            }
            val status = it.status
            showAD = 1 == status
            if (showAD.not()) {
                vMiniAD.isGone = true
                return@bannerAd
            }
            val jumpUrl = it.jumpPath
            // jumpPath only decides whether a click does anything. The page opened is always type
            // H5_TYPE_SIGNUP with the fixed key.
            vMiniAD.setOnClickListener {
                if (jumpUrl != null) {
                    CommonH5Activity.actionStart(requireContext(), CommonH5Activity.H5_TYPE_SIGNUP, referSource = "syzplbfc")
                }
            }
        }

        // Tab selection drives the pager, and vpCallback drives the tab back, keeping both in
        // step. Swiping is off, so pages change only through the tabs.
        navigation.setTabSelectedCallback { viewPager.setCurrentItem(it) }
        viewPager.registerOnPageChangeCallback(vpCallback)
        viewPager.adapter = ViewPagerAdapter(this)
        viewPager.isUserInputEnabled = false
        navigation?.selectTab(0)

        // The mini ad is shown only while a view is stuck and showAD is true. It is hidden
        // whenever sticking ends, whatever showAD is.
        vScrollView.setStickListener(object : UnionParentScrollView.StickListener {
            override fun onBeginStickingView(view: View) {
                if (showAD) {
                    vMiniAD.isVisible = true
                }
            }

            override fun onEndStickingView(view: View) {
                vMiniAD.isGone = true
            }
        })

        // A null badge or a notify value other than 1 shows nothing.
        vm.liveBadge.observe(viewLifecycleOwner) {
            it?.let { data ->
                if (data.notify == 1) {
                    MedalDialog(requireActivity(), data).show()
                }
            }
        }

        mainVm.isSanshiData
            .observe(viewLifecycleOwner) {
                // Rerunning picks up a changed isSanShiUser value for both the image and the click
                // target.
                initExtraBanner()
            }
        initExtraBanner()
        initToolItems()
    }

    override fun onDestroyView() {
        // The APNG animation is stopped before the view is torn down.
        ApngUtil.stopApngAnim()
        super.onDestroyView()
    }

    /**
     * A null or empty list hides the banner. Otherwise a new adapter, indicator and click listener
     * replace the old ones on each call.
     */
    private fun setBannerAdData(ads: List<FindCourseBean.Response.CoursesBean>?) {
        if (ads.isNullOrEmpty()) {
            vADs.isGone = true
        } else {
            vADs.isVisible = true
            // The layout's view is a raw Banner; its item and adapter types are the ones below.
            @Suppress("UNCHECKED_CAST")
            (vADs as com.youth.banner.Banner<FindCourseBean.Response.CoursesBean, HomeBannerAdapter>)
                .setAdapter(HomeBannerAdapter(ads))
            vADs.setIndicator(RectangleIndicator(requireContext()))
            vADs.setOnBannerListener { data, position ->
                val bean = data as? FindCourseBean.Response.CoursesBean ?: return@setOnBannerListener
                // For channel items only jump type 1 does anything, and only after login.
                if (bean.isFromChannel) {
                    if (bean.clickBannerJumpType == 1) {
                        doLoggedIn {
                            ChannelBannerGoodsDetailActivity.actionStart(requireActivity(), bean.bannerId)
                        }
                    }
                } else {
                    // The bundle is used only by the non-zero is_free branch below.
                    val bundle = Bundle()
                    bundle.putString("course_id", bean.course_id)
                    // Network URLs open in the H5 page, and any other non-empty jump_url opens a
                    // mini program.
                    if (bean.is_free == 0) {
                        if (isEmpty(bean.jump_url)) { //路径判空处理
                            Toast.makeText(vADs.context, "数据不完整", Toast.LENGTH_SHORT).show()
                        } else {
                            if (URLUtil.isNetworkUrl(bean.jump_url)) {
                                CommonH5Activity.actionStart(requireActivity(), CommonH5Activity.H5_DEFAULT_TYPE, bean.jump_url)
                            } else {
                                // 跳转到小程序
                                if (0 == position) { //是否是首位
                                    // Only the first banner item gets extra parameters, joined
                                    // with '&'. For example, "pages/a?id=1" becomes
                                    // "pages/a?id=1&referId=<channel id>&refersource=app_sy_xzgg".
                                    wxApiUtil.openMiniProgram(bean.mini_id, bean.jump_url + "&referId=" + getChannelId(vADs.context) + "&refersource=app_sy_xzgg")
                                } else {
                                    wxApiUtil.openMiniProgram(bean.mini_id, bean.jump_url)
                                }
                            }
                        }
                    } else {
                        // Any other is_free value opens the course introduction with course_id,
                        // after login.
                        doLoggedIn {
                            Router.go(requireActivity(), IntroductionCourseActivity::class.java, bundle)
                        }
                    }
                }
            }
            // Ties the banner to the view lifecycle, not the fragment's.
            vADs.addBannerLifecycleObserver(viewLifecycleOwner)
        }

        // The pull-to-refresh spinner is cleared here, so it stops once the banner data
        // arrives.
        vRefresh.isRefreshing = false
    }

    /**
     * The image spans the screen width minus 20dp on each side, at a 4.1875:1 ratio. For example,
     * 1080px at density 3 gives 1080 - 120 = 960 wide and 960 / 4.1875 = 229 high.
     */
    private fun initExtraBanner() {
        ivBannerAd.layoutParams = ivBannerAd.layoutParams.apply {
            run {
                val newWidth =
                    resources.displayMetrics.widthPixels.toFloat() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics) * 2
                width = newWidth.toInt()
                height = (newWidth / 4.1875f).toInt()
            }

        }
        // Read once per call, and the click listener below captures this value.
        val sanShiUser = userConfigPrefs.isSanShiUser
        ivBannerAd.setImageResource(if (sanShiUser) R.drawable.ic_home_study_banner else R.drawable.ic_home_invite_banner)
        ivBannerAd.setOnClickListener {
            doLoggedIn {
                if (sanShiUser) {
                    CommonH5Activity.actionStart(requireContext(), CommonH5Activity.H5_DEFAULT_TYPE, "http://static.example/createHtml/1631604781964.html")
                } else {
                    startActivity(Intent(context, WebviewActivity::class.java))
                }
            }
        }
    }

    private fun initToolItems() {
        rvTools.apply {
            // 15dp of spacing goes into ToolItemDecoration for the five-column grid.
            val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, this@HomeFragment.resources.displayMetrics).toInt()
            addItemDecoration(ToolItemDecoration(space))
            layoutManager = GridLayoutManager(requireContext(), 5, RecyclerView.VERTICAL, false)
            adapter = toolItemAdapter
        }
        toolVm.homeItemData.observe(
            viewLifecycleOwner
        ) {
            // Null items are dropped. A null response, null items or an empty result hides the
            // grid instead of showing an empty one.
            val list = it?.items?.filterNotNull()?.toMutableList() ?: mutableListOf()
            if (list.isEmpty()) {
                rvTools.isGone = true
                return@observe
            }
            rvTools.isVisible = true
            toolItemAdapter.setNewData(list)
        }
        toolItemAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = (adapter.getItem(position) as StudyService.ToolItemBean)
            // Path type 2 opens pathUrl in the H5 page, with null sent as an empty string. Type 3
            // is passed to the host only when it is a MainActivity. Every other type shows a
            // toast.
            when (bean.pathType) {
                2 -> {
                    val url = bean.pathUrl ?: ""
                    CommonH5Activity.actionStart(requireContext(), CommonH5Activity.H5_DEFAULT_TYPE, url)
                }
                3 -> {
                    (requireActivity() as? MainActivity)?.onOpenToolItem()
                }
                else -> {
                    // Falls back from the activity to the context. If both are null, no toast is
                    // shown.
                    val context = activity ?: context
                    context?.let { c ->
                        val showToast = { Toast.makeText(c, "未知跳转类型,请稍后再试", Toast.LENGTH_SHORT).show() }
                        // 确保在主线程弹出提示
                        if (Thread.currentThread() == c.mainLooper.thread) {
                            showToast()
                        } else {
                            Handler(c.mainLooper).post { showToast() }
                        }
                    }
                }
            }
        }
    }


    /**
     * 观察事件总线上的登录事件
     */
    private fun observeEventBus() {
        // Only the home data is reloaded on login; the tool list is not.
        LiveEventBus.with(LoggedInEvent::class)
            .observe(viewLifecycleOwner) {
                vm.loadData() //登录成功直接重新拉取所有首页的数据
            }
    }

    /**
     * Looks the tab bar up through the current view, so nothing happens when the view is null.
     */
    private val vpCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            view?.findViewById<HomeTabLayout>(R.id.navigation)?.selectTab(position)
        }
    }
}
