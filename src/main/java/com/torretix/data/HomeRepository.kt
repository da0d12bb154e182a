/*
 * Exposes the home-screen endpoints of HomeService as RxJava Singles that emit only the response
 * payload. Each method builds a trace tag, passes the service's Single through the inherited
 * handleResponse, and then unwraps the result with getOrThrow. A body whose code is not 20000
 * becomes an ApiException carrying that code and msg, which errors the Single. The methods share
 * no state of their own; they only read the inherited local and deviceInfoProvider when called.
 */
package com.torretix.data

import com.privenix.write.internal.network.ApiException
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.home.CourseSquareResponse
import com.torretix.data.remote.legacy.home.HomeService
import com.torretix.data.remote.legacy.home.TaskSquareRequest
import com.torretix.data.remote.legacy.home.WorkRankResponse
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import hx.infrastructure.android.app.AppInfoProvider
import io.reactivex.Single

/**
 * The constructor hands local and deviceInfoProvider to BaseRepository without storing them, so
 * the methods below read those names as inherited members.
 */
@Deprecated(message = "太笨重")
class HomeRepository(
        private val api: HomeService,
        local: LocalDataSource,
        deviceInfoProvider: AppInfoProvider,
) : BaseRepository(
        local,
        deviceInfoProvider,
        "HomeRepository",
) {

    /**
     * 获取首页班级信息
     * @return Single<FindCourseBean.Response>
     */
    fun getClassInfo(): Single<FindCourseBean.Response> {
        // The tag is built when the method is called, not when the Single is subscribed, so it
        // records the user gid at call time.
        val traceLogTag="App Ver: ${deviceInfoProvider.appVersion()} | Class Name: ${this.className} | Method Name: ${this::getClassInfo.name} | User_ID: ${local.user.gid}."
        // Only this request sends the stored user key; the other endpoints pass no user data from
        // here.
        return api.getClassInfo(local.user.key)
                .handleResponse(traceLogTag)
                .map { it.getOrThrow().run { if (code != 20000) throw ApiException(code, msg) else data } }
    }

    /*
      *********************************** 主页Home/Learn部分 START*************************************
    */

    /**
     * 首页HOME/获取首页广场课程列表
     * @return Single<CourseSquareResponse>
     */
    fun getTasksSquareList(taskSquareRequest: TaskSquareRequest): Single<CourseSquareResponse> {
        val traceLogTag="App Ver: ${deviceInfoProvider.appVersion()} | Class Name: ${this.className} | Method Name: ${this::getTasksSquareList.name} | User_ID: ${local.user.gid}."
        // The caller's request is forwarded to the service as is.
        return api.getTasksSquareList(taskSquareRequest)
                .handleResponse(traceLogTag)
                .map { it.getOrThrow().run { if (code != 20000) throw ApiException(code, msg) else data } }

    }

    /**
     * 获取推荐的手绘列表
     * @return Single<WorkRankResponse>
     */
    fun getRecommendList(): Single<WorkRankResponse> {
        val traceLogTag="App Ver: ${deviceInfoProvider.appVersion()} | Class Name: ${this.className} | Method Name: ${this::getRecommendList.name} | User_ID: ${local.user.gid}."
        // The unwrapping below follows the same rule as in getClassInfo.
        return api.getRecommendList()
                .handleResponse(traceLogTag)
                .map { it.getOrThrow().run { if (code != 20000) throw ApiException(code, msg) else data } }
    }

    /**
     * 获取练习的手绘列表
     * @return Single<WorkRankResponse>
     */
    fun getPractiseList(): Single<WorkRankResponse> {
        val traceLogTag="App Ver: ${deviceInfoProvider.appVersion()} | Class Name: ${this.className} | Method Name: ${this::getPractiseList.name} | User_ID: ${local.user.gid}."
        // This call has the same shape as getRecommendList and uses the same WorkRankResponse
        // type.
        return api.getPractiseList()
                .handleResponse(traceLogTag)
                .map { it.getOrThrow().run { if (code != 20000) throw ApiException(code, msg) else data } }

    }

    /**
     * 获取流行手绘列表
     * @return Single<WorkRankResponse>
     */
    fun getPopularityList(): Single<WorkRankResponse> {
        val traceLogTag="App Ver: ${deviceInfoProvider.appVersion()} | Class Name: ${this.className} | Method Name: ${this::getPopularityList.name} | User_ID: ${local.user.gid}."
        // Errors from handleResponse or getOrThrow also reach the subscriber.
        return api.getPopularityList()
                .handleResponse(traceLogTag)
                .map {it.getOrThrow().run { if (code != 20000) throw ApiException(code, msg) else data } }
    }

    /*
      *********************************** 主页Home/Learn部分 END *************************************
    */


}
