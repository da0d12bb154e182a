/*
 * Backs the task details page by loading one task through injected use cases and exposing every
 * field as a separate live-data holder for the view to observe. setup must run first, because
 * every request reads taskId from it. loadData fills most holders and also records whether the
 * current user owns the task. needDoFeedback combines that ownership flag with the viewed flag set
 * by markViewed. toggleLike updates the like state optimistically, and the remaining methods issue
 * independent requests whose results land in their own holders.
 */
package com.torretix.page.task

import com.google.gson.JsonElement
import com.torretix.data.TaskRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.study.GIFDisplayInfo
import com.torretix.usecase.study.GetHomeworkContrastListUseCase
import com.torretix.usecase.study.GetSpecialADUseCase
import com.torretix.usecase.study.GetTaskDetails1UseCase
import com.torretix.usecase.study.GetTaskDetailsUseCase
import com.torretix.usecase.study.GiftDisplayInfo
import com.torretix.usecase.study.IncreaseListenCountUseCase
import hx.infrastructure.ext.isNull
import hx.infrastructure.rxjava.defaultSchedulers
import hx.infrastructure.util.getFormattedDate
import org.koin.core.inject

/**
 * 作品详情页面ViewModel
 *
 */
class TaskDetailsViewModel : BaseViewModel() {
    private val getTaskDetailsUseCase: GetTaskDetailsUseCase by inject()
    private val getTaskDetails1UseCase: GetTaskDetails1UseCase by inject()

    private val increaseListenCountUseCase: IncreaseListenCountUseCase by inject()
    private val getSpecialADUseCase: GetSpecialADUseCase by inject()
    private val getHomeworkContrastListUseCase: GetHomeworkContrastListUseCase by inject()
    private val taskRepo: TaskRepository by inject()
    private val userPrefs: UserPrefs by inject()

    /**
     * A value of 0 means setup has not run yet; toggleLike and increaseListenCount return early in
     * that case.
     */
    var taskId: Long = 0L
        private set
    private var taskMode = 1

    /**
     * Stays false until a loadData call succeeds, and is then true only when the stored user gid
     * equals the task's userId.
     */
    private var isSelf = false
    private var isDoneFeedback = false

    /** 是否已评价 */
    val liveIsEvaluated = VmLiveData<Boolean?>()

    val liveIsIgnored = VmLiveData<Boolean?>()
    var liveIsLike = VmLiveData<Boolean?>()
    val liveIgnoreReason = VmLiveData<String?>()
    val liveLikeCount = VmLiveData<Int?>()
    val liveTaskUrl = VmLiveData<String?>()
    val liveLessonWord = VmLiveData<String?>()
    val liveLessonWordImg = VmLiveData<String?>()
    val liveEvalDate = VmLiveData<String?>()
    val liveEvalAudio = VmLiveData<String?>()
    val liveEvalDrawScript = VmLiveData<Triple<String, String, JsonElement>>()
    val liveGiftScript = VmLiveData<List<GiftDisplayInfo>>()
    val liveGIFScript = VmLiveData<List<GIFDisplayInfo>>()
    val liveChildName = VmLiveData<String?>()
    val liveChildAvatar = VmLiveData<String?>()
    val liveChildInfo = VmLiveData<String?>()
    val liveTeacherName = VmLiveData<String?>()
    val liveTeacherAvatar = VmLiveData<String?>()

    val liveSpecialAD = VmLiveData<StudyService.GetSpecialADData?>()

    val liveError = VmLiveData<Throwable>()
    val homeworkContrastList = VmLiveData<List<StudyService.HomeworkContrastListBean>?>()
    val taskDetailsDataBean = VmLiveData<StudyService.TaskDetailsDataBean?>()


    /**
     * Only stores the values and makes no request, so it has to be called before loadData or the
     * other request methods.
     */
    fun setup(taskId: Long, taskMode: Int) {
        this.taskId = taskId
        this.taskMode = taskMode
    }

