/*
 * Runs the "mine" profile screen. It binds user data from MineViewModel LiveData to the header
 * views, fills a three-column tool grid from ToolItemViewModel, and sends taps to web pages,
 * activities, the dialer or doLoggedIn. onCreate registers for EventBus, takes MainViewModel and
 * MessageViewModel from the host activity and UserExtraViewModel and ToolItemViewModel from this
 * fragment, then reads the arguments. onViewCreated wires views and observers before it asks for
 * the tool list. onResume and becoming un-hidden reload the user data and reset the ball game
 * view, and onPause detaches that view. isClickMoreItem triggers one scroll to the bottom, and
 * ballgameSettled keeps the ball game from being set up twice.
 */
package com.torretix.page.main.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torretix.BuildConfig
import com.torretix.R
import com.torretix.app.event.UserInfoUpdateEvent
import com.torretix.component.ballgame.BallGameFacade
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseFragment
import com.torretix.page.main.MainViewModel
import com.torretix.page.main.ToolItemAdapter
import com.torretix.page.main.ToolItemDecoration
import com.torretix.page.main.ToolItemViewModel
import com.torretix.page.main.UserExtraViewModel
import com.torretix.page.main.msg.MessageViewModel
import com.torretix.page.mine.MyWorksActivity
import com.torretix.page.mine.PersonalInfoActivity
import com.torretix.page.mine.metals.MyAchievementsActivity
import com.torretix.page.webview.CommonH5Activity
import com.torretix.page.webview.HeadTeacherH5Activity
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.torretix.util.copyToClipboard
import com.torretix.util.loadPic
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.roundStrokeSolidColorDrawable
import hx.infrastructure.android.lifecycle.ensureLifecycle
import hx.infrastructure.facility.LogService
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MineFragment : BaseFragment(R.layout.fragment_mine) {

    companion object {
        private const val KEY_CLICK_MORE_ITEM = "key_click_more_item"

        /**
         * Passing true makes the screen scroll to the bottom once, the first time a non-empty tool
         * list arrives; onCreate reads the flag back from the arguments.
         */
        fun newInstance(isClickMoreItem: Boolean) =
            MineFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_CLICK_MORE_ITEM, isClickMoreItem)
                }
            }
    }


    /**
     * Read again on every initBlockArea call, so the block images and targets follow whatever the
     * prefs hold at that moment.
     */
    private val userConfigPrefs by inject<UserConfigPrefs>()

    /**
     * Created with the fragment, not with its view, so it survives view recreation; setNewData
     * replaces its whole list on each non-empty emission.
     */
    private val toolItemAdapter: ToolItemAdapter = ToolItemAdapter(R.layout.holder_mine_tool_item)
    private val vm: MineViewModel by viewModel()
    private val logService: LogService by inject()
    internal val wxApiUtil: WXApiUtil by inject()
    private val toastMaker: ToastMaker by inject()

    /**
     * All four are assigned in onCreate, so nothing may touch them before that. The first two are
     * shared with the host activity and the last two belong to this fragment.
     */
    private lateinit var mainVm: MainViewModel
    private lateinit var messageVm: MessageViewModel
    private lateinit var extraVm: UserExtraViewModel
    private lateinit var toolVm: ToolItemViewModel

    /**
     * Set once and never reset, so later liveMedals emissions, even after the view is recreated,
     * never call setUp or startAsync again.
     */
    private var ballgameSettled = false

    /**
     * Cleared right after the first scroll, so later tool list emissions do not jump the page down
     * again.
     */
    private var isClickMoreItem = false

    @Deprecated("greenbot's EventBus is sunsetting...")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(e: UserInfoUpdateEvent) {
        // Reloads the profile whenever user info changes, passing vm::loadData through
        // ensureLifecycle under this tag.
        ensureLifecycle("UserInfoUpdateEvent", vm::loadData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate until onDestroy, so updates are delivered while the fragment is
        // paused or hidden too; the unregister in onDestroy must stay paired with this call.
        EventBus.getDefault().register(this)
        mainVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        messageVm = ViewModelProvider(requireActivity()).get(MessageViewModel::class.java)
        extraVm = ViewModelProvider(this).get(UserExtraViewModel::class.java)
        toolVm = ViewModelProvider(this).get(ToolItemViewModel::class.java)
        // Missing arguments, as when the fragment is built without newInstance, fall back to
        // false.
        isClickMoreItem = arguments?.getBoolean(KEY_CLICK_MORE_ITEM) ?: false
    }


    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)
        // Only the top inset is applied, as top padding of vTop, keeping its other paddings; e.g.
        // t = 72 px gives vTop a paddingTop of 72 px.
        val vTop: View = requireView().findViewById(R.id.vTop)
        vTop.setPadding(vTop.paddingLeft, t, vTop.paddingRight, vTop.paddingBottom)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions do not resume the fragment, so the data is reloaded and the
        // ball game cleared here when it becomes visible again.
        if (!hidden) {
            BallGameFacade.forceClear(vBallGame)
            vm.loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initToolItem()
        // Called after initToolItem so the mineItemData observer is in place before the result can
        // arrive.
        toolVm.getMineToolList()
    }

    private fun initToolItem() {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_tool)
        // 20 dp converted to pixels for the grid spacing; e.g. at density 2.75 this is 55 px,
        // truncated by toInt.
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
        ).toInt()
        recyclerView.addItemDecoration(ToolItemDecoration(width))
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.adapter = toolItemAdapter

        toolVm.mineItemData.observe(viewLifecycleOwner) {
            // A null response or null items become an empty list, and null entries are dropped
            // before counting.
            val list: MutableList<StudyService.ToolItemBean> = it?.items?.filterNotNull()?.toMutableList() ?: mutableListOf()
            // An empty list hides the whole tool section instead of leaving an empty grid.
            if (list.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_tool_item).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layout_tool_item).visibility = View.VISIBLE
                toolItemAdapter.setNewData(list)
                if (isClickMoreItem) {
                    val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollview)
                    // Posted 200 ms later so the grid has a chance to lay out the new items before
                    // fullScroll measures the bottom.
                    scrollView.postDelayed({
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }, 200)
                    isClickMoreItem = false
                }
            }

        }
        toolItemAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as StudyService.ToolItemBean
            // pathType 2 opens pathUrl in the default web page, with a null URL passed as an empty
            // string; any type other than 2 or 3 shows a toast.
            when (item.pathType) {
                2 -> {
                    CommonH5Activity.actionStart(
                        requireContext(), CommonH5Activity.H5_DEFAULT_TYPE, item.pathUrl ?: ""
                    )
                }
                3 -> {
                }

                else -> {
                    // Prefers the activity and falls back to the context; when both are null, as
                    // after detaching, nothing is shown.
                    val ctx = activity ?: context
                    if (ctx != null) {
                        val action = Runnable {
                            Toast.makeText(ctx, "未知跳转类型,请稍后再试", Toast.LENGTH_SHORT).show()
                        }
                        // Toasts must be shown on the main thread
                        ctx.apply {
                            // Runs at once when already on the main looper's thread, otherwise
                            // posts to it; the same pattern is used by the copy button.
                            if (Thread.currentThread() == mainLooper.thread) action.run()
                            else Handler(mainLooper).post(action)
                        }
                    }
                }
            }

        }

    }

    override fun onResume() {
        super.onResume()
        // Each resume clears and attaches the ball game view and onPause detaches it, keeping
        // attach and detach paired across pause and resume cycles.
        BallGameFacade.forceClear(vBallGame)
        BallGameFacade.attach(context, vBallGame)
        vm.loadData()
        // Level and stars are refreshed on every resume; the result comes back through
        // levelAndStarsData to showLevelAndStars.
        extraVm.getUserExtraInfo()
    }

    override fun onPause() {
        super.onPause()
        BallGameFacade.detach(context, vBallGame)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setupViews() {
        // Draws the block area once before isSanshiData emits; each emission redraws it and
        // rebinds its click listeners with the current prefs value.
        initBlockArea()

        mainVm.isSanshiData.observe(viewLifecycleOwner) {
            initBlockArea()
        }

        extraVm.levelAndStarsData.observe(viewLifecycleOwner) { (level, stars) ->
            showLevelAndStars(level, stars)
        }
        ivLevel.setOnClickListener {
            doLoggedIn {
                val domain = "https://h5-next.app.example"
                val url = "$domain/studycenter/#/home"
                CommonH5Activity.actionStart(requireContext(), CommonH5Activity.H5_DEFAULT_TYPE, url)
            }
        }
        blockTop.setOnClickListener {
            // Passes an empty action, so the tap does nothing beyond what doLoggedIn itself does.
            doLoggedIn { }
        }

        // Background built from app_black6 and transparent colors with 15 dp and 1 dp sizes,
        // wrapped in click feedback.
        ivEdit.background = ResourcesCompat.getColor(resources, R.color.app_black6, null).roundStrokeSolidColorDrawable(
            ResourcesCompat.getColor(resources, R.color.transparent, null),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        ).clickFeedback(requireContext())
        ivEdit.setOnClickListener {
            // When logged in, the personal info page opens directly. Otherwise doLoggedIn gets an
            // empty action, so the user must tap again after logging in. The works and
            // achievements entries below follow the same pattern.
            if (isLoggedIn()) {
                activity!!.startActivity(Intent(activity, PersonalInfoActivity::class.java))
            } else {
                doLoggedIn {}
            }
        }
        // distinctUntilChanged keeps each loadData call from reloading an unchanged avatar URL; a
        // null URL is passed as an empty string.
        vm.liveAvatar.distinctUntilChanged().observe(viewLifecycleOwner) {
            vAvatar.loadPic(it ?: "") { }
        }
        vm.liveGender.observe(viewLifecycleOwner) {
            vGenderIcon.setImageResource(
                when (it) {
                    1 -> R.mipmap.ic_gender_boy
                    2 -> R.mipmap.ic_gender_girl
                    else -> 0
                }
            )
        }
        vm.liveUserName.observe(viewLifecycleOwner) {
            tvName.text = it
        }
        vm.liveUserNo.observe(viewLifecycleOwner) {
            tvNo.text = it
        }
        vm.liveActiveDays.observe(viewLifecycleOwner) {
            // The counts are shown through toString, so a null value would display as the text
            // null.
            tvActiveDays.text = it.toString()
        }
        vm.liveLikeCount.observe(viewLifecycleOwner) {
            tvLikeCount.text = it.toString()
        }
        vm.liveShangQiangCount.observe(viewLifecycleOwner) {
            tvShangQiangCount.text = it.toString()
        }
        holderBallGame.setOnClickListener { doLoggedIn {
            CommonH5Activity.actionStart(
                requireContext(),
                CommonH5Activity.H5_DEFAULT_TYPE,
                if (BuildConfig.DEBUG) "https://h5.app.example/study-game/#/game?gameId=xsyx1&stage=2&levelId=1&type=1"
                else "https://h5.app.example/study-game/#/game?gameId=xsyx1&stage=2&levelId=1&type=2"
            )
        } }
        vm.liveMedals.observe(viewLifecycleOwner) {
            // Only the first non-null medal list sets up and starts the ball game, because the
            // flag is raised before setUp.
            if (it != null && !ballgameSettled) {
                ballgameSettled = true
                vBallGame.setUp(it)
                vBallGame.startAsync()
            }
        }

        copy_num.setOnClickListener {
            // The student number is read from UserPrefs at click time, so it reflects the latest
            // stored value.
            copyToClipboard(requireContext(), inject<UserPrefs>().value.number)
            val ctx = activity ?: context
            if (ctx != null) {
                val action = Runnable {
                    Toast.makeText(ctx, "学号已复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
                // Toasts must be shown on the main thread
                ctx.apply {
                    if (Thread.currentThread() == mainLooper.thread) action.run()
                    else Handler(mainLooper).post(action)
                }
            }
        }


        // Each entry below has an icon view and a text view with identical handlers, so a change
        // to one target must be made for both.
        vMyWorks.setOnClickListener {
            if (isLoggedIn()) {
                activity!!.startActivity(Intent(activity, MyWorksActivity::class.java))
            }
            else doLoggedIn { }
        }
        tMyWorks.setOnClickListener {
            if (isLoggedIn()) {
                activity!!.startActivity(Intent(activity, MyWorksActivity::class.java))
            }
            else doLoggedIn { }
        }


        vMyAchievements.setOnClickListener {
            if (isLoggedIn()) {
                // Logs the page view event with the key and value looked up under that name before
                // opening the achievements page.
                logService.event(
                    UmengEventConstants.arrayMap["mc_page_view_event"]!!.key,
                    UmengEventConstants.arrayMap["mc_page_view_event"]!!.value
                )
                activity!!.startActivity(Intent(activity, MyAchievementsActivity::class.java))
            } else {
                doLoggedIn { }
            }
        }
        tMyAchievements.setOnClickListener {
            if (isLoggedIn()) {
                logService.event(
                    UmengEventConstants.arrayMap["mc_page_view_event"]!!.key,
                    UmengEventConstants.arrayMap["mc_page_view_event"]!!.value
                )
                activity!!.startActivity(Intent(activity, MyAchievementsActivity::class.java))
            } else {
                doLoggedIn { }
            }
        }

        vReport.setOnClickListener { doLoggedIn {
            CommonH5Activity.actionStart(
                requireContext(),
                CommonH5Activity.H5_DEFAULT_TYPE,
                "https://h5.app.example/study-report/#/overview"
            )
        } }
        tReport.setOnClickListener { doLoggedIn {
            CommonH5Activity.actionStart(
                requireContext(),
                CommonH5Activity.H5_DEFAULT_TYPE,
                "https://h5.app.example/study-report/#/overview"
            )
        } }
        // The two settings views pass different action classes to doLoggedIn.
        vSettings.setOnClickListener { doLoggedIn(OpenSettingsFirstAction(this)) }
        tSettings.setOnClickListener { doLoggedIn(OpenSettingsSecondAction(this)) }
        calling.setOnClickListener {
            goToCalling()
        }
        vQuestion.setOnClickListener {
            goToQuestionPage()
        }
        tQuestion.setOnClickListener {
            goToQuestionPage()
        }
        vOrder.setOnClickListener {
            goToOrder()
        }
        tOrder.setOnClickListener {
            goToOrder()
        }
    }

    /**
     * Runs only through doLoggedIn, and the user key for the order URL is read from UserPrefs when
     * the action runs.
     */
    private fun goToOrder() {
        doLoggedIn{
            val domain = "https://h5-next.app.example"
            val url = "$domain/h5shop/purchase.html#/order?key=${inject<UserPrefs>().value.key}"
            CommonH5Activity.actionStart(
                requireContext(),
                CommonH5Activity.H5_DEFAULT_TYPE,
                url
            )
        }
    }

    private fun initBlockArea() {
        // Captured once here; the listeners set below keep using this value until the next
        // initBlockArea call rebinds them.
        val isSanShi = userConfigPrefs.isSanShiUser
        if (isSanShi) {
            vAD.setImageResource(R.drawable.ic_mine_sanshi_course)
            vVipCenter.setImageResource(R.drawable.ic_mine_company)
        } else {
            vAD.setImageResource(R.drawable.ic_mine_ad)
            vVipCenter.setImageResource(R.drawable.ic_vip_ad)
        }
        vAD.setOnClickListener {
            doLoggedIn {
                if (isSanShi) {
                    // For sanshi users vAD opens a mini program and vVipCenter goes through
                    // goToVipCenter; other users get fixed web pages.
                    OpenMiniProgramAction(this@MineFragment).invoke()
                } else {
                    CommonH5Activity.actionStart(
                        requireContext(),
                        CommonH5Activity.H5_DEFAULT_TYPE,
                        "https://h5.app.example/patriotic_center/?pageno=1"
                    )
                }
            }
        }
        vVipCenter.setOnClickListener {
            doLoggedIn {
                if (isSanShi) {
                    goToVipCenter()
                } else {
                    CommonH5Activity.actionStart(
                        requireContext(),
                        CommonH5Activity.H5_DEFAULT_TYPE,
                        "https://h5.app.example/statich5/service/product.html#vip?order_type=2"
                    )
                }
            }
        }
    }

    private fun goToQuestionPage() {
        // The key is read on every call and there is no login check, so the page opens with
        // whatever key is stored.
        val prefs: UserPrefs by inject()
        val key = prefs.key
        HeadTeacherH5Activity.actionStart(
            requireContext(),
            "https://h5-next.app.example/statich5/service/service-common2.html#/home?source=app_android_cjwt&key=$key"
        )
    }

    private fun goToCalling() {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission. Failures such as a missing dialer app are caught and only printed.
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:4000000000")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the member center only when vipType is 2, using web page type 6; any other value shows
     * a centered toast. A logged-in user runs the action at once, and otherwise it is handed to
     * doLoggedIn.
     */
    internal fun goToVipCenter() {
        val vipCenterAction: () -> Unit = {
            val prefs: UserPrefs by inject()
            if (2 == prefs.vipType) {
                val config: AppDataPrefs by inject()
                val key = prefs.key
                val url = "https://yw.app.example/temp/member-center.html#/home?key=${key}"
                CommonH5Activity.actionStart(requireContext(), 6, url)
            } else {
                toastMaker.toast("当前还不是会员哦", false, Gravity.CENTER)
            }
        }
        if (isLoggedIn()) {
            vipCenterAction()
        } else {
            doLoggedIn { vipCenterAction() }
        }
    }

    /**
     * Adds a one-shot observer that scrolls to the bottom on the next resume and then removes
     * itself. The lifecycle brings a newly added observer up to the current state, so a fragment
     * that is already resumed scrolls right away.
     */
    fun onScrollToToolItem() {
        val lifecycleObserver:DefaultLifecycleObserver = object :DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollview)
                scrollView.post {
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
                lifecycle.removeObserver(this)
            }
        }
        lifecycle.addObserver(lifecycleObserver)
    }
    /**
     * Builds a "level-stars" key and maps levels 1 to 9 with stars 1 to 3 to a badge drawable. For
     * example, level 3 with 2 stars gives "3-2" and ic_level_3_stars_2. Level 10 or 0 stars fall
     * to -1, which hides the badge.
     */
    private fun showLevelAndStars(level: Int, stars: Int) {
        val resId: Int = when ("$level-$stars") {
            "1-1" -> R.drawable.ic_level_1_stars_1
            "1-2" -> R.drawable.ic_level_1_stars_2
            "1-3" -> R.drawable.ic_level_1_stars_3
            "2-1" -> R.drawable.ic_level_2_stars_1
            "2-2" -> R.drawable.ic_level_2_stars_2
            "2-3" -> R.drawable.ic_level_2_stars_3
            "3-1" -> R.drawable.ic_level_3_stars_1
            "3-2" -> R.drawable.ic_level_3_stars_2
            "3-3" -> R.drawable.ic_level_3_stars_3
            "4-1" -> R.drawable.ic_level_4_stars_1
            "4-2" -> R.drawable.ic_level_4_stars_2
            "4-3" -> R.drawable.ic_level_4_stars_3
            "5-1" -> R.drawable.ic_level_5_stars_1
            "5-2" -> R.drawable.ic_level_5_stars_2
            "5-3" -> R.drawable.ic_level_5_stars_3
            "6-1" -> R.drawable.ic_level_6_stars_1
            "6-2" -> R.drawable.ic_level_6_stars_2
            "6-3" -> R.drawable.ic_level_6_stars_3
            "7-1" -> R.drawable.ic_level_7_stars_1
            "7-2" -> R.drawable.ic_level_7_stars_2
            "7-3" -> R.drawable.ic_level_7_stars_3
            "8-1" -> R.drawable.ic_level_8_stars_1
            "8-2" -> R.drawable.ic_level_8_stars_2
            "8-3" -> R.drawable.ic_level_8_stars_3
            "9-1" -> R.drawable.ic_level_9_stars_1
            "9-2" -> R.drawable.ic_level_9_stars_2
            "9-3" -> R.drawable.ic_level_9_stars_3
            else -> -1
        }
        if (resId != -1) {
            ivLevel.visibility = View.VISIBLE
            ivLevel.setImageResource(resId)
        } else {
            ivLevel.visibility = View.GONE
        }
    }
}
