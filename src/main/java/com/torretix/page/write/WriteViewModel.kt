/*
 * Pages through square task lists for one course and lesson, and toggles likes on tasks. init
 * stores the course and lesson ids that both list requests send. The id of the last task received
 * is kept as a cursor, and the value -1 stops further loading. loadTaskSquareInit posts pages to
 * liveSquareTasksInit and loadTaskSquareNext posts them to liveSquareTasksNext, while toggleLike
 * reports its result through the callbacks it is given.
 */
package com.torretix.page.write

import com.torretix.data.TaskRepository
import com.torretix.data.remote.legacy.home.DailyItem
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.study.GetTaskSquareListUseCase
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import org.koin.core.inject

class WriteViewModel : BaseViewModel() {
    private val taskRepo: TaskRepository by inject()
    private val getTaskSquareListUseCase by inject<GetTaskSquareListUseCase>()
    // -1 marks that there are no more square tasks to load
    private var lastTaskSquareTaskId: Long? = null
    /**
     * Used only as a busy flag: a placeholder is added when a next-page request starts and is
     * cleared when it finishes, so a size of 1 means a request is in flight.
     */
    private val taskSquareDisposable = CompositeDisposable()
    /**
     * Stays -1 if init is never called, and that -1 is then sent in the request params.
     */
    private var courseId = -1L
    private var lessonId = -1L

    val liveSquareTasksInit = VmLiveData<List<DailyItem>>()
    val liveSquareTasksNext = VmLiveData<List<DailyItem>>()


    fun init(courseId: Long, lessonId: Long) {
        this.courseId = courseId
        this.lessonId = lessonId
    }


    fun loadTaskSquareInit() {
        // The condition amounts to "cursor is not -1": the first call sends a null cursor, later
        // calls send the last task id, and nothing runs once paging has ended.
        if (lastTaskSquareTaskId == null || lastTaskSquareTaskId != -1L) {
            getTaskSquareListUseCase.execute(
                this,
                GetTaskSquareListUseCase.Params(lastTaskSquareTaskId, courseId, lessonId),
                onSuccess = {
                    if (it.daily.isNullOrEmpty()) {
                        // A null or empty page ends paging, and nothing is posted to
                        // liveSquareTasksInit in that case.
                        lastTaskSquareTaskId = -1
                    } else {
                        // The last task's id becomes the cursor, for example 57 after a page
                        // ending in task 57.
                        lastTaskSquareTaskId = it.daily!!.last().taskId
                        liveSquareTasksInit.setValue(it.daily)
                    }
                },
                onError = {
                    it?.printStackTrace()
                    lastTaskSquareTaskId = -1
                    liveSquareTasksInit.setValue(null)
                })
        }
    }

    fun loadTaskSquareNext() {
        // Returns while an earlier next-page request is still pending, so the same page is not
        // fetched twice.
        if (taskSquareDisposable.size() == 1) return
        if (lastTaskSquareTaskId == null || lastTaskSquareTaskId != -1L) {
            taskSquareDisposable.add(Disposables.empty())
            // Unlike the init load, an error here leaves the cursor unchanged, so a later call
            // asks for the same page again. Both branches clear the busy flag.
            getTaskSquareListUseCase.execute(
                this,
                GetTaskSquareListUseCase.Params(lastTaskSquareTaskId, courseId, lessonId),
                onSuccess = {
                    if (it.daily.isNullOrEmpty()) {
                        lastTaskSquareTaskId = -1
                    } else {
                        lastTaskSquareTaskId = it.daily!!.last().taskId
                        liveSquareTasksNext.setValue(it.daily!!)
                    }
                    taskSquareDisposable.clear()
                }, onError = {
                    it?.printStackTrace()
                    liveSquareTasksNext.setValue(null)
                    taskSquareDisposable.clear()
                }
            )
        }
    }

    fun toggleLike(
        tid: Long,
        liked: Boolean,
        onSuccess: (isLiked: Boolean, likeCount: Int) -> Unit, onFail: () -> Unit
    ) {
        // Sends the inverted state. On success the callback gets that new state and the like count
        // from the response, and the subscription is passed to plus.
        taskRepo.likeTask(tid, !liked)
            .defaultSchedulers()
            .subscribe({
                onSuccess(!liked, it.like_count)
            }, { onFail() })
            .let { plus(it) }
    }

}
