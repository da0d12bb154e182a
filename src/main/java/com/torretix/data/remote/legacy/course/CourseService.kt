/*
 * Declares Retrofit POST endpoints for course, lesson, task, rank and monthly record data; each
 * returns an RxJava Single wrapping GGResponse, with paths relative to the Retrofit baseUrl. None
 * carries a host annotation, so HxUrlCallAdapter leaves their baseUrl as built.
 */
package com.torretix.data.remote.legacy.course

import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.bean.CourseDetailBean
import com.torretix.data.remote.legacy.internal.bean.CourseInfoBean
import com.torretix.data.remote.legacy.internal.bean.GetCourseBean
import com.torretix.data.remote.legacy.internal.bean.RankInfoBean
import com.torretix.data.remote.legacy.internal.bean.RecordBean
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 服务器端课程服务
 */
interface CourseService {
    /**
     * Shares the course/get path with getCourseInfo, which differs only by its version header and
     * its request and response types.
     */
    @POST("course/get")
    fun getCourse(@Body request: GetCourseBean.Request): Single<GGResponse<CourseInfoBean>>

    /**
     * 获取课程信息，请求头指定 version: v1.1
     */
    @Headers("version: v1.1")
    @POST("course/get")
    fun getCourseInfo(@Body request: CourseRequest): Single<GGResponse<CourseData>>

    /**
     * 获取课程详细信息
     */
    @POST("course/lesson/get")
    fun getCourseDetail(@Body request: CourseDetailBean.Request): Single<GGResponse<CourseDetailBean.Response>>

    /**
     * 获取今日的Task信息
     */
    @POST("task/today")
    fun getAllTaskInfo(@Body request: TaskInfoBean.Request): Single<GGResponse<TaskInfoBean.Response>>

    /**
     * Kotlin overload on the same task/today path; the compiler picks it by the Request2 body
     * type, and Retrofit sees it as a separate method.
     */
    @POST("task/today")
    fun getAllTaskInfo(@Body request: TaskInfoBean.Request2): Single<GGResponse<TaskInfoBean.Response>>

    /**
     * 获取排名信息
     */
    @POST("task/day/rank")
    fun getRankInfo(@Body request: RankInfoBean.Request): Single<GGResponse<RankInfoBean.Response>>

    /**
     * 获取月度数据。
     */
    @POST("task/monthly/record")
    fun getRecord(@Body request: RecordBean.Request): Single<GGResponse<RecordBean.Response>>
}
