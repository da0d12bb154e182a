/*
 * Declares the Retrofit endpoints the privacy module calls, each returning an RxJava stream. Every
 * method takes its address from the @Url argument rather than a fixed path. The three logout
 * requests send the user's token in the Authorization header and differ only in the body they add,
 * if any.
 */
package com.privenix.privacy

import com.privenix.privacy.bean.AppNameBean
import com.privenix.privacy.bean.AppUpdateAllBean
import com.privenix.privacy.bean.PlatformBean
import com.privenix.privacy.response.BaseResponse

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface PrivacyService {

    /**
     * 请求注销
     */
    @POST
    fun dswUserRequestLogout(
        @Url url: String,
        @Header("Authorization") userAuthorization: String
    ): Observable<BaseResponse<Any?>>

    /**
     * 请求注销
     */
    @POST
    fun gyshUserRequestLogout(
        @Url url: String,
        @Header("Authorization") userAuthorization: String,
        @Body bean: AppNameBean
    ): Observable<BaseResponse<Any?>>

    /**
     * 请求注销
     */
    @POST
    fun hxxUserRequestLogout(
        @Url url: String,
        @Header("Authorization") userAuthorization: String,
        @Body bean: PlatformBean
    ): Observable<BaseResponse<Any?>>

    /**
     * Used by PrivacyManager.getUpdateProtocolInfo; the Single emits one AppUpdateAllBean or an
     * error.
     */
    @GET
    fun getAppUpdateInfo(
        @Url url: String
    ): Single<AppUpdateAllBean>

}
