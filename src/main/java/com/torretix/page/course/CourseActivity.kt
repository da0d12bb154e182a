/*
 * Shows one course as tabbed pages. It builds the pager and tabs, then loads the course whose id
 * came in the launch intent, fills the adapter, jumps to the page matching the saved progress and
 * sets the title. Views must be set up before loading because the load result casts the pager's
 * adapter. While the screen is alive it listens on the default EventBus and reloads the course
 * when a homework upload event arrives, and its toolbar opens the calendar screen.
 */
package com.torretix.page.course

import android.content.Intent
import android.os.Bundle
import com.torretix.R
import com.torretix.app.event.UploadHomeworkEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.CourseRepository
import com.torretix.data.remote.legacy.internal.bean.CourseInfoBean
import com.torretix.page.base.BaseActivity
import hx.infrastructure.android.lifecycle.ensureLifecycle
import hx.infrastructure.rxjava.defaultSchedulers
import kotlinx.android.synthetic.main.activity_course.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.getKoin
import kotlin.LazyThreadSafetyMode

class CourseActivity : BaseActivity(true) {

    private val courseRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<CourseRepository>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course)
        // Registered here and unregistered in onDestroy, so upload events only reach a live
        // screen.
        EventBus.getDefault().register(this)
        initViews()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun loadData() {
        // A missing extra becomes an empty id rather than null.
        val courseId = intent.extras?.getString("course_id").orEmpty()
        val disposable = courseRepository.getCourse(courseId, null)
            .defaultSchedulers()
            .subscribe({ data: CourseInfoBean? ->
                if (data != null) {
                    (viewPager.adapter as CoursePagersAdapter).setData(data)
                    if (data.course.progress > 0) {
                        // Each page covers 20 progress points, so progress 45 opens page 2 without
                        // animation; zero stays on the first page.
                        viewPager.setCurrentItem(data.course.progress / 20, false)
                    }
                    toolbar.setTitle(data.course.course_name)
                }
            }, toastInterceptor.errorConsumer())
        plus(disposable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadHomeworkUpdate(e: UploadHomeworkEvent) {
        // Delivered on the main thread; reloading makes the pages reflect the newly uploaded
        // homework.
        ensureLifecycle("CourseActivity") {
            loadData()
        }
    }

    private fun initViews() {
        toolbar.setLeftIcon {
            finish()
        }.setRightIcon(R.mipmap.ic_calendar) {
            startActivity(Intent(this, CalendarActivity::class.java))
        }

        val pagersAdapter = CoursePagersAdapter()
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = pagersAdapter
    }

}
