/*
 * Declares Retrofit endpoints for the phone and login flow: exchanging an AliAuthReq for a phone
 * number, checking a phone's status with an SMS code, binding a phone, WeChat and web sign-in,
 * reading and updating user info, and sign-in course queries. Retrofit builds the implementation.
 * Each method returns an RxJava Single, so no request goes out until it is subscribed, and it
 * emits one result. Every call is marked @HostApi and wraps its payload in UniformResponse.
 */
package com.torretix.data.remote

import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.UniformResponse
import com.torretix.data.remote.legacy.user.AliAuthReq
import com.torretix.data.remote.legacy.user.AliAuthRsp
import com.torretix.data.remote.legacy.user.AutoSignLoginReq
import com.torretix.data.remote.legacy.user.AutoSignLoginResp
import com.torretix.data.remote.legacy.user.BindPhoneNumReq
import com.torretix.data.remote.legacy.user.BindPhoneNumRsp
import com.torretix.data.remote.legacy.user.CheckHaveSignCourseResp
import com.torretix.data.remote.legacy.user.IntoGroupReq
import com.torretix.data.remote.legacy.user.LoginByWeChatReq
import com.torretix.data.remote.legacy.user.LoginData
import com.torretix.data.remote.legacy.user.PhoneStatus
import com.torretix.data.remote.legacy.user.SignAddTeacherStatusResp
import com.torretix.data.remote.legacy.user.UpdateUserInfoReq
import com.torretix.data.remote.legacy.user.UserResp
import com.torretix.data.remote.legacy.user.WebSignLoginReq
import com.torretix.data.remote.legacy.user.WebSignLoginResp
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *  阿里提供sdk接口的网络请求service类
 */
interface AliAuthLoginService {

    /**
     * 换取手机号接口
     */
    @HostApi
    @POST("cerberus/analysis_cellphone")
    fun getVertifyCodeByAliAuth(@Body req: AliAuthReq): Single<UniformResponse<AliAuthRsp>>

    /**
     * Sends the phone and SMS code as query parameters on a GET. source has a Kotlin default,
     * applied at the call site, so Kotlin callers may leave it out.
     */
    @HostApi
    @GET("cerberus/cellphonecheck")
    fun checkPhoneStatus(@Query("cellphone") cellPhone: String,
                         @Query("sms_code") smsCode: String,
                         @Query("source") source: String = ""): Single<UniformResponse<PhoneStatus>>


    /**
     * Posts the BindPhoneNumReq as the request body.
     */
    @HostApi
    @POST("zh/api/user/cellphone")
    fun updateBindPhoneNumber(@Body req: BindPhoneNumReq): Single<UniformResponse<BindPhoneNumRsp>>


    @HostApi
    @POST("msauth/login")
    fun loginByWx(@Body req: LoginByWeChatReq): Single<UniformResponse<LoginData>>


    @HostApi
    @POST("front/api/web/signin")
    fun sign(@Body req: WebSignLoginReq): Single<UniformResponse<WebSignLoginResp>>

    /**
     * Takes no arguments, so the request has no query or body of its own; the full user record
     * comes back as UserResp.
     */
    @HostApi
    @GET("front/api/user_info/full/v1")
    fun getUserInfo(): Single<UniformResponse<UserResp>>

    @HostApi
    @POST("front/api/cellphone/single")
    fun autoSignByLogin(@Body req: AutoSignLoginReq): Single<UniformResponse<AutoSignLoginResp>>

    /**
     * Returns the same UserResp type as getUserInfo, so callers can read the updated record from
     * the reply.
     */
    @HostApi
    @POST("front/api/user_info/update/v1")
    fun updateUserInfo(@Body req: UpdateUserInfoReq): Single<UniformResponse<UserResp>>

    @HostApi
    @POST(" front/api/signin_rel/into_group")
    fun intoGroup(@Body req: IntoGroupReq): Single<UniformResponse<Any>>

    /**
     * Kotlin callers that omit arguments send platform=1 and teacher_type=4. Kotlin applies these
     * defaults at the call site; Retrofit does not supply them.
     */
    @HostApi
    @GET("userportal/v1/signin/course/teacherFriend")
    fun getSignAddTeacherStatus(@Query("platform") platform: Int = 1,
                                @Query("teacher_type") teacherType: Int = 4): Single<UniformResponse<SignAddTeacherStatusResp>>

    @HostApi
    @GET("userportal/v1/signin/course/platform")
    fun checkHaveSignCourse(@Query("platform") platform: Int = 1,
                            @Query("expect_course_id") expectCourseId: Int = 2
                                ): Single<UniformResponse<CheckHaveSignCourseResp>>
}
