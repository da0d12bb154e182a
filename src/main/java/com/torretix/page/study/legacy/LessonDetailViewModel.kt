/*
 * Loads a lesson's course detail, task list and homework submission limits from two repositories,
 * and publishes each result through LiveData fields that a screen observes. Each public method
 * starts an Rx request on the IO scheduler, handles the result on the main thread, and is disposed
 * when the given lifecycle owner reaches ON_DESTROY. Course detail fills the lesson, barrage,
 * stage-title and demo fields. Every task page overwrites the same taskInfo field. Errors go to a
 * toast interceptor injected by Koin, except next-page failures, which only call the caller's
 * callback.
 */
package com.torretix.page.study.legacy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.CourseRepository
import com.torretix.data.TaskRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.internal.bean.CourseDetailBean
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean
import com.torretix.data.remote.legacy.task.CheckHomeworkLimitRes
import com.torretix.domain.DemoInfo
import com.torretix.page.base.BaseViewModel
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.facility.ErrorInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

class LessonDetailViewModel : BaseViewModel(), KoinComponent {

    private val courseRepository: CourseRepository by inject()
    private val taskRepository: TaskRepository by inject()
    /**
     * Koin resolves this lazily by the named qualifier, so a definition with that exact name must
     * be registered or the first access throws.
     */
    private val errorInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))

    val liveIsLoggedIn = MutableLiveData<Boolean>()
    //任务数据
    val taskInfo = MutableLiveData<TaskInfoBean.Response>()
    //课程教案等
    val lessonInfo = MutableLiveData<CourseDetailBean.Response>()
    //课程弹幕等
    val barrageInfo = MutableLiveData<List<CourseDetailBean.Response.MessageBean>>()
    //提交次数限制
    val checkSubmitLimitData = MutableLiveData<CheckHomeworkLimitRes>()

    val liveDemoInfos = MutableLiveData<List<DemoInfo>>()

    val liveStageTitle = MutableLiveData<String?>()

    private val prefs: UserPrefs by inject()

    //======================================课程详情数据＆任务数据=============================================
    fun loadData(
        lifecycleOwner: LifecycleOwner,
        courseId: String,
        progress: String,
        completed: (success: Boolean) -> Unit,
    ) {
        // Assigned with .value rather than postValue, so loadData must be called on the main
        // thread. The flag is true whenever the stored key is non-empty.
        liveIsLoggedIn.value = prefs.key.isNotEmpty()

        // The course-detail and task requests run independently. completed reports only this
        // request, so a task-info failure never reaches the callback.
        courseRepository.getCourseDetail(courseId, progress)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({ response ->
                postDemoInfo(response)
                lessonInfo.postValue(response)//通知课程详情数据更新
                barrageInfo.postValue(response.message)//通知弹幕数据更新
                completed(true)
            }, {
                //交给错误拦截器处理
                errorInterceptor.errorConsumer()(it)
                completed(false)
            })

        // Task-info errors are only handed to the interceptor; the caller is not told about them.
        courseRepository.getAllTaskInfo(courseId, progress)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                taskInfo.postValue(it)//通知任务数据及学生提交数据更新
            }, errorInterceptor.errorConsumer())
    }

    /**
     * Each gif_url entry is split on commas and kept only if it yields exactly two parts. For
     * example, "Intro,/a.gif" becomes DemoInfo("Intro", fixed host + "/a.gif"), while "A,B,/a.gif"
     * is dropped.
     */
    private fun postDemoInfo(response: CourseDetailBean.Response) {
        val lesson = response.lesson
        // Posts null when the response has no lesson.
        liveStageTitle.postValue(lesson?.stage_title)
        // 每项格式为 "名称,相对路径"
        val demoInfos = lesson?.gif_url?.map { it.split(",") }
            ?.filter { it.size == 2 }
            ?.map { DemoInfo(it[0], "https://sc2.demo-host.example" + it[1]) }
        // A missing lesson or gif_url posts an empty list, never null.
        liveDemoInfos.postValue(demoInfos ?: emptyList())
    }

    //======================================加载更多任务数据=============================================
    fun loadNextOfTaskData(
        lifecycleOwner: LifecycleOwner,
        courseId: String,
        progress: String,
        taskId: Int,
        failed: () -> Unit,
    ) {
        //更新数据
        courseRepository.getAllTaskInfoNextPager(courseId, progress, taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({ response ->
                taskInfo.postValue(response)//通知任务数据及学生提交数据更新
            }, {
                // The error is not passed to the interceptor, so the caller's failed callback is
                // the only signal.
                failed()
            })
    }
    //======================================获取限制次数数据=============================================

    fun checkSubmission(lifecycleOwner: LifecycleOwner, courseId: String, lessonId: String) {
        taskRepository.checkHomeworkLimit(courseId, lessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                // Replaces any earlier limit result, so observers see only the latest check.
                checkSubmitLimitData.postValue(it)//通知提交次数限制数据更新
            }, errorInterceptor.errorConsumer())
    }
}
