/*
 * Home screen view model that fetches course ads, Huawei-only channel banners, a special ad, a
 * paged task square feed, a recommend-notify badge and honor tasks, and publishes each result to
 * its own VmLiveData. loadData resets the paging cursor and starts every load. The badge request
 * chains into loadHonorData, which in turn feeds loadHonorTasks, so the honor list is loaded only
 * after the badge request settles. Both task square loaders share lastTaskSquareTaskId as their
 * cursor. Next-page requests live in a separate CompositeDisposable whose size serves as the
 * in-flight flag; other subscriptions are handed to plus.
 */
package com.torretix.page.main.home

import com.torretix.app.MainApplication
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.HomeRepository
import com.torretix.data.TaskRepository
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.home.DailyItem
import com.torretix.data.remote.legacy.home.TaskSquareRequest
import com.torretix.data.remote.legacy.home.WorkTasksItem
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import com.torretix.data.remote.legacy.user.RecommendNotifyResp
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.metals.GetMineRecommendTaskUseCase
import com.torretix.usecase.metals.RecommendNotifyUseCase
import com.torretix.usecase.study.GetChannelBannerListUseCase
import com.torretix.usecase.study.GetRecommendedTasksUseCase
import com.torretix.usecase.study.GetSpecialADUseCase
import com.torretix.util.isHuawei
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.inject
import org.koin.core.qualifier.named

class HomeViewModel : BaseViewModel() {
    private val recommendNotifyUseCase :RecommendNotifyUseCase by inject()
    private val getMineRecommendTaskUseCase :GetMineRecommendTaskUseCase by inject()
    val liveBadge = VmLiveData<RecommendNotifyResp>()

    private val repo by inject<HomeRepository>()
    private val taskRepo by inject<TaskRepository>()
    private val errorInterceptor by inject<ErrorInterceptor>(named("ERROR_INTERCEPTOR_TOAST"))

    //广告
    private val getSpecialADUseCase by inject<GetSpecialADUseCase>()
    private val getRecommendedTasksUseCase by inject<GetRecommendedTasksUseCase>()
    private val getChannelBannerListUseCase by inject<GetChannelBannerListUseCase>()

    /**
     * Paging cursor: null before any page has loaded, then the taskId of the last item on the
     * latest page, and -1 once an empty page arrives or the first-page request fails.
     */
    private var lastTaskSquareTaskId: Long? = null
    /**
     * Holds only the next-page subscription and is cleared when it finishes, so size() is 0 when
     * no next-page request is running.
     */
    private val taskSquareDisposable = CompositeDisposable()

    //课程广告栏
    val liveCourseADs = VmLiveData<List<FindCourseBean.Response.CoursesBean>>()

    //课程广告栏 扩展位
    val extCourseADs = VmLiveData<List<FindCourseBean.Response.CoursesBean>>()
    val liveSquareTasksInit = VmLiveData<List<DailyItem>>()
    val liveSquareTasksNext = VmLiveData<List<DailyItem>>()

    //荣誉的话
    val liveHonorTasks = VmLiveData<List<WorkTasksItem>>()

