/*
 * Wraps task, like, homework and feedback endpoints from three services as RxJava Singles. Every
 * public method except submitFeedback reads local.user first and returns
 * Single.error(NotLoggedInException()) for a guest without touching the network. Otherwise it
 * builds a request from the user's key or gid plus the arguments, and routes upstream errors
 * through handleError via wrappedResponse. It then maps the response with a per-call mapper that
 * throws ApiException unless the code is 20000. exMessage builds the text given to each mapper
 * from the calling method's reference.
 */
package com.torretix.data

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.base.GeneralRequest
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.task.CancelLikeRequest
import com.torretix.data.remote.legacy.task.CheckHomeworkLimitRes
import com.torretix.data.remote.legacy.task.DeleteHomeworkReq
import com.torretix.data.remote.legacy.task.FeedbackEvaluationRequest
import com.torretix.data.remote.legacy.task.GetIgnoreInfoAboutTeacherData
import com.torretix.data.remote.legacy.task.GetTaskTitlesData
import com.torretix.data.remote.legacy.task.GetTaskTitlesRequest
import com.torretix.data.remote.legacy.task.GetTasksData
import com.torretix.data.remote.legacy.task.GetTasksRequest
import com.torretix.data.remote.legacy.task.LikeData
import com.torretix.data.remote.legacy.task.LikeRequest
import com.torretix.data.remote.legacy.task.MonthlyRecordData
import com.torretix.data.remote.legacy.task.MonthlyRecordRequest
import com.torretix.data.remote.legacy.task.SubmitTaskData
import com.torretix.data.remote.legacy.task.TaskService
import hx.infrastructure.android.app.AppInfoProvider
import hx.infrastructure.rxjava.SingleOnErrorMapCompat
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File
import kotlin.reflect.KFunction
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Deprecated("太笨重")
class TaskRepository(
        private val taskApi: TaskService,
        private val studyAPI: StudyService,
        private val homeworkApi: HomeworkService,
        private val localDataSource: LocalDataSource,
        deviceInfoProvider: AppInfoProvider
) : BaseRepository(localDataSource, deviceInfoProvider, TaskRepository::class.java.simpleName) {

    // Describes the call site: app version, class, method and current user.
    private fun exMessage(function: KFunction<*>): String =
            "App Ver: " + deviceInfoProvider.appVersion() + " | Class Name: " + className +
                    " | Method Name: " + function.name + " | User_ID: " + local.user.gid + "."

    /**
     * Hands handleError to SingleOnErrorMapCompat as the error-mapping Function. Every method
     * applies this before .map(...), so an ApiException thrown by a mapper sits downstream of the
     * wrapper and reaches subscribers without passing through handleError.
     */
    private fun <T> Single<T>.wrappedResponse() =
            SingleOnErrorMapCompat(this, Function { error: Throwable -> handleError(error) })

    /**
     * recommended defaults to null and goes straight into the request; the fourth request field is
     * always 0 here.
     */
    fun getAllTasks(userId: Long, page: Int, recommended:Int?=null): Single<GetTasksData> {
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {

            taskApi.getTasks(GetTasksRequest(user.key, userId, page, 0, recommended)).wrappedResponse()
                    .map(GetAllTasksMapper(exMessage(::getAllTasks)))
        }
    }

    /**
     * Picks the like or cancel endpoint from isLike, and both requests carry the same two fields,
     * so only the endpoint differs; e.g. likeTask(42, false) sends CancelLikeRequest(1, "42").
     */
    fun likeTask(taskId: Long, isLike: Boolean): Single<LikeData> {
        return if (local.user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            val likeField = 1
            val taskIdField = taskId.toString()
            (if (isLike) {
                studyAPI.likeTask(LikeRequest(likeField, taskIdField))
            } else {
                studyAPI.cancelLikeTask(CancelLikeRequest(likeField, taskIdField))
            }).wrappedResponse()
                    .map(LikeTaskMapper(exMessage(::likeTask)))
        }
    }

    fun deleteHomework(homeworkId: Long): Single<Any> {
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {

            // The id is sent as a one-element string array, together with the user's gid converted
            // by toInt() and the userName; the leading 1 is fixed.
            homeworkApi.deleteHomework(
                    DeleteHomeworkReq(
                            1,
                            arrayOf(homeworkId.toString()),
                            user.gid.toInt(),
                            user.userName
                    )
            )
                    .wrappedResponse()
                    .map(DeleteHomeworkMapper(exMessage(::deleteHomework)))
        }
    }

    fun checkHomeworkLimit(courseId: String, lessonId: String):Single<CheckHomeworkLimitRes> {
        return if (local.user.isGuest) {
            Single.error(NotLoggedInException())
        } else {

            // Both ids are parsed while this method runs, after the guest check. A non-numeric id
            // such as "abc" therefore throws NumberFormatException straight to the caller instead
            // of arriving as an error inside the Single.
            homeworkApi.checkHomeworkLimit(courseId = courseId.toInt(), lessonId = lessonId.toLong())
                .wrappedResponse()
                .map(CheckHomeworkLimitMapper(exMessage(::checkHomeworkLimit)))
        }
    }

    @Deprecated("Use Case")
    fun submitTask(
            courseId: String,
            progress: Int,
            title: String,
            filePath: String
    ): Single<SubmitTaskData> {
        // The file parts are built before the guest check, even though a guest never uses them.
        // asRequestBody only wraps the File, so nothing is read here, and a missing file fails
        // only when the request body is written.
        val file = File(filePath)
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // Wraps each text field as a text/plain part; progress goes as its decimal string, e.g. 3
        // becomes "3".
        val plain = { it: String -> it.toRequestBody("text/plain".toMediaTypeOrNull()) }
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            taskApi.submitTask(
                            plain(user.key),
                            plain(courseId),
                            plain(progress.toString()),
                            plain(title),
                            body
                    )
                    .wrappedResponse()
                    .map(SubmitTaskMapper(exMessage(::submitTask)))
        }
    }

    fun getMonthlyRecord(year: Int, month: Int): Single<MonthlyRecordData> {
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            // year and month go into the request unchanged, with no range check here.
            taskApi.getMonthlyRecords(MonthlyRecordRequest(user.key, year, month))
                    .wrappedResponse()
                    .map(GetMonthlyRecordMapper(exMessage(::getMonthlyRecord)))
        }
    }

    fun getTaskTitles(courseId: String, lessonId: String): Single<GetTaskTitlesData> {
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            // The request takes lessonId before courseId, the reverse of this method's parameter
            // order, so keep that order when editing either call.
            taskApi.getTaskTitles(GetTaskTitlesRequest(user.key, lessonId, courseId))
                    .wrappedResponse()
                    .map(GetTaskTitlesMapper(exMessage(::getTaskTitles)))
        }
    }

    fun getIgnoreInfoAboutTeacher(): Single<GetIgnoreInfoAboutTeacherData> {
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            // Sends only the user's key, wrapped in GeneralRequest.
            taskApi.getIgnoreInfoAboutTeacher(GeneralRequest(user.key))
                    .wrappedResponse()
                    .map(GetIgnoreInfoAboutTeacherMapper(exMessage(::getIgnoreInfoAboutTeacher)))
        }
    }

    fun feedbackEvaluation(
            taskId: Long,
            tagIds: Array<String>,
            evaluation: String,
            level: Int,
            ignore: Int,
            ignoreRecord: Long
    ): Single<Any> {
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
        // The resulting Single<Any> carries whatever data HandleEmptyResponse casts out, after the
        // same 20000 check the other mappers make.
        taskApi.feedbackEvaluation(
                FeedbackEvaluationRequest(
                        user.key,
                        taskId,
                        tagIds,
                        evaluation,
                        level,
                        ignore,
                        ignoreRecord
                )
        ).wrappedResponse()
                .map(HandleEmptyResponse(exMessage(::feedbackEvaluation)))
        }

    }

    /**
     * Unlike the other methods, this one has no guest check and no wrappedResponse and mapper
     * pair. The call goes through handleEmpty with this method's reference, homework_id is sent as
     * a string, and the fifth request field is fixed at 1.
     */
    fun submitFeedback(feedback:String,homework_id:Long,ignore:Int,level:Int,tags:List<String>): Single<Any> =
        studyAPI.homeworkFeedback(StudyService.FeedbackRequest(feedback,homework_id.toString(),ignore,level, 1,tags))
            .handleEmpty(::submitFeedback)

}
