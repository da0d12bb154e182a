/*
 * Loads a lesson's tasks through GetTasksByLessonUseCase and publishes them as two lists: all
 * tasks, and the subset with status 1 and zero listens. setup must run before loadData, because
 * both ids start at -1 and are sent as they are. After loading, toggleLike asks the repository to
 * flip one task's like state and reports the result through callbacks. updateTaskListenCountIfNeed
 * drops a task from the zero-listen list.
 */
package com.torretix.page.task

import com.torretix.data.TaskRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.study.GetTasksByLessonUseCase
import hx.infrastructure.rxjava.defaultSchedulers
import org.koin.core.inject

class LessonTasksViewModel : BaseViewModel() {
    private val getTasksByLessonUseCase: GetTasksByLessonUseCase by inject()
    private val userPrefs: UserPrefs by inject()
    private val taskRepo: TaskRepository by inject()
    private var courseId: Long = -1
    private var lessonId: Long = -1
    /**
     * Read once when the view model is constructed, so a later change to userPrefs.gid does not
     * reach loadData.
     */
    private var userId: Long = userPrefs.gid

    val liveTasks = VmLiveData<List<StudyService.GetTasksByLessonData.Task>>()
    val liveZeroListenTasks = VmLiveData<List<StudyService.GetTasksByLessonData.Task>>()
    val liveError = VmLiveData<Throwable>()

    fun setup(courseId: Long, lessonId: Long) {
        this.courseId = courseId
        this.lessonId = lessonId
    }

    fun loadData() {
        getTasksByLessonUseCase.execute(
            this,
            GetTasksByLessonUseCase.Params(
                courseId,
                lessonId,
                userId
            ),
            { data ->
                setValue(liveTasks, data.items)
                // Filtered from the same response as liveTasks. For example, a task with status 1
                // and listenTimes 2 appears only in liveTasks.
                setValue(
                    liveZeroListenTasks,
                    data.items.filter {
                        it.status == 1
                                && it.listenTimes == 0
                    }
                )
            },
            { ex ->
                setValue(liveError, ex)
            }
        )
    }

    fun toggleLike(
        tid: Long,
        liked: Boolean,
        onSuccess: (liked: Boolean, realHotCount: Int) -> Unit,
        onFail: () -> Unit
    ) {
        // The request sends the opposite of liked, and onSuccess receives that new state with the
        // response's like_count; any error only triggers onFail.
        plus(
            taskRepo.likeTask(tid, !liked)
                .defaultSchedulers()
                .subscribe(
                    { response ->
                        onSuccess(!liked, response.like_count)
                    },
                    {
                        onFail()
                    }
                )
        )
    }

    fun updateTaskListenCountIfNeed(tid: Long) {

        // Returns early until loadData has delivered a list. Only the first task with a matching
        // id is removed, and an id with no match leaves the list unchanged and unpublished.
        val currentData = liveZeroListenTasks.value ?: return

        val idx = currentData.indexOfFirst {
            it.id == tid
        }
        if (idx == -1) {
            // not in zero-remaining data list
            return
        }

        setValue(liveZeroListenTasks, currentData.filterIndexed { index, _ ->
            index != idx
        })
    }
}
