/*
 * Serves the current user's achievement report and feedback submission. Both methods first check
 * the locally held user and, for a guest, return NotLoggedInException without calling the service.
 * Feedback builds a multipart request from plain-text fields and up to three local image files as
 * form-data parts. The service result is passed through the inherited handleEmpty.
 */
package com.torretix.data

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.user.GetAchievementData
import com.torretix.data.remote.legacy.user.UserService
import hx.infrastructure.android.app.AppInfoProvider
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * 和"我"相关的数据请求或本地数据处理
 */
@Deprecated("太笨重")
class UserRepository(private val api: UserService,
                     private val localDataSource: LocalDataSource,
                     deviceInfoProvider: AppInfoProvider)
    : BaseRepository(localDataSource, deviceInfoProvider, "UserRepository") {

    /** 获取学习报告 */
    fun getAchievements(userGid: Long): Single<GetAchievementData> {
        return if (local.user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            // The first argument is always the fixed value 1. A reference to this method is handed
            // to handleResponse along with the response.
            api.getAchievements(1, userGid).handleResponse(::getAchievements)
        }
    }

    /**
     * 意见反馈
     * @param imgPaths 本地图片路径
     */
    fun feedback(content: String, vararg imgPaths: String): Single<Any> {
        val user = local.user
        // The guest check runs before any request body is built, so no files are touched for a
        // guest.
        if (user.isGuest) return Single.error(NotLoggedInException())
        val s2reqBody: (String) -> RequestBody = {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        // The file is only wrapped here, and OkHttp reads it when the request is written. The
        // part's filename is the path's last segment, e.g. /sdcard/a.jpg gives a.jpg.
        val fileReqBody: (String, String) -> MultipartBody.Part = { key, filePath ->
            val file = File(filePath)
            MultipartBody.Part.createFormData(key, file.name,
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }
        // platform is always sent as the string "0". Only the first three paths are used, and any
        // extra paths are ignored. Empty slots are passed as null, e.g. two paths fill
        // feedback_img1 and feedback_img2 and leave feedback_img3 null.
        return api.feedback(content = s2reqBody(content),
                        key = s2reqBody(user.key),
                        platform = s2reqBody("0"),
                        feedback_img1 = if (imgPaths.isNotEmpty()) fileReqBody("feedback_img1", imgPaths[0]) else null,
                        feedback_img2 = if (imgPaths.size > 1) fileReqBody("feedback_img2", imgPaths[1]) else null,
                        feedback_img3 = if (imgPaths.size > 2) fileReqBody("feedback_img3", imgPaths[2]) else null)
                .handleEmpty(::feedback)
    }
}
