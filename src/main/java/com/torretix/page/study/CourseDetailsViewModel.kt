/*
 * Holds the ids and loaded data for a course details screen and publishes each result or error
 * through its own VmLiveData field. setup must run first, because every load reads the stored
 * courseId. loadData then fetches the course details and, if a lesson has been loaded before,
 * fetches that lesson again at its last display index. Each use case runs with this view model as
 * the lifecycle owner, and its success or error callback writes the matching live fields.
 */
package com.torretix.page.study

import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.study.GetChapterDetailsUseCase
import com.torretix.usecase.study.GetCourseDetailsUseCase
import com.torretix.usecase.study.GetLessonDetailsUseCase
import com.torretix.usecase.study.Lesson
import com.torretix.usecase.study.LessonModule
import org.koin.core.KoinComponent
import org.koin.core.inject

internal class CourseDetailsViewModel : BaseViewModel(), KoinComponent {
    private val getCourseDetailsUseCase: GetCourseDetailsUseCase by inject()
    private val getLessonDetailsUseCase: GetLessonDetailsUseCase by inject()
    private val getChapterDetailsUseCase: GetChapterDetailsUseCase by inject()

    /**
     * Stays -1 until setup accepts a course id.
     */
    var courseId: Long = -1
        private set

    /**
     * Set only by loadLessonDetails; while it is still -1, loadData skips the lesson request.
     */
    var lessonId: Long = -1
        private set

    var vipType: Long = 0
        private set

    var classroomId : Long = -1

    val liveCourseName = VmLiveData<String>()
    val liveLessons = VmLiveData<List<StudyService.Lesson>>()
    val liveCourseDetailsError = VmLiveData<Throwable>()

    val liveLessonDisplayIdx = VmLiveData<Int>()
    val liveSelectedLesson = VmLiveData<Lesson>()
    val liveLessonModules = VmLiveData<List<LessonModule>>()
    val liveLessonDetailsError = VmLiveData<Throwable>()

    val liveChapterData = VmLiveData<StudyService.GetChapterDetailData>()
    val liveChapterDataError = VmLiveData<Throwable>()

    /**
     * Returns false and leaves all fields unchanged when courseId is -1. Otherwise it stores the
     * course, classroom and vip values and returns true.
     */
    fun setup(courseId: Long, lessonId: Long, classroomId: Long, vipType: Long): Boolean {
        if (courseId == -1L)
            return false
        this.courseId = courseId
        this.vipType = vipType
        this.classroomId = classroomId
        return true
    }

    /**
     * Load course and lesson details
     */
    fun loadData() {
        loadCourseDetails()
        if (lessonId == -1L)
            return
        // Uses display index 0 when none has been set yet.
        loadLessonDetails(lessonId, liveLessonDisplayIdx.value ?: 0)
    }

    /**
     * Load lesson details.
     */
    fun loadLessonDetails(lessonId: Long, displayIdx: Int) {
        // The id and index are recorded before the request, so a later loadData repeats this
        // lesson even if the request fails.
        this.lessonId = lessonId
        liveLessonDisplayIdx.setValue(displayIdx)
        val params = GetLessonDetailsUseCase.Params(courseId, lessonId)
        // On error, the selected lesson and its modules are set to null before the error is
        // posted, so observers do not keep showing the previous lesson.
        getLessonDetailsUseCase.execute(
            lifecycleOwner = this,
            params = params,
            onSuccess = { (lesson, modules) ->
                liveSelectedLesson.setValue(lesson)
                liveLessonModules.setValue(modules)
            },
            onError = {
                liveSelectedLesson.setValue(null)
                liveLessonModules.setValue(null)
                liveLessonDetailsError.setValue(it)
            }
        )
    }

    /**
     * Load course details.
     */
    private fun loadCourseDetails() {
        // The course title may be null, and the null is passed on to liveCourseName as is.
        getCourseDetailsUseCase.execute(
            lifecycleOwner = this,
            params = courseId,
            onSuccess = {
                liveLessons.setValue(it.lessons)
                liveCourseName.setValue(it.course?.title)
            },
            onError = {
                liveCourseDetailsError.setValue(it)
            }
        )
    }

    /**
     * Takes its own Int course id instead of the stored Long courseId, and posts to the chapter
     * fields only.
     */
    fun getChapterDataDetail(courseId:Int, platform:Int) {
        getChapterDetailsUseCase.execute(
            lifecycleOwner = this,
            params = GetChapterDetailsUseCase.Params(courseId, platform),
            onSuccess = {
                liveChapterData.setValue(it)
            },
            onError = {
                liveChapterDataError.setValue(it)
            }
        )
    }

}
