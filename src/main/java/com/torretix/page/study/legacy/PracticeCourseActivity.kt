/*
 * Shows one course's detail page. It reads a course id from the launching intent, binds the layout
 * to a PracticeCourseViewModel, asks that view model to load data, and then redraws parts of the
 * screen from its LiveData values as they arrive. Login state decides EventBus membership: while
 * the view model reports not logged in, the activity listens for LoggedInEvent and reloads the
 * same course when one comes. The user-or-course type value picks the lesson adapter's practice
 * flag and what the action button, countdown and VIP views show.
 */
package com.torretix.page.study.legacy

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.app.event.LoggedInEvent
import com.torretix.databinding.ActivityPractiveCourseBinding
import com.torretix.page.study.legacy.adapter.ExtendableListViewAdapter
import com.torretix.page.study.legacy.view.CountDownLinearLayout
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.app.ToastMaker
import java.util.Date
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class PracticeCourseActivity : AppCompatActivity() {

    private lateinit var mainBinding: ActivityPractiveCourseBinding

    private lateinit var mainVm: PracticeCourseViewModel

    private val toastMaker: ToastMaker by inject()
    private val wxApiUtil: WXApiUtil by inject()

    /**
     * Parsed from the "course_id" extra, which is read as a string; stays 0 until onCreate sets
     * it.
     */
    private var courseId = 0L
    /**
     * Fixed status sent with every loadData call, from both onCreate and the login event.
     */
    private val status = 1

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var colorId: Int = ContextCompat.getColor(this, android.R.color.transparent)
        // These flags let the content draw under the status bar, and the transparent color set
        // below lets it show through.
        var vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, the light-status-bar flag asks for dark icons so they stay
            // readable on a light background.
            vis = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        getWindow().setStatusBarColor(colorId);
        getWindow().getDecorView().setSystemUiVisibility(vis);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras


        // Without the extra, the activity shows a toast and closes before any layout is set, so
        // nothing below runs.
        if (bundle == null || !bundle!!.containsKey("course_id")) {
            toastMaker.toast("该课详情不存在哦")
            finish()
            return
        }
        // toLong throws NumberFormatException if the extra is not numeric text, and a missing
        // string value falls back to 0.
        courseId = bundle?.getString("course_id")?.toLong() ?: 0L

        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_practive_course)

        // Needed so that LiveData bound in the layout XML updates the views under this activity's
        // lifecycle.
        mainBinding.lifecycleOwner = this@PracticeCourseActivity

        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        mainVm = ViewModelProviders.of(this@PracticeCourseActivity)
            .get(PracticeCourseViewModel::class.java)

        mainBinding.viewmodel = mainVm

        observeMainVM()

        mainVm.loadData(this@PracticeCourseActivity, courseId, status)

        // Keeps at most one group open, because expanding a group collapses every other one; with
        // 4 groups, expanding group 2 collapses 0, 1 and 3.
        findViewById<ExpandableListView>(R.id.expandableListView)
            .setOnGroupExpandListener { groupPosition ->
                val groupCount =
                    findViewById<ExpandableListView>(R.id.expandableListView).expandableListAdapter.groupCount
                if (groupCount >= 0) {
                    for (index in 0 until groupCount) {
                        if (index != groupPosition) {
                            findViewById<ExpandableListView>(R.id.expandableListView).collapseGroup(
                                index
                            )
                        }
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered only while registered, which happens after the view model reports a not-logged-in
     * state; it reloads with the same id and status so the page reflects the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoggedInEvent(@Suppress("UNUSED_PARAMETER") e: LoggedInEvent) {
        mainVm.loadData(this@PracticeCourseActivity, courseId, status)
    }

    /**
     * Observe MainViewModel
     */
    private fun observeMainVM() {
        // Registers when the value is false or null, and unregisters once it becomes true.
        mainVm.liveIsLoggedIn.observe(this@PracticeCourseActivity, Observer { isLogggedIn ->
            if (isLogggedIn != true) {
                EventBus.getDefault().register(this)
            } else {
                EventBus.getDefault().unregister(this)
            }
        })
        mainVm.liveCoverImageUrl.observe(this@PracticeCourseActivity, Observer {
            Glide.with(findViewById<ImageView>(R.id.iv_cover)).load(it)
                .into(findViewById<ImageView>(R.id.iv_cover))
        })
        mainVm.liveLessonsMap.observe(this@PracticeCourseActivity, Observer {
            // Practice is needed only when the type is 1 or 2, and null or any other value gives
            // false. The adapter is rebuilt for each new lessons map using the type held at that
            // moment, so a later change of type alone does not rebuild it.
            val isNeedPractice =
                (mainVm.liveUserOrCourseType.value != null && (mainVm.liveUserOrCourseType.value as Int == 1)) || (mainVm.liveUserOrCourseType.value != null && (mainVm.liveUserOrCourseType.value as Int == 2))
            findViewById<ExpandableListView>(R.id.expandableListView).setAdapter(
                ExtendableListViewAdapter(
                    this@PracticeCourseActivity,
                    courseId,
                    isNeedPractice,
                    it
                )
            )
        })
        mainVm.liveUserOrCourseType.observe(this@PracticeCourseActivity, Observer {
            // Each branch touches only its own views, and any other value leaves the screen
            // unchanged.
            when (it) {
                //已购买课程，但是未曾评估
                3 -> {
                    findViewById<TextView>(R.id.tv_action).text = "升级课程"
                    findViewById<TextView>(R.id.tv_action).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tv_action)
                        .setOnClickListener { wxApiUtil.openMiniProgram("gh_xxxxxxxxxxxx", mainVm.liveYZUrl.value as String?) }
                    findViewById<ImageView>(R.id.iv_immediate_update)
                        .setOnClickListener { wxApiUtil.openMiniProgram("gh_xxxxxxxxxxxx", mainVm.liveYZUrl.value as String?) }

                    // Remaining is total minus used, floored at 0, with missing values counted as
                    // 0; total 5 and used 7 show "0/5".
                    val allPracticeTiems = mainVm.liveTotalTimes.value ?: 0
                    var remainPracticeTimes =
                        allPracticeTiems - (mainVm.liveUseTimes.value ?: 0)
                    remainPracticeTimes =
                        if (remainPracticeTimes < 0) {
                            0
                        } else {
                            remainPracticeTimes
                        }

                    findViewById<TextView>(R.id.tv_percent).text =
                        "$remainPracticeTimes/$allPracticeTiems"
                    // getString already inserts the remaining count, and String.format then runs
                    // on that finished text.
                    val str =
                        String.format(getString(R.string.remain_evaluate_count, remainPracticeTimes))
                    val ssb: SpannableStringBuilder = SpannableStringBuilder(str)
                    //Activity的上下文,要不就会用系统默认的密度
                    val size =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics).toInt()
                    // Enlarges only the character at index 1 of the formatted text, to 25dp
                    // converted to pixels with this screen's density.
                    ssb.setSpan(
                        AbsoluteSizeSpan(size),
                        1,//字符要发生变化的开始下标
                        2,//字符要发生变化的结束下标
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    findViewById<TextView>(R.id.tv_remain_evaluate_count).setText(ssb)
                    findViewById<TextView>(R.id.tv_action)
                        .setBackgroundResource(R.drawable.shape_login_yellow_enable)
                }
                //未开课
                1 -> {
                    findViewById<TextView>(R.id.tv_action).text = "待开课"
                    findViewById<TextView>(R.id.tv_action).setTextColor(Color.GRAY)
                    findViewById<TextView>(R.id.tv_action)
                        .setOnClickListener { toastMaker.toast("即将开课，请耐心等待") }
                    findViewById<TextView>(R.id.tv_action)
                        .setBackgroundResource(R.drawable.shape_solid_grey_corner_50)
                }
                //开课时间限定
                2 -> {
                    // The countdown is set from the view model's on-time, using 0 when that value
                    // is absent, and then started.
                    findViewById<CountDownLinearLayout>(R.id.view_countdown).setTime(
                        mainVm.liveOnTime.value ?: 0L
                    )
                    findViewById<CountDownLinearLayout>(R.id.view_countdown).start()
                }
                //VIP未过期
                4 -> {
                    findViewById<ImageView>(R.id.iv_is_vip).setImageResource(R.mipmap.ic_vip)
                    // Expects liveExpireTime to be set, since the !! throws otherwise.
                    // Milliseconds left become seconds, then hours, then are rounded up to whole
                    // days; 36 hours left gives 1.5, shown as 2 days, and one minute left still
                    // shows 1 day.
                    val expired =
                        (mainVm.liveExpireTime.value!!.toLong() - Date().time) * 1.0 / 1000
                    val minute = expired / 60
                    val hour = minute / 60
                    val day = ceil(hour / 24).toInt()
                    findViewById<TextView>(R.id.tv_is_expired).text = "${day}天"
                }
                //VIP已过期
                5 -> {
                    findViewById<ImageView>(R.id.iv_is_vip).setImageResource(R.mipmap.ic_not_vip)
                    findViewById<TextView>(R.id.tv_is_expired).text = "已过期"
                }
            }
        })
    }
}
