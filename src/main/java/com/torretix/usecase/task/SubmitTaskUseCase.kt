/*
 * Uploads a homework image and then submits it as a task. A guest user gets a
 * NotLoggedInException, and an empty or missing file gets an error; otherwise the file is sent as
 * a multipart form. The URL from the upload reply is sent with the course id, progress and title
 * in a second request. The reply's codeUrl is then written onto the cached user, and the task id
 * is emitted. Control runs doExecute, uploadFile, handleSubmit, submitTaskV1_1,
 * handleNetworkResponse and handleResult, in that order.
 */
package com.torretix.usecase.task

import com.privenix.write.internal.network.ApiException
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.task.SubmitTaskDataV1_1
import com.torretix.data.remote.legacy.task.SubmitTaskRequestV1_1
import com.torretix.data.remote.legacy.task.TaskService
import com.torretix.domain.User
import com.torretix.usecase.UseCase
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

// 提交 课后作业
class SubmitTaskUseCase(private val localDataSource: LocalDataSource,
                        private val taskService: TaskService
) : UseCase<SubmitTaskUseCase.Params, Long>() {

    override val TAG = "SubmitTaskUseCase"

    override fun doExecute(p: Params): Single<Long> {

        val user = localDataSource.user
        if (user.isGuest) {
            // Throwing inside fromCallable delivers the exception as an error to the subscriber
            // instead of throwing from doExecute itself.
            return Single.fromCallable { throw NotLoggedInException() }
        }

        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val file = File(p.taskFilePath)
        // File.length() returns 0 both for an empty file and for a path that does not exist, so
        // both cases take the error branch.
        if (file.length() > 0L) {
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            multipartBuilder.addFormDataPart("image", p.taskFilePath, requestFile)
            multipartBuilder.addFormDataPart("project", "hx_write_app")
        } else {
            // The size in this message is always 0, because only zero-length files reach this
            // branch.
            return Single.fromCallable { throw Exception("图片错误，请重新选择。图片大小= ${file.length().toInt()}") }
        }

        return taskService.uploadFile(multipartBuilder.build().parts)
                .flatMap { handleSubmit(user, p, it) }
                .handleNetworkResponse()
                .map { handleResult(it) }
    }

    private fun handleSubmit(user: User, p: Params, data: Response): Single<GGResponse<SubmitTaskDataV1_1>> {
        // A reply whose code is not 200, or whose Data is null, stops the chain before the submit
        // request is made; a throw inside flatMap's mapper becomes an error of the Single, and a
        // null Msg is sent as an empty message.
        if (data.Code != 200 || data.Data == null) {
            throw ApiException(data.Code, data.Msg ?: "")
        }

        return taskService.submitTaskV1_1(
        SubmitTaskRequestV1_1(
                key = user.key,
                url =data.Data!!.URL ?:"",
                courseId =p.courseId,
                progress =p.progress,
                title =p.title
            ))
    }

    /**
     * Only shareCodeUrl changes on the cached user; all other fields come from the current local user.
     */
    private fun handleResult(it: SubmitTaskDataV1_1): Long {
        localDataSource.forceSetUser(localDataSource.user.copy(
                shareCodeUrl = it.codeUrl
                ))

        return it.taskId
    }

    /**
     * Holds the upload reply that handleSubmit checks: Code must be 200 and Data must be present
     * before the second request runs.
     */
    class Response {
        var Code: Int = 0
        var Data: DataBean? = null
        var Msg: String? = null

        class DataBean{

            var URL: String? = null
        }
    }


    /**
     * taskFilePath is both the file that is read and the filename given to the "image" form part.
     */
    class Params(val taskFilePath: String,
                 val courseId:Long, val progress: Int, val title:String )

}
