/*
 * Loads a course list and a course's chapter detail through injected use cases and publishes the
 * results on VmLiveData. Call init first, because loadCourseList sends courseId, which is 0 until
 * init sets it. On failure, each load sets its data LiveData to null and posts the error to its
 * throwable LiveData. The detail load flags review lessons, then builds one group of delegate
 * adapters per chapter.
 */
package com.torretix.page.schedule

import com.alibaba.android.vlayout.DelegateAdapter
import com.torretix.data.remote.ScheduleService
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.schedule.GetScheduleCourseDetailUseCase
import com.torretix.usecase.schedule.GetScheduleCoursesUseCase
import org.koin.core.inject

class ScheduleViewModule(
    private val lessonClick: ChapterLessonAdapter.ILessonClick
) : BaseViewModel() {

    /**
     * Resolved lazily from Koin on first use.
     */
    private val getScheduleCoursesUseCase by inject<GetScheduleCoursesUseCase>()

    private val getScheduleCourseDetailUseCase by inject<GetScheduleCourseDetailUseCase>()

    val courseList = VmLiveData<List<ScheduleService.ScheduleCourse>>()

    val courseListThrowable = VmLiveData<Throwable>()

    var courseId = 0L
        private set

    val unstableAdapters = VmLiveData<List<DelegateAdapter.Adapter<*>>>()

    val courseDetailThrowable = VmLiveData<Throwable>()

    fun init(courseId: Long) {
        this.courseId = courseId
    }

    fun loadCourseList() {
        getScheduleCoursesUseCase.execute(
            this,
            courseId,
            {
                courseList.setValue(it)
            },
            {
                // Clearing the list before posting the error keeps observers from showing a stale
                // list.
                courseList.setValue(null)
                courseListThrowable.setValue(it)
            })
    }

    fun loadCourseDetail(course: ScheduleService.ScheduleCourse) {
        getScheduleCourseDetailUseCase.execute(
            this,
            course.courseId,
            {
                // Flattens lessons across chapters and skips chapters whose lessons are null. The
                // flattened list holds the same lesson objects the chapters hold, so review flags
                // set here reach the adapters built below.
                val lessons = it
                    .flatMap { item ->
                        return@flatMap item.lessons ?: emptyList()
                    }
                // Mark the last two lessons with state 3 for review
                if (lessons.isNotEmpty()) {
                    // With states [3, 1, 3, 3], index 3 is marked. subList(0, 3) then finds index
                    // 2, so lessons 2 and 3 are flagged.
                    val currentLessonIndex = lessons.indexOfLast { it.state == 3 }
                    // If no lesson has state 3, nothing is flagged.
                    if (currentLessonIndex >= 0) {
                        lessons[currentLessonIndex].review = true
                        val beforeLessonIndex =
                            lessons.subList(0, currentLessonIndex).indexOfLast { item ->
                                item.state == 3
                            }
                        if (beforeLessonIndex >= 0) {
                            lessons[beforeLessonIndex].review = true
                        }
                    }
                }
                val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
                it.forEach { item ->
                    adapters += ChapterTitleAdapter(item.title ?: "")
                    adapters += ChapterDescAdapter(item)
                    // A chapter without lessons gets only its title and description adapters, and
                    // the loop moves on to the next chapter.
                    val suchLessons = item.lessons ?: return@forEach
                    adapters += ChapterLessonListAdapter(course, suchLessons, lessonClick)
                }
                // Adapters are published only after the review flags are set.
                unstableAdapters.setValue(adapters)
            },
            {
                unstableAdapters.setValue(null)
                courseDetailThrowable.setValue(it)
            })
    }
}
