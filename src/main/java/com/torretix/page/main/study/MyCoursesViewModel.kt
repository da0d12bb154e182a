/*
 * Fetches the user's courses from a current and a legacy use case and publishes each list and its
 * error in separate live data, so the screen can observe the two independently. loadData clears
 * all four values and starts both fetches, while refreshCourses runs only the current one.
 * resignCourse reloads everything after a successful resignation, and checkCourseRemove decides
 * whether to publish a course-change link through changeCourseUrl.
 */
package com.torretix.page.main.study

import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.bean.CourseBean
import com.torretix.data.util.EmptyException
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.study.CheckCourseRemoveUseCase
import com.torretix.usecase.study.GetMyCoursesUseCase
import com.torretix.usecase.study.GetMyCoursesUseCaseLegacy
import com.torretix.usecase.study.ResignCourseUseCase
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class MyCoursesViewModel : BaseViewModel(), KoinComponent {
    private val getMyCoursesUseCase: GetMyCoursesUseCase by inject()
    private val getMyCoursesUseCaseLegacy: GetMyCoursesUseCaseLegacy by inject()
    private val resignCourseUseCase: ResignCourseUseCase by inject()
    private val checkCourseRemoveUseCase: CheckCourseRemoveUseCase by inject()

    val liveCourses = VmLiveData<List<StudyService.GetMyCoursesData.Course>>()
    val liveCoursesLegacy = VmLiveData<List<CourseBean.CoursesInfoBean>>()
    val liveCoursesError = VmLiveData<Throwable>()
    val liveCoursesLegacyError = VmLiveData<Throwable>()
    val changeCourseUrl = VmLiveData<String>()

    fun loadData() {
        // Resetting to null first means observers see a cleared state until the fetches report,
        // rather than lists from an earlier load.
        liveCourses.setValue(null)
        liveCoursesLegacy.setValue(null)
        liveCoursesError.setValue(null)
        liveCoursesLegacyError.setValue(null)
        refreshCourses()
        // Each outcome writes both the list and its error value. Success stores EmptyException
        // instead of null in the error slot, and failure stores an empty list, so both observers
        // receive a value once the fetch ends.
        getMyCoursesUseCaseLegacy.execute(
            lifecycleOwner = this,
            params = null,
            onSuccess = {
                liveCoursesLegacy.setValue(it)
                liveCoursesLegacyError.setValue(EmptyException)
            },
            onError = {
                liveCoursesLegacy.setValue(listOf())
                liveCoursesLegacyError.setValue(it)
            }
        )
    }

    /**
     * On success the whole screen reloads before the caller's callback runs. A null throwable on
     * failure is dropped, and onError is not called.
     */
    fun resignCourse(relId: Long, onSuccess: () -> Unit, onError: (t: Throwable) -> Unit) {
        resignCourseUseCase.execute(
            lifecycleOwner = this,
            params = relId,
            onSuccess = {
                loadData()
                onSuccess.invoke()
            },
            onError = { it?.let(onError) }
        )
    }

    /**
     * Runs the current-source half of loadData without clearing, so the previous list stays until
     * the new result replaces it.
     */
    fun refreshCourses() {
        getMyCoursesUseCase.execute(
            lifecycleOwner = this,
            params = null,
            onSuccess = {
                liveCourses.setValue(it)
                liveCoursesError.setValue(EmptyException)
            },
            onError = {
                liveCourses.setValue(listOf())
                liveCoursesError.setValue(it)
            }
        )
    }

    fun checkCourseRemove(courseId: Long) {
        checkCourseRemoveUseCase.execute(
            lifecycleOwner = this,
            params = courseId,
            onSuccess = {
                // Only offer a course change when the server returns a link and the dialog is still allowed for this course
                var url = if (it?.checkCode == 1
                    && it.message.isNullOrEmpty().not()
                    && it.message?.startsWith("http") == true
                    && get<UserConfigPrefs>().checkCourseShowChangeDlg(courseId)
                ) {
                    it.message
                } else {
                    // Null reaches changeCourseUrl, telling observers there is no change to offer
                    // for this course.
                    null
                }
                if (url.isNullOrEmpty().not()) {
                    val userPrefs = get<UserPrefs>()
                    // For course 42 the link gains the fixed query ending in old_course_id=42,
                    // plus the stored gid and key.
                    url += "?platform=1&uid=${userPrefs.gid}&old_course_id=$courseId&key=${userPrefs.key}"
                }
                changeCourseUrl.setValue(url)
            },
            onError = {
                changeCourseUrl.setValue(null)
            }
        )
    }
}
