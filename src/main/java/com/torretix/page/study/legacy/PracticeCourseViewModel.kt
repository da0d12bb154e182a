/*
 * Loads one course's info from the course repository and publishes its fields into LiveData for a
 * screen to observe. loadData runs the request, and each success feeds three private updaters in
 * turn: header fields, a numeric type code and the lesson list. Errors go to the toast error
 * interceptor. The subscription ends when the given lifecycle owner reaches ON_DESTROY.
 */
package com.torretix.page.study.legacy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.CourseRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.course.CourseData
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers

import java.util.Date

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

class PracticeCourseViewModel : ViewModel(), KoinComponent {


    val liveCoverImageUrl = MutableLiveData<String>()
    val liveTitle = MutableLiveData<String>()
    val liveCourseTotalCount = MutableLiveData<Int>()
    val liveLearningCourseCount = MutableLiveData<Int>()
    val liveIsLoggedIn = MutableLiveData<Boolean>()
    val liveUserOrCourseType = MutableLiveData<Int>()
    val liveOnTime = MutableLiveData<Long>()
    val liveYZUrl = MutableLiveData<String>()
    val liveTotalTimes = MutableLiveData<Int>()
    val liveExpireTime = MutableLiveData<Long>()
    val liveUseTimes = MutableLiveData<Int>()
    val liveLessonsMap = MutableLiveData<List<CourseData.Lesson>>()

    private val repo: CourseRepository by inject()
    private val prefs: UserPrefs by inject()
    private val errorInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))

    /**
     * status is passed to the repository unchanged. Each call starts a new request, and results
     * arrive on whatever thread defaultSchedulers picks.
     */
    fun loadData(lifecycleOwner: LifecycleOwner, courseId: Long, status: Int) {
        // The logged-in flag is derived only from the stored key being non-empty, and it is set
        // before any network result.
        liveIsLoggedIn.value = prefs.key.isNotEmpty()
        repo.getCourseInfo(courseId, status)
                .defaultSchedulers()
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribe({
                    updateVm(it)
                    updateUserTypeOrCourseType(it)
                    updateExpandableListViewVM(it.lessons)
                }, errorInterceptor.errorConsumer())
    }

    private fun updateExpandableListViewVM(lessonsList: List<CourseData.Lesson>) {
        liveLessonsMap.value = lessonsList
    }

    private fun updateVm(courseData: CourseData) {
        liveExpireTime.value = courseData.rel.expire_time
        // The non-null assertion throws if course is missing, so none of the later header fields
        // are set.
        liveCoverImageUrl.value = courseData.course!!.course_image
        liveTitle.value = courseData.course.course_name
        liveCourseTotalCount.value = courseData.course.course_total_lesson
        liveLearningCourseCount.value = courseData.course.course_total_people
    }

    private fun updateUserTypeOrCourseType(courseData: CourseData) {
        val now = Date()
        // Classroom states 1 and 5 always give type 1. Every other state goes on to the checks
        // below.
        if (courseData.classroom!!.state != 1 && courseData.classroom.state != 5) {
            if (courseData.classroom.state == 2) {
                // In state 2, if on_time is ahead of now.time, the gap is published. For example,
                // an on_time 60000 ahead gives liveOnTime 60000 and type 2. Otherwise the result
                // is type 1.
                if (courseData.classroom.on_time - now.time > 0) {
                    liveOnTime.value = courseData.classroom.on_time - now.time
                    liveUserOrCourseType.value = 2
                } else {
                    liveUserOrCourseType.value = 1
                }
            } else {
                val coursesAreExpired =
                        courseData.rel.expire_time - now.time <= 0
                // A rel.type other than 2, or an expire_time at or before now, gives type 3 with
                // the ticket and usage counts. An unexpired rel.type 2 gives type 4.
                if (courseData.rel.type != 2 || coursesAreExpired) {
                    liveYZUrl.value = courseData.youzan_ticket
                    liveTotalTimes.value = courseData.rel.total_times
                    liveUseTimes.value = courseData.rel.use_times
                    liveUserOrCourseType.value = 3
                } else {
                    liveUserOrCourseType.value = when {
                        coursesAreExpired -> 5
                        else -> 4
                    }
                }
            }
        } else {
            liveUserOrCourseType.value = 1
        }
    }
}
