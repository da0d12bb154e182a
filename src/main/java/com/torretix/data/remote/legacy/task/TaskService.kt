/*
 * Declares the Retrofit endpoints for tasks, likes, titles and uploads. Each returns an RxJava
 * Single that emits one decoded reply or an error. Most replies arrive wrapped in GGResponse,
 * while feedbackEvaluation and uploadFile decode to other types. Some calls add a version header.
 */
package com.torretix.data.remote.legacy.task

import com.privenix.write.internal.network.HostApi
import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.GeneralRequest
import com.torretix.data.remote.legacy.internal.base.GeneralResponse
import com.torretix.usecase.task.SubmitTaskUseCase

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface TaskService {

    @POST("task/all")
    fun getTasks(@Body request: GetTasksRequest): Single<GGResponse<GetTasksData>>

    @HostApi
    @POST("task/detail")
    fun getTaskDetail(@Body request: TaskDetailRequest): Single<GGResponse<TaskDetailData>>

    @POST("task/monthly/record")
    fun getMonthlyRecords(@Body request: MonthlyRecordRequest): Single<GGResponse<MonthlyRecordData>>


    /**
     * Shares the task/submit path with submitTask, but sends a JSON body with the v1.1 version
     * header instead of a multipart form.
     */
    @Headers("version: v1.1")
    @POST("task/submit")
    fun submitTaskV1_1(@Body request: SubmitTaskRequestV1_1): Single<GGResponse<SubmitTaskDataV1_1>>

    @Multipart
    @POST("task/submit")
    fun submitTask(
        @Part("key") key: RequestBody,
        @Part("course_id") courseId: RequestBody,
        @Part("progress") progress: RequestBody,
        @Part("title") title: RequestBody,
        @Part file: MultipartBody.Part): Single<GGResponse<SubmitTaskData>>

    /**
     * Goes to the api host, like the new stack's upload, and the reply is not wrapped in GGResponse.
     */
    @HostApi
    @Multipart
    @POST("/imgo/upload")
    fun uploadFile(@Part body: List<MultipartBody.Part>): Single<SubmitTaskUseCase.Response>

    /**
     * Decodes to GeneralResponse rather than GGResponse, so no typed payload comes back.
     */
    @POST("task/review/evaluation")
    @Headers("version: v1.1")
    fun feedbackEvaluation(@Body request: FeedbackEvaluationRequest): Single<GeneralResponse>

    @POST("teacher/ignore/is_show")
    fun getIgnoreInfoAboutTeacher(@Body request: GeneralRequest): Single<GGResponse<GetIgnoreInfoAboutTeacherData>>

    @POST("task/like")
    fun likeTask(@Body request: LikeRequest): Single<GGResponse<LikeData>>

    /**
     * Replies with the same LikeData type as likeTask.
     */
    @POST("task/cancel_like")
    fun cancelLikeTask(@Body request: CancelLikeRequest): Single<GGResponse<LikeData>>

    @POST("task/title")
    @Headers("version: v1.1")
    fun getTaskTitles(@Body request: GetTaskTitlesRequest): Single<GGResponse<GetTaskTitlesData>>

}
