/*
 * Uploads a local image file as the user's avatar using two chained requests. First the file goes
 * as a multipart form to TaskService.uploadFile. If that succeeds, the returned URL and the local
 * user's key go to UserService.submitAvatarV1_1. Guests skip both requests.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.task.TaskService
import com.torretix.data.remote.legacy.user.UpdateAvatarRequest
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.usecase.UseCase

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UpdateUserAvatarUseCase(
    private val taskService: TaskService,
    private val localDataSource: LocalDataSource,
    private val userService: UserService
) : UseCase<UpdateUserAvatarUseCase.Params, Any?>() {
    override val TAG: String = "UpdateUserAvatarUseCase"

    override fun doExecute(p: Params): Single<Any?> {
        val user = localDataSource.user
        // A guest gets false and no request is made, whereas a completed upload emits a plain
        // Any().
        return if (user.isGuest) {
            Single.just(false)
        } else {
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            val file = File(p.url)
            val fileBody = file.asRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )
            // p.url is both the path of the file that is read and the filename given to the image
            // part.
            builder.addFormDataPart("image", p.url, fileBody)
            builder.addFormDataPart("project", "hx_write_app")
            handleNetworkResponse(
                taskService
                    .uploadFile(builder.build().parts).flatMap { data ->
                        if (data.Code == 200 && data.Data != null) {
                            // A null URL in the upload reply is sent as an empty object_name.
                            userService.submitAvatarV1_1(
                                UpdateAvatarRequest(
                                    key = user.key,
                                    object_name = data.Data!!.URL ?: ""
                                )
                            )
                        } else {
                            throw Exception("OSS uploading failed." + data.Msg)
                        }
                    }
            ).map { Any() }
        }
    }

    class Params(val url: String)

}
