/*
 * Holds the state of a task detail screen as LiveData. loadData fetches a task through the
 * repository and copies its fields into the top-level values. It then fills one of three
 * bottom-section holders, chosen by whether the task is evaluated and whether its owner matches
 * the stored gid. likeTask sends a like change and updates the same holder that loadData chose, so
 * it needs a completed loadData first. Both calls stop their subscriptions at the owner's
 * ON_DESTROY and send errors to the displayer through handleError.
 */
package com.torretix.ui.task.detail

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.torretix.data.TaskRepository
import com.torretix.data.local.Prefs
import com.torretix.data.remote.TaskDetailData
import com.torretix.ui.base.MessageDisplayer
import com.torretix.util.EventEmitter
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.getFormattedElapsedTime
import com.torretix.util.common.getFormattedTimeLength
import com.torretix.util.common.handleError
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

/**
 * The displayer is held weakly and used only as the error target of both subscriptions.
 */
class TaskDetailViewModel(var displayer: WeakReference<MessageDisplayer>? = null) : ViewModel() {
    val isEvaluated = MutableLiveData<Boolean>()
    val taskPhotoUrl = MutableLiveData<String>()
    val childAvatarUrl = MutableLiveData<String>()
    val childName = MutableLiveData<String>()
    val childInfo = MutableLiveData<String>()
    val taskWord = MutableLiveData<String>()
    val commend = MutableLiveData<String>()
    val isReviewed = MutableLiveData<Boolean>()

    /**
     * At most one of these holders receives task data per load, and it depends on the evaluated
     * and isSelf results.
     */
    var evaluatedVM: EvaluatedBottomViewModel? = null
    var unevaluatedSelfVM: UnevaluatedBottomSelfViewModel? = null
    var unevaluatedOtherVM: UnevaluatedBottomOtherViewModel? = null

    var isLoggedIn = MutableLiveData<Boolean>()
    var isSelf = false
    private val repo = TaskRepository.getInstance()

    fun loadData(lifecycleOwner: LifecycleOwner, taskId: Long) {
        // This is set before the request, so it reflects the stored key even when the fetch fails.
        isLoggedIn.value = Prefs.getInstance().key.isNotEmpty()
        repo.getTaskDetail(taskId)
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .defaultSchedulers()
                .subscribe(Consumer {
                    // This compares the task owner with the stored gid, and it decides between the
                    // self and other holders for unevaluated tasks.
                    this.isSelf = it.task.user_id == Prefs.getInstance().gid
                    // Only the integer 1 counts as evaluated, and any other value takes the
                    // unevaluated branches.
                    val isEvaluated = it.task.evaluated == 1
                    // For an evaluated task, the empty holder created here is replaced two lines
                    // below. For any unevaluated task, an empty other-holder stays set even when
                    // isSelf picks the self holder.
                    initBottomViewModel(isEvaluated)
                    this.updateMainVM(it.task)
                    if (isEvaluated) {
                        this.evaluatedVM = newEvaluatedVM(it.task)
                    } else if (isSelf) {
                        this.unevaluatedSelfVM = newUnevaluatedSelfVM(it.task)
                    } else {
                        this.unevaluatedOtherVM = newUnevaluatedOtherVM(it.task)
                    }
                    // This is assigned last so that observers reacting to it find the matching
                    // holder already built.
                    this.isEvaluated.value = isEvaluated
                }, displayer.handleError() )
    }

