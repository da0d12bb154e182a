/*
 * Shows a course schedule in one RecyclerView made of vlayout sub-adapters. The course, classroom
 * and VIP ids come from the launching intent, and the course list is requested from
 * ScheduleViewModule. Stable adapters (level pager, chapter title and course list) are built from
 * that list; unstable adapters posted by the view model are swapped in after them on each update.
 * When vipType isn't 1 ("system" mode), a horizontal ViewPager2 picks which single course is
 * shown, and settling on a page reloads that course's detail. Tapping a lesson of a signed-up
 * course opens CourseDetailsActivity and closes this screen.
 */
package com.torretix.page.schedule

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.torretix.R
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.ScheduleService
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.LoginActivity
import com.torretix.page.study.CourseDetailsActivity
import com.torretix.page.study.TextBoxView
import com.torretix.widget.CommonToolbar2

import hx.infrastructure.android.content.getScreenWidth

import me.drakeet.support.toast.ToastCompat

import org.koin.android.ext.android.inject

import timber.log.Timber

class ScheduleActivity : BaseActivity() {

    companion object {
        private const val COURSE_ID = "courseId"
        private const val CLASSROOM_ID = "classroomId"
        private const val VIP_TYPE = "vipType"


        /**
         * Puts the three ids as long extras; onCreate reads them back with defaults of 0, -1 and 0
         * when an extra is missing.
         */
        fun start(context: Context, courseId: Long, classroomId: Long, vipType: Long) {
            val intent = Intent(context, ScheduleActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(CLASSROOM_ID, classroomId)
            intent.putExtra(VIP_TYPE, vipType)
            context.startActivity(intent)
        }
    }

    private val userPrefs: UserPrefs by inject()
    /**
     * Lessons of courses the user hasn't signed up for are ignored. Otherwise the detail screen
     * opens with this screen's classroomId and vipType, which are read at tap time after onCreate
     * has set them, and finish() removes this screen from the back stack.
     */
    private val lessonClick = object : ChapterLessonAdapter.ILessonClick {
        override fun onLessonClicked(
            itemView: TextBoxView?,
            course: ScheduleService.ScheduleCourse,
            lesson: ScheduleService.ScheduleLesson,
        ) {
            if (!course.isSignedUp) {
                return
            }
            CourseDetailsActivity.start(
                this@ScheduleActivity,
                lesson.courseId,
                lesson.lessonId,
                classroomId,
                vipType
            )
            finish()
        }

    }
    /**
     * Declared after lessonClick because property initializers run in order; built any earlier,
     * the view model would receive a null callback.
     */
    private val vm = ScheduleViewModule(lessonClick)
    private val manager = VirtualLayoutManager(this)
    private val delegateAdapter = DelegateAdapter(manager, true)
    /**
     * Built from the course list and re-added after every delegateAdapter.clear() in the course
     * list observer.
     */
    private val stableAdapters = ArrayList<DelegateAdapter.Adapter<*>>()
    /**
     * Holds the set the view model last posted, so exactly those adapters can be removed before
     * the next set is added.
     */
    private val unstableAdapters = ArrayList<DelegateAdapter.Adapter<*>>()

    /**
     * Stays -1 until onCreate reads the extra, and -1 is also the fallback when the extra is
     * absent.
     */
    private var classroomId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = ContextCompat.getColor(this@ScheduleActivity, android.R.color.transparent)
        // The light status bar flag needs API 23 (M). Lower versions only lay out fullscreen
        // behind the transparent bar, and the insets are handled in onApplySystemWindowInsets.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.statusBarColor = statusBarColor
        window.decorView.systemUiVisibility = flag
        setContentView(R.layout.activity_schedule)

        val courseId = intent.getLongExtra(COURSE_ID, 0)
        classroomId = intent.getLongExtra(CLASSROOM_ID, -1L)
        vipType = intent.getLongExtra(VIP_TYPE, 0L)

        // Any value other than 1, including the default 0, selects system mode.
        isSystem = vipType != 1L


        // Must run before initData, whose final call loads the list for this course and whose
        // error log prints vm.courseId.
        vm.init(courseId = courseId)


        initView()
        initData()
    }


