/*
 * Shows a course screen that pairs the course's section pages with this week's study record and
 * today's check-in ranking. onCreate builds the views first, which fills the seven-day tab strip
 * and dateList, and then starts the course and record requests. The course reply triggers the
 * ranking request for the returned course id. Each callback writes straight into views looked up
 * by id. An upload-homework event reloads everything, at once if the screen is resumed, otherwise
 * through a single deferred reload.
 */
package com.torretix.ui.course

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torretix.R
import com.torretix.http.RetrofitClient
import com.torretix.http.callback.ICallback
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.base.BaseModel
import com.torretix.ui.base.UploadHomeworkEvent
import com.torretix.ui.course.component.HighlightTextTabLayout
import com.torretix.ui.mine.subpage.PersonalHomeActivity
import com.torretix.ui.study.bean.CourseInfoBean
import com.torretix.ui.study.bean.GetCourseBean
import com.torretix.ui.study.bean.RankInfoBean
import com.torretix.ui.study.bean.RecordBean
import hx.infrastructure.android.widget.CircleImageView
import com.torretix.ui.widget.CommonToolbar
import com.torretix.ui.widget.LoadingDialog
import com.torretix.util.ImageLoader
import com.torretix.util.act.Act0
import com.torretix.util.common.dpToPx
import com.torretix.util.common.ensureLifecycle
import com.torretix.util.common.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExperiencedCourseActivity : BaseActivity() {
    /**
     * True while a deferred reload is queued through ensureLifecycle; it stops repeated upload
     * events from queuing more than one reload before the screen is resumed.
     */
    private var pendingRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_experienced_course)
        // Registered here and unregistered in onDestroy, so events are only delivered while this
        // activity exists.
        EventBus.getDefault().register(this)
        initViews()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadHomeworkUpdate(e: UploadHomeworkEvent) {
        // A resumed screen reloads right away. Otherwise the first event queues one deferred
        // reload and sets the flag, later events are ignored, and the flag is cleared inside the
        // block after loadData has run.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            loadData()
        } else if (!pendingRefresh) {
            pendingRefresh = true
            ensureLifecycle {
                loadData()
                pendingRefresh = false
            }
        }
    }

    /**
     * Reads course_id from the launching intent's extras, starts the record request in parallel,
     * and shows the loading dialog only for the course request.
     */
    private fun loadData() {
        //课程信息
        val request = GetCourseBean.Request()
        request.course_id = intent.extras.getString("course_id")
        requestRecord()
        LoadingDialog.show(this)
        RetrofitClient.getApiService()
            .getCourse(request)
            .enqueue(object : ICallback<BaseModel<CourseInfoBean>>() {
                override fun onSuccess(t: BaseModel<CourseInfoBean>?) {
                    LoadingDialog.dismiss()
                    // The ranking request is chained on the course id taken from the reply, so it
                    // runs only after a successful course load.
                    t?.let { requestRank(t.data.course.course_id) }
                    findViewById<CommonToolbar>(R.id.toolbar)
                        .setTitle(t!!.data.course.course_name)
                        .setLeftIcon(object : Act0 {
                            override fun run() {
                                finish()
                            }
                        })
                    // The adapter gets the whole course data plus a 16dp spacing converted to
                    // pixels, the same value used for the pager's page margin in initViews.
                    val adapter = ExperiencedCourseSectionAdapter()
                    adapter.setData(
                        t.data,
                        dpToPx(this@ExperiencedCourseActivity, 16f).toInt()
                    )
                    findViewById<ViewPager>(R.id.viewPager).adapter = adapter
                }

                override fun onFailure(t: Throwable?) {
                    LoadingDialog.dismiss()
                }
            })

    }

    /**
     * Day-of-month for each of the seven tabs, filled once by initTabLayout. initViews runs before
     * loadData in onCreate, so the list is full before the record reply maps dates onto it.
     */
    private val dateList = ArrayList<Int>()

    private fun requestRecord() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so one is added before the month is sent with the year as
        // strings.
        val month = calendar.get(Calendar.MONTH) + 1

        RetrofitClient.getApiService()
            .getRecord(RecordBean.Request(year.toString(), month.toString()))
            .enqueue(object : ICallback<BaseModel<RecordBean.Response>>() {
                override fun onSuccess(t: BaseModel<RecordBean.Response>?) {
                    //根据本月的学习日期进行高亮处理
                    //1.打卡时间提示
                    findViewById<TextView>(R.id.tvAD).text =
                        "打卡${t!!.data.days}天，明天就能看见不一样的自己"
                    //2.tabLayout高亮
                    val calendarList = ArrayList<Int>()
                    val highlightList = ArrayList<Pair<Int, Int>>()
                    // Each studied date becomes a tab index, in the order the reply lists the
                    // dates.
                    for (date in t.data.calendar) {
                        favoriteDateList(date, calendarList)
                    }
                    // Merges consecutive tab indexes into inclusive runs. For example, [1,2,3,5]
                    // starts at 1, closes (1,3) when 5 does not follow 3, and closes (5,5) at the
                    // last element. An empty list yields no runs, and a single element yields one
                    // run of itself. Runs are only found when each next index is exactly one more,
                    // so the date order matters.
                    var startIndex = if (calendarList.size > 0) calendarList[0] else 0
                    for (i in calendarList.indices) {
                        if (calendarList.size == 1) {
                            highlightList.add(Pair(calendarList[0], calendarList[0]))
                            break
                        }
                        if (i + 1 < calendarList.size) {
                            if (calendarList[i + 1] != (calendarList[i] + 1)) {
                                highlightList.add(Pair(startIndex, calendarList[i]))
                                startIndex = calendarList[i + 1]
                            }
                        } else {
                            highlightList.add(Pair(startIndex, calendarList[i]))
                        }
                    }
                    findViewById<HighlightTextTabLayout>(R.id.tabLayout)
                        .setHighlightTabDurations(highlightList)
                }

                override fun onFailure(t: Throwable?) {
                }
            })

    }

    //收集本月学习日期
    private fun favoriteDateList(date: Int, calendarList: ArrayList<Int>) {
        // dateList holds the day-of-month of each of the seven tabs (0 for tabs outside the
        // current month), so indexOf turns a studied date into a tab index. Dates outside the
        // shown week are dropped.
        val index = dateList.indexOf(date)
        // Dates that are not among the shown week's tabs give -1 and are skipped.
        if (index != -1) {
            calendarList.add(index)
        }
    }

    //同学排名
    fun requestRank(courseId: String) {
        RetrofitClient.getApiService()
            .getRankInfo(RankInfoBean.Request(courseId))
            .enqueue(object : ICallback<BaseModel<RankInfoBean.Response>>() {
                override fun onSuccess(t: BaseModel<RankInfoBean.Response>?) {
                    // A count of zero shows the no-check-in text, hides the whole rank block and
                    // returns before any rank rows are touched.
                    val number = t!!.data.number
                    if (number == 0) {
                        findViewById<TextView>(R.id.tv_ClockIn).text = "今日无人打卡"
                        findViewById<LinearLayout>(R.id.ll_rank_list).visibility = View.GONE
                        return
                    } else {
                        findViewById<LinearLayout>(R.id.ll_rank_list).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.tv_ClockIn).text = "今日已有${number}人打卡"
                    val rank = t!!.data.rank
                    // Only lists of length one, two or three are handled. Each makes that many
                    // rows visible, loads each avatar into its circle view, and makes each row
                    // open that student's home page through personInfo with their user_id.
                    if (rank != null && rank.size == 1) {
                        findViewById<LinearLayout>(R.id.ll_rank_1).visibility = View.VISIBLE
                        ImageLoader.loadCircleNetImage(
                            findViewById<CircleImageView>(R.id.iv_avatar_1),
                            rank[0].child_avatar
                        )
                        findViewById<LinearLayout>(R.id.ll_rank_1).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                personInfo(rank[0].user_id)
                            }
                        })
                    } else if (rank != null && rank.size == 2) {
                        findViewById<LinearLayout>(R.id.ll_rank_1).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_rank_2).visibility = View.VISIBLE
                        ImageLoader.loadCircleNetImage(
                            findViewById<CircleImageView>(R.id.iv_avatar_1),
                            rank[0].child_avatar
                        )
                        ImageLoader.loadCircleNetImage(
                            findViewById<CircleImageView>(R.id.iv_avatar_2),
                            rank[1].child_avatar
                        )
                        findViewById<LinearLayout>(R.id.ll_rank_1).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                personInfo(rank[0].user_id)
                            }
                        })
                        findViewById<LinearLayout>(R.id.ll_rank_2).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                personInfo(rank[1].user_id)
                            }
                        })
                    } else if (rank != null && rank.size == 3) {
                        findViewById<LinearLayout>(R.id.ll_rank_1).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_rank_2).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_rank_3).visibility = View.VISIBLE
                        ImageLoader.loadCircleNetImage(
                            findViewById<CircleImageView>(R.id.iv_avatar_1),
                            rank[0].child_avatar
                        )
                        ImageLoader.loadCircleNetImage(
                            findViewById<CircleImageView>(R.id.iv_avatar_2),
                            rank[1].child_avatar
                        )
                        ImageLoader.loadCircleNetImage(
                            findViewById<CircleImageView>(R.id.iv_avatar_3),
                            rank[2].child_avatar
                        )
                        findViewById<LinearLayout>(R.id.ll_rank_1).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                personInfo(rank[0].user_id)
                            }
                        })
                        findViewById<LinearLayout>(R.id.ll_rank_2).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                personInfo(rank[1].user_id)
                            }
                        })
                        findViewById<LinearLayout>(R.id.ll_rank_3).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {
                                personInfo(rank[2].user_id)
                            }
                        })
                    }
                }

                override fun onFailure(t: Throwable?) {
                }
            })
    }

    //同学详情
    fun personInfo(gid: Int) {
        // The id is passed as a string extra named gid.
        val intent = Intent(this, PersonalHomeActivity::class.java)
        intent.putExtra("gid", gid.toString())
        startActivity(intent)
    }

    private fun initTabLayout() {
        val calendar = Calendar.getInstance()
        var offset = 0
        // Calendar day-of-week 1 is Sunday, so this steps back to the start of the week and counts
        // the steps. On a Wednesday (4) it steps back three days, giving offset 3, which is
        // today's tab index.
        while (calendar.get(Calendar.DAY_OF_WEEK) != 1) {
            calendar.add(Calendar.DATE, -1)
            offset++
        }
        // Tabs whose date falls in another month store 0 in dateList but still show their day
        // number. For example, if the week starts on the last day of the previous month and today
        // is a Tuesday the 2nd, dateList begins [0,1,2,...].
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        for (i in 0..6) {
            // The "dd" text such as "05" is turned into the integer 5, so it can be compared with
            // the integer dates in the record reply.
            val sdf = SimpleDateFormat("dd")
            dateList.add(
                if (calendar.get(Calendar.MONTH) == currentMonth) sdf.format(calendar.time).toInt() else 0
            )
            findViewById<HighlightTextTabLayout>(R.id.tabLayout)
                .addTab(findViewById<HighlightTextTabLayout>(R.id.tabLayout)
                    .newTab()
                    .setText(sdf.format(calendar.time))
                )
            calendar.add(Calendar.DATE, 1)
        }
        // Selects today's tab using the offset counted while stepping back to Sunday.
        findViewById<HighlightTextTabLayout>(R.id.tabLayout).getTabAt(offset)!!.select()
    }

    private fun initViews() {
        // The right icon opens CalendarActivity and the left icon closes this screen.
        findViewById<CommonToolbar>(R.id.toolbar)
            .setRightIcon(R.mipmap.ic_calendar, object : Act0 {
                override fun run() {
                    startActivity(this@ExperiencedCourseActivity, CalendarActivity::class.java)
                }

            })
            .setLeftIcon(object : Act0 {
                override fun run() {
                    finish()
                }
            })

        // This tab layout labels the course pages, which is separate from the week-day tabLayout
        // filled by initTabLayout.
        findViewById<TabLayout>(R.id.viewPagerTabs)
            .setupWithViewPager(findViewById(R.id.viewPager))

        // Keeps up to three pages on each side of the current page attached.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3

        // Sets a 16dp gap between pages, converted to pixels.
        findViewById<ViewPager>(R.id.viewPager).pageMargin =
            dpToPx(this, 16f).toInt()

        //tabLayout 设置本周日期并定位到今天
        initTabLayout()

        //日期设置
        findViewById<TextView>(R.id.tvDayOfMonth).text =
            SimpleDateFormat("dd").format(Calendar.getInstance().time)
        // "MMM" gives the short month name for the default locale, shown next to today's day
        // number.
        findViewById<TextView>(R.id.tvMonthOfYear).text =
            SimpleDateFormat("MMM").format(Calendar.getInstance().time)


    }
}
