/*
 * Builds a study screen with a header tool grid above a pager of one or two course pages tied to a
 * custom tab bar. The view model is created in onCreate and asked to load the course tool list
 * once the views are set up. Its LiveData fills the grid, and item taps are routed by path type.
 * One flag from user config prefs decides both whether the second tab shows and how many pages the
 * adapter exposes. The tab bar and the pager each drive the other's selection. The pager area's
 * height is computed from the screen height minus fixed bar sizes.
 */
package com.torretix.page.main.study

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.torretix.R
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseFragment
import com.torretix.page.main.MainActivity
import com.torretix.page.main.ToolItemAdapter
import com.torretix.page.main.ToolItemDecoration
import com.torretix.page.main.ToolItemViewModel
import com.torretix.page.main.home.HomeCoordinatorLayout
import com.torretix.page.webview.CommonH5Activity
import com.torretix.widget.UnionParentScrollView
import com.torretix.widget.home.HomeTabLayout
import com.torretix.widget.home.TabItemView
import com.torretix.widget.mian.getStatusBarHeight
import hx.infrastructure.android.content.ScreenUtils
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin

class StudyFragment : BaseFragment(R.layout.fragment_study2) {


    /**
     * Resolved from Koin on first read and cached; the unsynchronized lazy relies on reads coming
     * from the main thread, as the lifecycle callbacks here do.
     */
    private val userConfigPrefs: UserConfigPrefs by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<UserConfigPrefs>()
    }


    private lateinit var toolVm: ToolItemViewModel
    /**
     * Created once per fragment instance and reattached to the new RecyclerView each time the view
     * is recreated.
     */
    private val toolItemAdapter = ToolItemAdapter(R.layout.holder_home_tool_item)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model and its loaded data outlive view
        // recreation.
        toolVm = ViewModelProvider(this)[ToolItemViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Requested after initView so the courseItemData observer registered in initToolItems is
        // already in place.
        toolVm.getCouseToolList()
    }

    private fun initView() {
        // Order matters: the pager gets its adapter before the tab layout calls selectTab(0),
        // whose callback sets the pager's current item.
        initRootContainer()
        initViewPager()
        initTabLayout()
        initToolItems()
    }

    private fun initTabLayout() {
        //自律用户，不显示第二个页签

        if (userConfigPrefs.isSanShiUser){
            // INVISIBLE rather than GONE keeps the tab's space in the row; the adapter drops to
            // one page for the same flag, so the hidden tab has no page behind it.
            requireView().findViewById<TabItemView>(R.id.navigation_recommand_course).visibility = View.INVISIBLE
        }else{
            requireView().findViewById<TabItemView>(R.id.navigation_recommand_course).visibility = View.VISIBLE
        }

        view?.findViewById<HomeTabLayout>(R.id.navigation)?.run {
            setTabSelectedCallback { position ->
                requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = position
            }
            selectTab(0)
        }
    }

    private fun initViewPager() {
        val adapter = ViewPagerAdapter(this)
        adapter.setSanShiUser(userConfigPrefs.isSanShiUser)
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // Keeps one neighbouring page alive off screen, so with two pages both fragments stay
        // created.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 1

        // Swipes push the page position back to the tab bar, mirroring the tab callback that sets
        // currentItem.
        requireView().findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                view?.findViewById<HomeTabLayout>(R.id.navigation)?.selectTab(position)
            }
        })
    }

    private fun initRootContainer() {
        //设置头布局顶部距离statusBar的距离
        val statusBarHeight = resources.getStatusBarHeight()
        requireView().findViewById<HomeCoordinatorLayout>(R.id.rootContainer).setPadding(0, statusBarHeight, 0, 0)

        //学习模块里面包羸内容：头部狗+两个切换的页签， 所以ViewPager 的高度取决于页面剩下的高度：（手机高度 - 头部狗 - 底部tab页签）
        val vParent = requireView().findViewById<View>(R.id.viewPagerParent)
        val lp = vParent.layoutParams

        // Example: with a screen height of 2000 px, a status bar of 60 px and density 3, the
        // result is 2000 − 120 − 204 − 165 = 1511 px for the pager parent.
        var h = ScreenUtils.getScreenHeight(requireContext())
        h -= statusBarHeight * 2
        h -= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68f, resources.displayMetrics).toInt()
        h -= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, resources.displayMetrics).toInt()
        lp.height = h
        vParent.layoutParams = lp

        //却换阴影颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The shadow colour setters exist only from API 28, hence the version check.
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).let { appBarLayout ->
                appBarLayout.outlineSpotShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
                appBarLayout.outlineAmbientShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
            }
        }

        //Android 9 及以上版本不需要控制滚动位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 on, scrollTo on the scroll container is left enabled and no delayed
            // re-enable is scheduled.
            return
        }

        //禁止scrollTo,当页面滚动的时候,系统会滚动到父容器的布局顶部
        requireView().findViewById<UnionParentScrollView>(R.id.vScrollView).setScrollToFuncEnabled(false)
        //延时时间等 viewpager 、切换的页签数据加载后
        requireView().findViewById<UnionParentScrollView>(R.id.vScrollView).postDelayed({
            // Uses view? because the fragment's view may be destroyed before the one-second delay
            // ends.
            view?.findViewById<UnionParentScrollView>(R.id.vScrollView)?.setScrollToFuncEnabled(true)
        }, 1000)
    }

    private fun initToolItems() {

        //工具集
        val rvTools = requireView().findViewById<RecyclerView>(R.id.rvTools)
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics).toInt()
        rvTools.addItemDecoration(ToolItemDecoration(space))
        rvTools.layoutManager = GridLayoutManager(requireContext(), 5, GridLayoutManager.VERTICAL, false)
        rvTools.adapter = toolItemAdapter

        // A null result, or a list holding only nulls, hides the grid; otherwise the non-null
        // items replace the adapter data.
        toolVm.courseItemData.observe(viewLifecycleOwner) { c ->
            val list = (c?.items ?: ArrayList()).filterNotNull()
            if (list.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rvTools).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvTools).visibility = View.VISIBLE
                toolItemAdapter.setNewData(list.toMutableList())
            }
        }

        toolItemAdapter.setOnItemClickListener { adapter, _, position ->
            //打开工具集
            val item = (adapter.getItem(position) as StudyService.ToolItemBean)
            // pathType 2 opens pathUrl in the web page, passing an empty string when it is null. 3
            // is handed to MainActivity and does nothing under any other host. Any other value
            // shows a toast.
            when (item.pathType) {
                2 -> {
                    val url = item.pathUrl ?: ""
                    CommonH5Activity.actionStart(requireContext(), CommonH5Activity.H5_DEFAULT_TYPE, url)
                }

                3 -> {
                    (requireActivity() as? MainActivity)?.onOpenToolItem()
                }

                else -> {
                    (activity ?: context)?.let { c ->
                        // 提示需在主线程显示
                        val toast = {
                            Toast.makeText(c, "未知跳转类型,请稍后再试", Toast.LENGTH_SHORT).show()
                        }
                        // Shows the toast directly when already on the main thread; otherwise
                        // posts it to the main looper.
                        if (Thread.currentThread() == c.mainLooper.thread) {
                            toast()
                        } else {
                            Handler(c.mainLooper).post { toast() }
                        }
                    }
                }
            }
        }

    }

}
