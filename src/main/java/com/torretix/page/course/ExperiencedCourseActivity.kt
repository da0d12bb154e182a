/*
 * Shows one course as a pager of sections, a Sunday-to-Saturday strip of day tabs with the current
 * month's checked-in days highlighted, and today's check-in ranking. onCreate builds the views,
 * which fills dateList with the week's day numbers, then calls loadData. loadData fetches the
 * course, which in turn starts the rank request, and also starts the monthly record request that
 * maps checked-in days onto tabs through dateList. An UploadHomeworkEvent reloads everything, at
 * once when resumed, otherwise through ensureLifecycle. Every subscription is passed to plus.
 */
package com.torretix.page.course

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.torretix.R
import com.torretix.app.event.UploadHomeworkEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.CourseRepository
import com.torretix.page.base.BaseActivity
import com.torretix.page.course.component.HighlightTextTabLayout
import com.torretix.page.mine.PersonalHomeActivity
import com.torretix.widget.CommonToolbar
import com.torretix.widget.LoadingDialog

import hx.infrastructure.android.lifecycle.ensureLifecycle
import hx.infrastructure.glide.ImageLoader
import hx.infrastructure.rxjava.defaultSchedulers

import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class ExperiencedCourseActivity : BaseActivity(true) {
    /**
     * Day-of-month numbers of the seven week tabs, where index 0 is Sunday. initTabLayout appends
     * to it and never clears it. requestRecord turns checked-in day numbers into tab indices
     * through it.
     */
    private val dateList = mutableListOf<Int>()

    private val courseRepository by inject<CourseRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_experienced_course)

        // Registered here and unregistered in onDestroy, so EventBus drops its reference to this
        // activity when it is destroyed.
        EventBus.getDefault().register(this)

        // initViews must run before loadData, because requestRecord reads dateList and
        // initTabLayout fills it.
        initViews()

        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Set while a reload waits in ensureLifecycle, so several events that arrive while not resumed
     * queue only one reload.
     */
    private var pendingRefresh = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadHomeworkUpdate(e: UploadHomeworkEvent) {
        // When resumed, reload now. Otherwise hand a single reload to ensureLifecycle, which
        // clears the flag after it runs.
        if (this.lifecycle.currentState == Lifecycle.State.RESUMED) {
            loadData()
        } else if (!pendingRefresh) {
            pendingRefresh = true
            this.ensureLifecycle {
                loadData()
                pendingRefresh = false
            }
        }
    }

    /**
     * Reads the course_id extra, using an empty string if it is absent. It then also refreshes the
     * check-in record, which does not wait for the course request.
     */
    private fun loadData() {
        plus(
            courseRepository.getCourse(intent.extras?.getString("course_id") ?: "")
                .defaultSchedulers()
                .subscribe(
                    { courseInfo ->
                        LoadingDialog.dismiss()
                        // requestRank is an extension on the course id string, so the rank is
                        // fetched only after the course has arrived.
                        if (courseInfo != null) courseInfo.course.course_id.requestRank()
                        findViewById<CommonToolbar>(R.id.toolbar)
                            .setTitle(courseInfo.course.course_name)
                            .setLeftIcon { finish() }
                        // A new adapter is built on every load, so a reload replaces the pager
                        // content instead of merging into it.
                        val adapter = ExperiencedCourseSectionAdapter()
                        adapter.setData(
                            courseInfo,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                resources.displayMetrics
                            ).toInt()
                        )
                        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
                        // progress counts from 1. Progress 3 opens page index 2, and progress 0
                        // stays on the first page.
                        if (courseInfo.course.progress > 0)
                            findViewById<ViewPager>(R.id.viewPager)
                                .setCurrentItem(courseInfo.course.progress - 1, false)
                    },
                    toastInterceptor.errorConsumer {
                        LoadingDialog.dismiss()
                    }
                ))
        requestRecord()
    }

    /**
     * Queries the current year and month. Calendar.MONTH counts from 0, hence the +1, so January
     * is sent as "1".
     */
    private fun requestRecord() {
        val calendar = Calendar.getInstance()
        plus(
            courseRepository.getRecord(
                "${calendar.get(Calendar.YEAR)}",
                "${(calendar.get(Calendar.MONTH) + 1)}"
            )
                .defaultSchedulers()
                .subscribe(
                    { record ->
                        findViewById<TextView>(R.id.tvAD).text =
                            "打卡${record.days}天，明天就能看见不一样的自己"

                        // skipList collects the highlighted tab indices, and skipPairList the
                        // merged (start, end) runs handed to the tab layout.
                        val skipList = mutableListOf<Int>()
                        val skipPairList = mutableListOf<Pair<Int, Int>>()

                        val checkedInDays = record.calendar
                        for (i in checkedInDays) {
                            // Tab index for a checked-in day number. -1 means that day is not in
                            // the displayed week.
                            val index = dateList.indexOf(i)
                            if (index != -1) {
                                val tabDay = Calendar.getInstance().apply {
                                    // Rebuilds that tab's real date by moving today by the tab
                                    // index minus today's index. For example, on a Wednesday
                                    // (DAY_OF_WEEK 4), index 0 moves back 3 days to Sunday.
                                    add(Calendar.DATE, index - (get(Calendar.DAY_OF_WEEK) - 1))
                                }
                                // A week can cross a month boundary, so a day number such as 30
                                // may belong to the previous month. Only tabs in the current month
                                // are kept.
                                if (tabDay.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                                    skipList.add(index)
                                }
                            }
                        }

                        // Merge consecutive tab indices into (start, end) ranges
                        var st = if (skipList.size > 0) {
                            skipList[0]
                        } else {
                            0
                        }
                        // Trace for skipList [1,2,3,5]: st starts at 1, indices 1 to 3 chain, 5
                        // breaks the run and adds (1,3), and the last element adds (5,5). An empty
                        // list skips the loop and clears all highlights.
                        for (j in 0..skipList.size - 1) {

                            // A single index becomes one range covering itself.
                            if (skipList.size == 1) {
                                skipPairList.add(Pair(skipList[0], skipList[0]))
                                continue
                            }

                            if (j + 1 < skipList.size) {
                                if (skipList[j + 1] == skipList[j] + 1) {
                                } else {
                                    skipPairList.add(Pair(st, skipList[j]))
                                    st = skipList[j + 1]
                                }
                            } else {
                                skipPairList.add(Pair(st, skipList[j]))
                            }
                        }

                        findViewById<HighlightTextTabLayout>(R.id.tabLayout).highlightTabDurations =
                            skipPairList
                    },
                    toastInterceptor.errorConsumer { }
                )
        )
    }

    /**
     * A rank count of 0 shows the no-check-in message and hides the rank list. Otherwise the list
     * is shown and filled for 1, 2 or 3 entries. A null list or any other size leaves the three
     * rank rows as they were.
     */
    private fun String.requestRank() {
        plus(
            courseRepository.getRankInfo(this)
                .defaultSchedulers()
                .subscribe(
                    { rankInfo ->
                        if (rankInfo.number == 0) {
                            findViewById<TextView>(R.id.tv_ClockIn).text = "今日无人打卡"
                            findViewById<LinearLayout>(R.id.ll_rank_list).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ll_rank_list).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ClockIn).text =
                                "今日已有${rankInfo.number}人打卡"
                            val rankList = rankInfo.rank
                            if (rankList != null && rankList.size == 1) {
                                // Rows past the list size are hidden, so rows left from an
                                // earlier, longer response do not stay visible.
                                findViewById<LinearLayout>(R.id.ll_rank_1).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_rank_2).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.ll_rank_3).visibility = View.GONE
                                ImageLoader(this@ExperiencedCourseActivity).loadCircleNetImage(
                                    findViewById(R.id.iv_avatar_1),
                                    rankList[0].child_avatar
                                )
                                // Each row opens the personal page of the user in that position.
                                findViewById<LinearLayout>(R.id.ll_rank_1)
                                    .setOnClickListener { personInfo(rankList[0].user_id) }
                            } else if (rankList != null && rankList.size == 2) {
                                findViewById<LinearLayout>(R.id.ll_rank_1).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_rank_2).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_rank_3).visibility = View.GONE
                                val imageLoader = ImageLoader(this@ExperiencedCourseActivity).apply {
                                    loadCircleNetImage(
                                        findViewById(R.id.iv_avatar_1),
                                        rankList[0].child_avatar
                                    )
                                    loadCircleNetImage(
                                        findViewById(R.id.iv_avatar_2),
                                        rankList[1].child_avatar
                                    )
                                }
                                findViewById<LinearLayout>(R.id.ll_rank_1)
                                    .setOnClickListener { personInfo(rankList[0].user_id) }
                                findViewById<LinearLayout>(R.id.ll_rank_2)
                                    .setOnClickListener { personInfo(rankList[1].user_id) }
                            } else if (rankList != null && rankList.size == 3) {
                                findViewById<LinearLayout>(R.id.ll_rank_1).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_rank_2).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.ll_rank_3).visibility = View.VISIBLE
                                val imageLoader = ImageLoader(this@ExperiencedCourseActivity).apply {
                                    loadCircleNetImage(
                                        findViewById(R.id.iv_avatar_1),
                                        rankList[0].child_avatar
                                    )
                                    loadCircleNetImage(
                                        findViewById(R.id.iv_avatar_2),
                                        rankList[1].child_avatar
                                    )
                                    loadCircleNetImage(
                                        findViewById(R.id.iv_avatar_3),
                                        rankList[2].child_avatar
                                    )
                                }
                                findViewById<LinearLayout>(R.id.ll_rank_1)
                                    .setOnClickListener { personInfo(rankList[0].user_id) }
                                findViewById<LinearLayout>(R.id.ll_rank_2)
                                    .setOnClickListener { personInfo(rankList[1].user_id) }
                                findViewById<LinearLayout>(R.id.ll_rank_3)
                                    .setOnClickListener { personInfo(rankList[2].user_id) }
                            }
                        }
                    },
                    toastInterceptor.errorConsumer { }
                ))
    }

    /**
     * PersonalHomeActivity receives the user id as a String extra under "gid".
     */
    private fun personInfo(gid: Int) {
        val intent = Intent(this, PersonalHomeActivity::class.java)
        intent.putExtra("gid", gid.toString())
        startActivity(intent)
    }

    private fun initTabLayout() {
        val calendar = Calendar.getInstance()
        // Counts the steps back to Sunday (DAY_OF_WEEK 1), which gives today's tab index. A
        // Thursday (5) takes 4 steps, so position is 4.
        var position = 0
        while (calendar.get(Calendar.DAY_OF_WEEK) != 1) {
            calendar.add(Calendar.DATE, -1)
            position++
        }

        // Adds seven tabs from that Sunday to Saturday, each labelled with its two-digit day of
        // month.
        for (i in 0..6) {
            val format = SimpleDateFormat("dd")
            // Stored as an Int, so "05" becomes 5 and can be matched against the record's day
            // numbers.
            dateList.add(format.format(calendar.time).toInt())
            findViewById<HighlightTextTabLayout>(R.id.tabLayout)
                .addTab(findViewById<HighlightTextTabLayout>(R.id.tabLayout).newTab().also {
                    it.text = SimpleDateFormat("dd").format(calendar.time)
                })
            calendar.add(Calendar.DATE, 1)
        }

        // Selects today's tab.
        findViewById<HighlightTextTabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
    }

    private fun initViews() {
        findViewById<CommonToolbar>(R.id.toolbar)
            .setRightIcon(R.mipmap.ic_calendar) {
                startActivity(Intent(this@ExperiencedCourseActivity, CalendarActivity::class.java))
            }
            .setLeftIcon { finish() }

        // The section tabs follow the pager pages. loadData sets the adapter later.
        findViewById<TabLayout>(R.id.viewPagerTabs).setupWithViewPager(findViewById(R.id.viewPager))

        // Keeps up to three pages on each side of the current one alive.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.viewPager).pageMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        ).toInt()

        initTabLayout()
        findViewById<TextView>(R.id.tvDayOfMonth).text =
            SimpleDateFormat("dd").format(Calendar.getInstance().time)

        // "MMM" gives the abbreviated month name in the default locale.
        findViewById<TextView>(R.id.tvMonthOfYear).text =
            SimpleDateFormat("MMM").format(Calendar.getInstance().time)
    }
}