    val liveSpecialAD = VmLiveData<StudyService.GetSpecialADData>()

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops a pending next-page callback from writing to the cursor or LiveData
        // after the view model is gone.
        taskSquareDisposable.dispose()
    }

    fun loadData() {
        // Resetting first makes loadTaskSquareInit request from the start with
        // TaskSquareRequest(null), even after an earlier session reached the -1 end marker.
        lastTaskSquareTaskId = null
        loadCourseADs()
        // A null app skips the banners, as does a non-Huawei device.
        if (MainApplication.app?.isHuawei() == true) {
            loadHuaweiBannerList()
        }
        loadSpecialAD()
        loadTaskSquareInit()
        loadRecommendNotifyData()
    }

    //喜欢 点赞
    fun toggleLike(
        tid: Long,
        liked: Boolean,
        onSuccess: (nextLiked: Boolean, likeCount: Int) -> Unit,
        onFail: () -> Unit,
    ) {
        // Asks for the opposite state.
        taskRepo.likeTask(tid, !liked)
            .defaultSchedulers()
            .subscribe({ data ->
                onSuccess(!liked, data.like_count)
            }, {
                // The caller gets no error detail here, only the signal to restore its own like
                // state. On success it receives the toggled state and the server's like_count; for
                // example, liked=false sends true and calls onSuccess(true, count).
                onFail()
            }).let { plus(it) }
    }

    fun loadTaskSquareNext() {
        // a page request is still in flight
        if (taskSquareDisposable.size() == 1) return
        // Null means the first page has not arrived yet, and -1 is the end marker; both stop here.
        if (lastTaskSquareTaskId != null && lastTaskSquareTaskId != -1L) {
            // This local copy fixes the cursor value for the request, while the callbacks below
            // write to the field through this.
            val lastTaskSquareTaskId = this.lastTaskSquareTaskId
            taskSquareDisposable.add(
                repo.getTasksSquareList(TaskSquareRequest(lastTaskSquareTaskId))
                    .defaultSchedulers()
                    .subscribe({ response ->
                        if (response.daily == null || response.daily.isEmpty()) {
                            // An empty or null page ends paging: nothing is emitted, and every
                            // later call is stopped by the -1 check above.
                            this.lastTaskSquareTaskId = -1L
                        } else {
                            // For example, a page whose last item has taskId 28 makes the next
                            // request TaskSquareRequest(28).
                            this.lastTaskSquareTaskId = response.daily.last()
                                .taskId
                            setValue(liveSquareTasksNext, response.daily)
                        }
                        // clear(), unlike dispose(), keeps the container usable, and bringing size
                        // back to 0 lets the next call go through.
                        taskSquareDisposable.clear()
                    }, errorConsumer(errorInterceptor) {
                        // Null tells observers the page failed; the cursor is left as it was, so
                        // calling again retries the same page.
                        setValue(liveSquareTasksNext, null)
                        taskSquareDisposable.clear()
                    })
            )
        }
    }

    fun loadTaskSquareInit() {
        // This passes for null and for any real id, and fails only for -1. The subscription goes
        // through plus, not taskSquareDisposable, so it is not counted by the in-flight check in
        // loadTaskSquareNext.
        if (lastTaskSquareTaskId == null || lastTaskSquareTaskId != -1L) {
            repo.getTasksSquareList(TaskSquareRequest(lastTaskSquareTaskId))
                .defaultSchedulers()
                .subscribe({ it ->
                    if (it.daily == null || it.daily.isEmpty()) {
                        this.lastTaskSquareTaskId = -1L
                    } else {
                        this.lastTaskSquareTaskId = it.daily.last()
                            .taskId
                        setValue(liveSquareTasksInit, it.daily)
                    }
                }, errorConsumer(errorInterceptor) {
                    // A failed first page sets the end marker, which blocks next-page loading
                    // until loadData resets the cursor.
                    this.lastTaskSquareTaskId = -1L
                    setValue(liveSquareTasksInit, null)
                }).let { plus(it) }
        }
    }

    /**
     * The pinned mineItem comes first, followed by the non-null recommended tasks. On error only
     * the pinned item is emitted, and if there is none, liveHonorTasks keeps its old value.
     */
    private fun loadHonorTasks(mineItem: WorkTasksItem? = null) {
        getRecommendedTasksUseCase.execute(
            lifecycleOwner = this,
            params = null,
            onSuccess = {
                val list = mutableListOf<WorkTasksItem>()
                if (mineItem != null) {
                    list.add(mineItem)
                }
                list.addAll(it.tasks?.filterNotNull() ?: emptyList())

                setValue(liveHonorTasks, list)
            },
            onError = {
                if (mineItem != null) {
                    setValue(liveHonorTasks, listOf(mineItem))
                }
            }
        )
    }

    fun loadCourseADs() {
        repo.getClassInfo()
            .defaultSchedulers()
            .subscribe({
                postValue(liveCourseADs, it.courses)
            }, errorConsumer(errorInterceptor) {
                postValue(liveCourseADs, null)
            })
            .let { plus(it) }
    }

    /**
     * Each banner is wrapped as a CoursesBean. A null list emits an empty list, while a failure
     * emits null.
     */
    private fun loadHuaweiBannerList() {
        getChannelBannerListUseCase.execute(
            lifecycleOwner = this,
            params = null,
            onSuccess = { list ->
                val newList: MutableList<FindCourseBean.Response.CoursesBean> = mutableListOf()
                list?.map { it -> FindCourseBean.Response.CoursesBean(it) }?.let {
                    newList.addAll(it.toMutableList())
                }

                setValue(extCourseADs, newList)
            },
            onError = {
                setValue(extCourseADs, null)
            }
        )
    }

    /**
     * Errors are ignored, so liveSpecialAD keeps its previous value.
     */
    private fun loadSpecialAD() {
        getSpecialADUseCase.execute(
            lifecycleOwner = this,
            params = null,
            onSuccess = {
                setValue(liveSpecialAD, it)
            },
            onError = {}
        )
    }

    /**
     * Both branches call loadHonorData, so honor tasks load whether or not the badge request
     * succeeds.
     */
    private fun loadRecommendNotifyData() {
       recommendNotifyUseCase.execute(
           lifecycleOwner = this,
           params = null,
           onSuccess = {
               postValue(liveBadge, it)
               loadHonorData()
           },
           onError = {
               postValue(liveBadge, null)
               loadHonorData()
           }
       )
    }

    private fun loadHonorData(){
        getMineRecommendTaskUseCase.execute(
            lifecycleOwner = this,
            params = null,
            onSuccess = { info ->
                var mineTask: WorkTasksItem? = null
                if (info != null) {
                    // The user's own task is pinned only when me equals 1 and a task is present;
                    // any other response loads the recommendations with nothing pinned.
                    if (info.me == 1 && info.task != null) {
                        mineTask = info.task
                    }
                }
                loadHonorTasks(mineTask)
            },
            onError = {
                loadHonorTasks()
            }
        )
    }

}