    fun loadData() {

        // On success, each task field is copied into its holder; on failure, the throwable goes to
        // liveError and all holders keep their earlier values.
        getTaskDetailsUseCase.execute(this, taskId, { task ->
            isSelf = userPrefs.gid == task.userId
            isDoneFeedback = task.isDoneFeedback

            setValue(liveIsEvaluated, task.evaluated)
            setValue(liveIsIgnored, task.ignored)
            setValue(liveIsLike, task.liked)
            setValue(liveIgnoreReason, task.ignoreReason)
            setValue(liveLikeCount, task.likeCount)

            setValue(liveTaskUrl, task.taskUrl)
            setValue(liveLessonWord, task.lessonWord)
            setValue(liveLessonWordImg, task.lessonWordImg)//配图
            setValue(liveEvalDate, getFormattedDate(task.evalDate))
            setValue(liveEvalAudio, task.evalAudio)
            setValue(liveEvalDrawScript, task.evalDrawScript)
            setValue(liveGiftScript, task.evalGiftScript)
            setValue(liveGIFScript, task.evalGIFScript)

            setValue(liveChildName, task.childName)
            setValue(liveChildAvatar, task.childAvatar)
            // Combines the grade with the formatted creation date, separated by four spaces; a
            // null or "null" grade becomes 保密, giving 保密 followed by four spaces and the date.
            setValue(liveChildInfo, "${friendly(task.childGrade)}    ${getFormattedDate(task.createTime)}")

            setValue(liveTeacherName, task.teacherName)
            setValue(liveTeacherAvatar, task.teacherAvatar)

        }, {
            setValue(liveError, it)
        })

        // Sends a null parameter and ignores failures, so a failed ad request leaves liveSpecialAD
        // unchanged.
        getSpecialADUseCase.execute(this, null, {
            setValue(liveSpecialAD, it)
        }, {

        })
    }

    /**
     * After this call, needDoFeedback returns false for the rest of this ViewModel's life, because
     * loadData's success callback is the only other code that sets this flag.
     */
    fun markViewed() {
        isDoneFeedback = true
    }

    /**
     * Flips the like state before the request returns; a null state counts as not liked, so it
     * becomes true. On success, the returned count is stored and onLike gets the id, the current
     * state and the count, with 0 if the count is null. On error, the previous state is restored.
     */
    fun toggleLike(onLike: (Long, Boolean, Int) -> Unit) {
        val taskId = taskId
        if (taskId == 0L) return

        val likeStatus = liveIsLike.value != true
        setValue(liveIsLike, likeStatus)

        plus(taskRepo.likeTask(taskId, likeStatus).defaultSchedulers()
                .subscribe({
                    setValue(liveLikeCount, it.like_count)
                    onLike.invoke(taskId, liveIsLike.value ?: false, liveLikeCount.value ?: 0)
                }, {
                    setValue(liveIsLike, !likeStatus)
                }))

    }

    /**
     * True only for the user's own task while feedback is not yet done, for example after loadData
     * and before markViewed.
     */
    fun needDoFeedback(): Boolean = !isDoneFeedback && isSelf

    /**
     * The id is captured on entry and handed to onSuccess; failures are ignored, so the callback
     * simply never runs.
     */
    fun increaseListenCount(onSuccess: (taskId: Long) -> Unit) {
        val taskId = taskId
        if (taskId == 0L) return
        increaseListenCountUseCase.execute(this, this.taskId, {
            onSuccess.invoke(taskId)
        }, {

        })
    }

    /**
     * The like state is true only when is_like equals 1; any other value shows as not liked.
     */
    fun getGetTaskDetails() {
        getTaskDetails1UseCase.execute(
                this,
                StudyService.TaskDetailsRequest(taskId.toString(), 1, userPrefs.gid),
                {
                    setValue(liveIsLike, it.is_like == 1)
                    setValue(taskDetailsDataBean, it)

                }, { setValue(liveError, it) }
        )
    }

    fun getHomeworkContrastList() {
        getHomeworkContrastListUseCase.execute(this, taskId, {
            // An empty or missing list leaves the previous value in place instead of clearing it.
            if (!it.isNull() && !it.task_list.isNullOrEmpty()) {
                setValue(homeworkContrastList, it.task_list)
            }

        }, {

        })
    }

    /**
     * Only null, empty, "NULL", "Null" and "null" are replaced with 保密; any other casing or text
     * is returned unchanged.
     */
    private fun friendly(grade: String?): String {
        if (grade != null) {
            if (grade != "" && grade != "NULL" && grade != "Null" && grade != "null") {
                return grade
            }
        }
        return "保密"
    }
}