    fun likeTask(lifecycleOwner: LifecycleOwner, taskId: Long, isLike: Boolean) {
        repo.likeTask(taskId, isLike)
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .defaultSchedulers()
                .subscribe(Consumer {
                    // The branch follows loadData's choice, and each !! needs the holder that
                    // loadData or initBottomViewModel assigned.
                    if (this.isEvaluated.value == true) {
                        // This flips the current local state instead of applying isLike, and null
                        // counts as false, so null becomes true. The count comes from the server
                        // response.
                        this.evaluatedVM!!.isLike.value = !(this.evaluatedVM!!.isLike.value ?: false)
                        this.evaluatedVM!!.likeAmount.value = it.likeCount
                    } else {
                        this.unevaluatedOtherVM!!.isLike.value = !(this.unevaluatedOtherVM!!.isLike.value ?: false)
                        this.unevaluatedOtherVM!!.likeAmount.value = it.likeCount
                    }
                    // The event is sent only after the local values change, with the id as a
                    // string and the requested isLike.
                    EventEmitter.sendLikeEvent(taskId.toString(), isLike)
                }, displayer.handleError() )
    }

    private fun updateMainVM(task: TaskDetailData.Task) {
        this.taskPhotoUrl.value = task.photo_url
        this.childAvatarUrl.value = task.avatar_url
        this.childName.value = task.nick_name
        // For example, city "X" and grade "2" give "X | 2 | " followed by the formatted elapsed
        // time since create_time.
        this.childInfo.value = "${task.city} | ${task.grade} | ${getFormattedElapsedTime(task.create_time)}"
        this.taskWord.value = task.lesson_name
        this.commend.value = task.title
        this.isReviewed.value = task.reviewed
    }

    private fun newEvaluatedVM(task: TaskDetailData.Task): TaskDetailViewModel.EvaluatedBottomViewModel {
        val vm = EvaluatedBottomViewModel()
        vm.also {
            it.isLike.value = task.liked
            it.likeAmount.value = task.like_count
            it.teacherName.value = task.teacher
            it.teacherAvatarUrl.value = task.teacher_avatar
            // The evaluation time is shown as elapsed time, while the raw voice_time is kept next
            // to its formatted length.
            it.evaluationTime.value = getFormattedElapsedTime(task.evaluated_time)
            it.audioLength.value = task.voice_time
            it.audioLengthFormatted.value = getFormattedTimeLength(task.voice_time)
            it.audioUrl.value = task.voice_url
        }
        return vm
    }

    private fun newUnevaluatedOtherVM(task: TaskDetailData.Task): UnevaluatedBottomOtherViewModel {
        val vm = UnevaluatedBottomOtherViewModel()
        vm.also {
            it.isLike.value = task.liked
            it.likeAmount.value = task.like_count
        }
        return vm
    }

    private fun newUnevaluatedSelfVM(task: TaskDetailData.Task): UnevaluatedBottomSelfViewModel {
        val vm = UnevaluatedBottomSelfViewModel()
        vm.also {
            it.teacherName.value = task.teacher
            it.teacherAvatarUrl.value = task.teacher_avatar
        }
        return vm
    }


    /**
     * This creates an empty holder before the data-filled one. Only the evaluated and other
     * variants are created here, and never the self variant.
     */
    private fun initBottomViewModel(isEvaluated: Boolean) {
        if (isEvaluated) {
            evaluatedVM = EvaluatedBottomViewModel()
        } else {
            unevaluatedOtherVM = UnevaluatedBottomOtherViewModel()
        }
    }

    /**
     * These are inner classes, so each instance keeps a reference to its TaskDetailViewModel.
     */
    inner class EvaluatedBottomViewModel {
        val isLike = MutableLiveData<Boolean>()
        val likeAmount = MutableLiveData<Int>()
        val teacherName = MutableLiveData<String>()
        val teacherAvatarUrl = MutableLiveData<String>()
        val evaluationTime = MutableLiveData<String>()
        val audioLength = MutableLiveData<Long>()
        val audioLengthFormatted = MutableLiveData<String>()
        val audioUrl = MutableLiveData<String>()
    }

    inner class UnevaluatedBottomOtherViewModel {
        val isLike = MutableLiveData<Boolean>()
        val likeAmount = MutableLiveData<Int>()
    }

    inner class UnevaluatedBottomSelfViewModel {
        val teacherName = MutableLiveData<String>()
        val teacherAvatarUrl = MutableLiveData<String>()
    }
}
