/*
 * Shows one course as tabbed unit pages. On creation it registers with EventBus, sets up the
 * toolbar, tabs and a CoursePagersAdapter on the ViewPager, and then requests course info for the
 * "course_id" intent extra. A successful response goes to the adapter and sets the toolbar title,
 * while failures are only logged. An UploadHomeworkEvent repeats the same request. It runs at once
 * when the activity is resumed, and otherwise one reload is deferred through pendingRefresh.
 * initViews must run before loadData, because the success callback casts the ViewPager's adapter.
 */
package com.torretix.ui.course

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager

import com.torretix.R
import com.torretix.http.RetrofitClient
import com.torretix.http.callback.ICallback
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.base.BaseModel
import com.torretix.ui.base.UploadHomeworkEvent
import com.torretix.ui.study.bean.CourseInfoBean
import com.torretix.ui.study.bean.GetCourseBean
import com.torretix.ui.widget.CommonToolbar
import com.torretix.util.LogUtils
import com.torretix.util.common.ensureLifecycle
import com.torretix.util.common.startActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseActivity : BaseActivity() {

    /**
     * True while a deferred reload is queued, so that several events arriving outside RESUMED
     * schedule only one reload. The deferred block clears it after reloading.
     */
    private var pendingRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course)
        // Paired with the unregister in onDestroy. Without this call, onUploadHomeworkUpdate never
        // receives events.
        EventBus.getDefault().register(this)
        initViews()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun loadData() {
        val request = GetCourseBean.Request()
        // Requires the launching intent to carry extras that include a "course_id" string.
        request.setCourse_id(this.intent.extras.getString("course_id"))
        RetrofitClient.apiService
                .getCourse(request)
                .enqueue(object : ICallback<BaseModel<CourseInfoBean>>() {
                    override fun onFailure(t: Throwable?) {
                        t?.message?.let { LogUtils.e(it) }
                    }

                    override fun onSuccess(t: BaseModel<CourseInfoBean>?) {
                        if (t != null) {
                            (findViewById<ViewPager>(R.id.viewPager).adapter as CoursePagersAdapter).setData(t.data)
                            findViewById<CommonToolbar>(R.id.toolbar)
                                    .setTitle(t.data.course.course_name)
                        }
                    }
                })

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadHomeworkUpdate(e: UploadHomeworkEvent) {
        LogUtils.e("yuxia", "UploadHomeworkEvent")
        // When resumed, it reloads immediately. Otherwise it reloads only if no deferred reload is
        // already pending.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            loadData()
        } else if (!pendingRefresh) {
            // Not in the foreground: defer a single reload until the lifecycle allows it
            pendingRefresh = true
            ensureLifecycle {
                loadData()
                pendingRefresh = false
            }
        }

    }


    private fun initViews() {
        findViewById<CommonToolbar>(R.id.toolbar)
                .setLeftIcon {
                    this.finish()
                }
                .setRightIcon(R.mipmap.ic_calendar) {
                    startActivity(this, CalendarActivity::class.java)
                }

        val adapter = CoursePagersAdapter()
        // The tabs take their titles from the adapter's getPageTitle.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
        findViewById<ViewPager>(R.id.viewPager).apply {
            this.adapter = adapter
        }
    }
}
