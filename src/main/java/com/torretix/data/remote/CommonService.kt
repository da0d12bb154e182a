/*
 * Declares two Retrofit endpoints, a multipart file upload and a poster assembly request, plus the
 * Gson-mapped types they send and receive. Unlike the UniformResponse services, each returns its
 * own response class as a Single.
 */
package com.torretix.data.remote

import com.google.gson.annotations.SerializedName
import com.privenix.write.internal.network.HostApi
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CommonService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL. Each list entry becomes one multipart part.
     */
    @HostApi
    @Multipart
    @POST("/imgo/upload")
    fun uploadFile(@Part body: List<MultipartBody.Part>): Single<UploadFileResponse>

    @HostApi
    @POST("/course/portal/api/v3/homework/createPoster")
    fun assemblePoster(@Body params: AssemblePosterParams): Single<AssemblePosterResponse>

    /**
     * Every property has a default, so Kotlin emits a no-arg constructor and Gson leaves absent
     * keys at 0 or null. The keys are capitalised, unlike the poster types.
     */
    data class UploadFileResponse(
            @SerializedName("Code")
            var code: Int = 0,
            @SerializedName("Data")
            var data: DataBean? = null,
            @SerializedName("Msg")
            var msg: String? = null
    ) {
        data class DataBean(
                @SerializedName("URL")
                var url: String? = null
        )
    }


    data class AssemblePosterResponse(
        @SerializedName("code") val code: Int,
        @SerializedName("msg") val msg: String?,
        @SerializedName("data") val data: AssemblePosterResult?
    )

    data class AssemblePosterResult(
        @SerializedName("image_url") val imageUrl: String,
    )

    data class AssemblePosterParams(
        @SerializedName("task_uid") val taskUid: Long,
        @SerializedName("avatar_url") val avatarUrl: String,
        @SerializedName("child_nn") val childNn: String,
        @SerializedName("task_days") val taskDays: Int,
        @SerializedName("code_url") val codeUrl: String,
        @SerializedName("photo_url") val photoUrl: String,
    )
}
