/*
 * Loads the tool lists for the home, course and mine pages from StudyService. Each public getter
 * calls getToolList with a location type. That request runs on an IO thread and delivers its
 * result on the main thread. It is routed into the LiveData for that page. On failure the matching
 * LiveData is set to null, so observers must handle a null list. Each subscription is passed to
 * the base view model through plus.
 */
package com.torretix.page.main

import androidx.lifecycle.MutableLiveData
import com.privenix.write.internal.network.UniformResponseTransformMixin
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject

/**
 * 工具箱 vm
 *
 */
class ToolItemViewModel : BaseViewModel(),
    UniformResponseTransformMixin {

    /**
     * These values are sent to the server as locationType and also choose which LiveData receives
     * the response.
     */
    companion object {
        private const val TYPE_HOME = 1
        private const val TYPE_COURSE = 2
        private const val TYPE_MINE = 3
    }

    private val service: StudyService  by inject()

    /**
     * 首页工具列表数据
     */
    val homeItemData = MutableLiveData<StudyService.ToolListBean>()

    /**
     * 课程页工具列表数据
     */
    val courseItemData = MutableLiveData<StudyService.ToolListBean>()

    /**
     * 我的页面工具列表数据
     */
    val mineItemData = MutableLiveData<StudyService.ToolListBean>()

    /**
     * 获取首页工具列表
     *
     */
    fun getHomeToolList() {
        getToolList(TYPE_HOME)
    }

    /**
     * 获取课程页工具列表
     *
     */
    fun getCouseToolList() {
        getToolList(TYPE_COURSE)
    }

    /**
     * 获取我的页面工具列表
     *
     */
    fun getMineToolList() {
        getToolList(TYPE_MINE)
    }

    private fun getToolList(
        type: Int,
    ) {
        // handleUniformResponse wraps the raw service call before threading is applied; network
        // work runs on IO and emissions arrive on the main thread.
        val disP = handleUniformResponse(
            service.getToolList(
                locationType = type
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bean ->
                    when (type) {
                        // Only the LiveData matching the requested type is updated, e.g. type 2
                        // fills courseItemData.
                        TYPE_HOME -> homeItemData.value = bean
                        TYPE_COURSE -> courseItemData.value = bean
                        TYPE_MINE -> mineItemData.value = bean
                    }
                },
                { e ->
                    when (type) {
                        // A failed request sets null rather than keeping old data, so an earlier
                        // list is cleared.
                        TYPE_HOME -> homeItemData.value = null
                        TYPE_COURSE -> courseItemData.value = null
                        TYPE_MINE -> mineItemData.value = null
                    }
                    e.printStackTrace()
                })
        // The subscription is handed to the base view model instead of being kept in this class.
        plus(disP)
    }

}
