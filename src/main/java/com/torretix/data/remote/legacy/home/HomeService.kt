/*
 * Retrofit endpoints for the home screen, each returning an RxJava Single wrapped in GGResponse.
 * The three monthly-rank calls share WorkRankResponse as their reply type and post the same
 * default body.
 */
package com.torretix.data.remote.legacy.home

import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeService {


    /**
     * A fresh LoginAreaRequest is posted by default, so each rank call can be made with no
     * argument.
     */
    @POST("task/monthly_rank/check_in")
    fun getPractiseList(@Body loginAreaRequest: LoginAreaRequest = LoginAreaRequest()): Single<GGResponse<WorkRankResponse>>


    @POST("task/monthly_rank/like")
    fun getPopularityList(@Body loginAreaRequest: LoginAreaRequest = LoginAreaRequest()): Single<GGResponse<WorkRankResponse>>


    @POST("task/monthly_rank/recommend")
    fun getRecommendList(@Body loginAreaRequest: LoginAreaRequest = LoginAreaRequest()): Single<GGResponse<WorkRankResponse>>


    /**
     * Sends the key as a query parameter along with a fixed version header of v1.1.
     */
    @GET("course/choice/v4")
    @Headers("version: v1.1")
    fun getClassInfo(@Query("key") key: String): Single<GGResponse<FindCourseBean.Response>>


    /**
     * The body is a TaskSquareRequest, which is itself a LoginAreaRequest with a task id added.
     */
    @POST("task/today")
    fun getTasksSquareList(@Body taskSquareRequest: TaskSquareRequest): Single<GGResponse<CourseSquareResponse>>
}
