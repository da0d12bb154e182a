/*
 * Declares the Retrofit endpoints for account and profile calls. Each returns an RxJava Single
 * that emits one parsed response or an error. Methods without @HostApi use relative paths, which
 * resolve under the base URL. The @HostApi methods use paths that begin with "/", which Retrofit
 * resolves from the host root, dropping any base path. The interface holds no state and needs no
 * order of calls.
 */
package com.torretix.data.remote.legacy.user

import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.UniformResponse
import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.GeneralResponse
import com.torretix.data.remote.legacy.internal.bean.UpdatePasswordInfo
import com.torretix.data.remote.legacy.internal.bean.UserInfo
import com.torretix.data.remote.legacy.internal.bean.VerificationInfo

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserService {

    /**
     * The three login methods share one POST path and differ only in body type, so only the
     * request body fields tell the login modes apart.
     */
    @POST("login")
    fun loginFromPwd(@Body request: UserInfo.Request): Single<GGResponse<UserInfo.Response>>

    @POST("login")
    fun loginFromCode(@Body request: UserInfo.RequestCode): Single<GGResponse<UserInfo.Response>>

    @POST("login")
    fun loginFromWx(@Body request: UserInfo.RequestWx): Single<GGResponse<UserInfo.Response>>

    @POST("user/info")
    fun getUserInfo(@Body request: GetUserInfoRequest): Single<GGResponse<GetUserInfoData>>

    @POST("user/info/update")
    fun updateUserInfo(@Body request: UpdateUserInfoRequest): Single<GGResponse<UpdateUserInfoData>>

    @POST("logout")
    fun logout(@Body request: LogoutRequest): Single<GeneralResponse>

    @POST("user/password/update")
    fun updatePasswordSingle(@Body request: UpdatePasswordInfo.Request): Single<GeneralResponse>

    @POST("user/cellphone/update")
    fun updateCellphoneSingle(@Body request: UpdateCellphoneRequest): Single<GeneralResponse>

    @POST("user/verification")
    fun sendVerificationCodeSingle(@Body request: VerificationInfo.Request): Single<GeneralResponse>

    @POST("user/feedback")
    @Multipart
    fun feedback(
        @Part("content") content: RequestBody?,
        @Part("key") key: RequestBody,
        @Part("platform") platform: RequestBody?,
        @Part feedback_img1: MultipartBody.Part?,
        @Part feedback_img2: MultipartBody.Part?,
        @Part feedback_img3: MultipartBody.Part?
    ): Single<GeneralResponse>

    /**
     * This static header is added to this request only.
     */
    @Headers("version: v1.1")
    @POST("user/avatar/upload")
    fun submitAvatarV1_1(@Body request: UpdateAvatarRequest): Single<GGResponse<Any>>

    @HostApi
    @GET("/course/portal/api/v1/signIn/getUserShanShiCourseList")
    fun checkUserSanShiCourseList(): Single<UniformResponse<UserSanShiCourseResp>>

    @HostApi
    @GET("/course/portal/api/v1/badge/getUserBadgeList")
    fun getAchievements(@Query("platform") platform: Int = 1, @Query("userId") userId: Long): Single<GGResponse<GetAchievementData>>

    @HostApi
    @POST("/useraction/api/action/reportOnlyLog")
    fun reportOnlyLog(@Body request: ReportLogReqParams): Single<UniformResponse<Any>>

    @HostApi
    @GET("/course/portal/api/v1/badge/getUserLatestBadgeList")
    fun getLastAchievements(@Query("platform") platform: Int = 1): Single<UniformResponse<LastAchievementsResp>>

    @HostApi
    @POST("/course/portal/api/v1/badge/open")
    fun updateAchievementsState(@Body request: UpdateAchievementStateRequest): Single<UniformResponse<Any>>

    @HostApi
    @POST("/course/portal/api/v1/badge/dispatch")
    fun grantAchievements(@Body request: GrantAchievementRequest): Single<UniformResponse<GrantAchievementResp>>

    /**
     * Like getMineRecommendTaskInfo, this POST takes no parameters and sends an empty body.
     */
    @HostApi
    @POST("/front/api/task/recommend/notify")
    fun getRecommendNotify(): Single<UniformResponse<RecommendNotifyResp>>

    @HostApi
    @POST("/course/portal/api/v1/badge/reDispatch")
    fun getNewAchievements(@Body request: GetNewAchievementRequest): Single<UniformResponse<GetNewAchievementResp>>

    @HostApi
    @POST("/front/api/task/recommend/mine")
    fun getMineRecommendTaskInfo(): Single<UniformResponse<MineRecommendTaskResp>>

}