    /**
     * The content is drawn under the system bars, so the toolbar grows by the top inset and pads
     * its content below it. For example, a 48px inset with a toolbar height resolving to 168px
     * gives a 216px toolbar with 48px top padding. The container's bottom padding equals the
     * bottom inset.
     */
    override fun onApplySystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        val toolbar = findViewById<CommonToolbar2>(R.id.schedule_tool_bar)
        val lp = toolbar.layoutParams
        lp.height =
            (top + resources.getDimension(R.dimen.view_common_toolbar_height)).toInt()
        toolbar.layoutParams = lp
        toolbar.setPadding(toolbar.paddingLeft, top, toolbar.paddingRight, toolbar.paddingBottom)
        val container = findViewById<LinearLayout>(R.id.container)
        container.setPadding(
            container.paddingLeft,
            container.paddingTop,
            container.paddingRight,
            bottom
        )
    }

    private fun initView() {
        findViewById<CommonToolbar2>(R.id.schedule_tool_bar).apply {
            setTitle(getString(R.string.schedule_title))
            setBackButton { onBackPressed() }
        }

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            addItemDecoration(Decoration(this@ScheduleActivity))
            layoutManager = manager
            adapter = delegateAdapter
        }


        findViewById<TextView>(R.id.contact).setOnClickListener {
            // Only acts when the stored key is empty: it opens LoginActivity with CLEAR_TOP and a
            // "flag" extra. For a logged-in user the tap does nothing.
            if (userPrefs.key.isEmpty()) {
                val intent = Intent(this@ScheduleActivity, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("flag", true)
                }
                startActivity(intent)
            }
        }
    }

    private fun initData() {
        vm.courseList.observe(this) {
            // A null or empty emission shows a toast and leaves the existing adapters untouched.
            if (it.isNullOrEmpty()) {
                Timber.e("课程列表数据为空")
                toast("课程列表数据为空")
                return@observe
            }

            courseList.clear()
            courseList.addAll(it)




            // In system mode the start index is the first course marked isCurrent, or -1 when none
            // is.
            if (isSystem) {
                currentCourseIndex = -1
                for ((index, course) in it.withIndex()) {
                    if (course.isCurrent) {
                        currentCourseIndex = index

                        break
                    }
                }
                courseListAdapter =
                    CourseListAdapter(
                        object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                // Returns early in system mode, where the level pager, not this
                                // callback, drives which detail is loaded.
                                if (isSystem) {
                                    return
                                }
                                showCourseDetail(courseList[position])
                            }
                        },
                        moreClick = { _, course ->
                            ScheduleCourseDialog(this).show(course)
                        },
                        isSystem = isSystem
                    )
                // Creates the pager on first use and selects the current course before the level
                // adapter is added; loadCourse then shows that course and requests its detail.
                getLevelViewPager().currentItem = currentCourseIndex
                stableAdapters.add(LevelListAdapter(getLevelViewPager(), it, currentCourseIndex))
                loadCourse(currentCourseIndex)
            } else {
                courseListAdapter =
                    CourseListAdapter(
                        object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                if (isSystem) {
                                    return
                                }
                                showCourseDetail(courseList[position])
                            }
                        },
                        moreClick = { _, course ->
                            ScheduleCourseDialog(this).show(course)
                        },
                        isSystem = isSystem
                    )
            }


            // The order of adding sets the vertical order on screen: level pager (system mode
            // only), chapter title, then course list.
            stableAdapters.add(ChapterTitleAdapter("课程"))

            stableAdapters.add(courseListAdapter)


            // System mode shows only the current course in the list; otherwise every course is
            // listed.
            if (isSystem) {
                currentCourseIndex = -1
                for ((index, course) in it.withIndex()) {
                    if (course.isCurrent) {
                        currentCourseIndex = index
                        break
                    }
                }
                courseListAdapter.setData(listOf(courseList[currentCourseIndex]))
            } else {
                courseListAdapter.setData(courseList)
            }

            delegateAdapter.clear()
            delegateAdapter.addAdapters(stableAdapters)
        }

        vm.courseListThrowable.observe(this) {
            Timber.e(it, "获取课程列表数据失败: ${vm.courseId}")
            toast("数据错误")
        }


        // The previous unstable adapters are always removed first. A null or empty emission
        // therefore leaves only the stable ones, and a non-empty one is appended after them and
        // the whole adapter refreshed.
        vm.unstableAdapters.observe(this) {
            delegateAdapter.removeAdapters(unstableAdapters)
            unstableAdapters.clear()
            if (it.isNullOrEmpty()) {
                return@observe
            }
            unstableAdapters.addAll(it)
            delegateAdapter.addAdapters(unstableAdapters)
            delegateAdapter.notifyDataSetChanged()
        }


        vm.courseDetailThrowable.observe(this) {
            Timber.e(it, "获取课程详情数据失败")
            toast("数据错误")
        }

        vm.loadCourseList()
    }

    // Shows a short toast, posting it to the main thread when called from another thread.
    private fun toast(text: CharSequence) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
            }
        }
    }



    //************************************ 课程列表 *******************************************
    private var currentCourseIndex = 0
    /**
     * Assigned on the first non-empty list emission; loadCourse uses it, which is safe because the
     * pager that calls loadCourse is created in that same path.
     */
    private lateinit var courseListAdapter: CourseListAdapter

    /**
     * Set in onCreate from vipType before any data is loaded.
     */
    internal var isSystem = true
    private var vipType = 0L

    internal val courseList = ArrayList<ScheduleService.ScheduleCourse>()


    /**
     * Builds the pager once and caches it in viewPager2. The height is screen width / 2.6364, so a
     * 1080px screen gives 409px, with 20dp top and bottom margins. The 22dp side padding, combined
     * with clipToPadding false, lets the neighbouring pages show at the edges, and
     * offscreenPageLimit 1 keeps one page laid out on each side.
     */
    private fun getLevelViewPager(): ViewPager2 {
        if (viewPager2 == null) {
            viewPager2 = ViewPager2(this)
            val yMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20F,
                resources.displayMetrics
            ).toInt()
            val xPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                22F,
                resources.displayMetrics
            ).toInt()
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (getScreenWidth() / 2.6364f).toInt()
            ).apply {
                setMargins(0, yMargin, 0, yMargin)
            }
                .also {
                    viewPager2?.layoutParams = it
                }
            viewPager2?.apply {
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 1
                setPadding(xPadding, 0, xPadding, 0)
                setPageTransformer(SchedulePageTransformer(yMargin))
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        // Loading only when scrolling goes idle means a fling across several pages
                        // loads just the page it stops on.
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            loadCourse(viewPager2!!.currentItem)
                        }
                    }

                    override fun onPageSelected(position: Int) {

                    }
                })
            }
        }
        return viewPager2!!
    }

    /**
     * Null until getLevelViewPager first runs.
     */
    private var viewPager2: ViewPager2? = null


    /**
     * Only acts in system mode. The index is recorded even when it is out of range, but only a
     * valid one replaces the list with that single course and requests its detail.
     */
    private fun loadCourse(index: Int) {
        if (isSystem) {
            currentCourseIndex = index

            if (courseList.isNotEmpty() && index >= 0 && index < courseList.size) {
                // The second argument is false while the RecyclerView is in the middle of a layout
                // pass, and true otherwise.
                courseListAdapter.setData(listOf(courseList[index]), !findViewById<RecyclerView>(R.id.recycler_view).isInLayout)

                showCourseDetail(courseList[index])
            } else {
                Timber.e("课程信息为空")
            }
        }
    }

    /**
     * Shared entry point for the course-list page callbacks and loadCourse.
     */
    private fun showCourseDetail(course: ScheduleService.ScheduleCourse) {
        vm.loadCourseDetail(course)
    }


}
