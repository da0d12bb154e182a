/*
 * Loads the course list from the home repository and publishes it to its own live data. When the
 * device check passes, it also loads a channel banner list, turns each banner into a course and
 * publishes that to a second live data. A failure in either source publishes null. The banner
 * success path always publishes a list, even an empty one, so observers can tell failure from an
 * empty result.
 */
package com.torretix.page.main.study

import com.torretix.app.MainApplication
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.HomeRepository
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean.Response.CoursesBean
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.study.GetChannelBannerListUseCase
import com.torretix.util.isHuawei
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import kotlin.LazyThreadSafetyMode
import org.koin.core.inject
import org.koin.core.qualifier.named

class ExploringCourseViewModel : BaseViewModel() {
    private val repo by inject<HomeRepository>()
    private val errorInterceptor by inject<ErrorInterceptor>(named("ERROR_INTERCEPTOR_TOAST"))

    val liveExploringCourses = VmLiveData<List<CoursesBean>>()
    val extCourseADs = VmLiveData<List<CoursesBean>>()

    val liveExploringCoursesError = VmLiveData<Throwable>()

    /**
     * Called again on each pull to refresh; the subscription is passed to plus so the base class
     * holds it.
     */
    fun loadData() {
        repo.getClassInfo()
            .defaultSchedulers()
            .subscribe(
                {
                    liveExploringCourses.postValue(it.courses)
                },
                errorInterceptor.errorConsumer {
                    // Null marks failure for the fragment, which then shows a load-failure toast.
                    liveExploringCourses.postValue(null)
                }
            )
            .let { plus(it) }

        // 额外的课程广告只在华为渠道加载
        val context = MainApplication.app
        if (context != null && isHuawei(context)) {
            val getChannelBannerList: GetChannelBannerListUseCase by inject()
            getChannelBannerList.execute(this, null,
                { list ->
                    extCourseADs.setValue(mutableListOf<CoursesBean>().apply {
                        // A null banner list leaves the new list empty rather than null, so the
                        // fragment does not read it as a failure.
                        list?.map { CoursesBean(it) }?.toMutableList()?.let { addAll(it) }
                    })
                }, {
                    extCourseADs.setValue(null)
                })
        }
    }
}
