/*
 * Wraps legacy course endpoints of CourseService in RxJava Singles that emit only the payload of a
 * successful reply. Each method reads the current user from the local data source and fails with
 * NotLoggedInException for a guest. Otherwise it sends a request built from its arguments,
 * sometimes with the user's key. The call then goes through SingleOnErrorMapCompat with the base
 * repository's handleResponse(), and a map step unwraps the result, turns any reply code other
 * than 20000 into an ApiException, and returns the data field. Nothing is cached here, so each
 * call builds a fresh request.
 */
package com.torretix.data

import com.privenix.write.internal.network.ApiException
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.course.CourseData
import com.torretix.data.remote.legacy.course.CourseRequest
import com.torretix.data.remote.legacy.course.CourseService
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.internal.bean.CourseDetailBean
import com.torretix.data.remote.legacy.internal.bean.CourseInfoBean
import com.torretix.data.remote.legacy.internal.bean.GetCourseBean
import com.torretix.data.remote.legacy.internal.bean.RankInfoBean
import com.torretix.data.remote.legacy.internal.bean.RecordBean
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean
import hx.infrastructure.android.app.AppInfoProvider
import hx.infrastructure.rxjava.SingleOnErrorMapCompat
import io.reactivex.Single

/**
 * Callers of any method here get a deprecation warning carrying this message, but the class still
 * works as written.
 */
@Deprecated(message = "太笨重")
class CourseRepository(
    private val api: CourseService,
    local: LocalDataSource,
    deviceInfoProvider: AppInfoProvider
) : BaseRepository(local, deviceInfoProvider, "CourseRepository") {

    /**
     * Fetches course data for a course id and status. Unlike the other methods, a guest gets the
     * NotLoggedInException Single returned directly, so that error never passes through
     * handleResponse().
     */
    fun getCourseInfo(courseId: Long, status: Int): Single<CourseData> {
        val user = local.user
        return if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            // The key comes from the same user snapshot that passed the guest check, so the check
            // and the request rely on one read of local.user.
            val single = api.getCourseInfo(CourseRequest(user.key, courseId, status))
            val method = this::getCourseInfo
            // Built for diagnostics but not used by the response mapping
            val message = "App Ver: ${deviceInfoProvider.appVersion()} | Class Name: $className" +
                    " | Method Name: ${method.name} | User_ID: ${local.user.gid}."
            // handleResponse() belongs to BaseRepository. The map below expects an item whose
            // getOrThrow() either gives the raw reply or rethrows, so a failure held in it reaches
            // the subscriber as that exception.
            SingleOnErrorMapCompat(single, handleResponse())
                .map { result ->
                    val response = result.getOrThrow()
                    // Success is read from the reply body. Code 20000 yields data, while any other
                    // code, such as 401 with its msg, becomes ApiException(401, msg) and fails the
                    // Single.
                    if (response.code != 20000)
                        throw ApiException(response.code, response.msg)
                    response.data
                }
        }
    }

    /**
     * unitId is optional and defaults to null, and it is put into the request unchanged.
     */
    fun getCourse(courseId: String, unitId: String? = null): Single<CourseInfoBean> {
        val user = local.user
        // Here the guest error still flows into SingleOnErrorMapCompat below, so handleResponse()
        // sees NotLoggedInException before the subscriber does, unlike in getCourseInfo.
        val single = if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            api.getCourse(GetCourseBean.Request(user.key, courseId, unitId))
        }
        val method = this::getCourse
        val message = "App Ver: ${deviceInfoProvider.appVersion()} | Class Name: $className" +
                " | Method Name: ${method.name} | User_ID: ${local.user.gid}."
        return SingleOnErrorMapCompat(single, handleResponse())
            .map { result ->
                val response = result.getOrThrow()
                if (response.code != 20000)
                    throw ApiException(response.code, response.msg)
                response.data
            }
    }

    /**
     * Year and month are passed as strings with no parsing or range check in this method.
     */
    fun getRecord(year: String, month: String): Single<RecordBean.Response> {
        val user = local.user
        val single = if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            api.getRecord(RecordBean.Request(user.key, year, month))
        }
        val method = this::getRecord
        val message = "App Ver: ${deviceInfoProvider.appVersion()} | Class Name: $className" +
                " | Method Name: ${method.name} | User_ID: ${local.user.gid}."
        return SingleOnErrorMapCompat(single, handleResponse())
            .map { result ->
                val response = result.getOrThrow()
                if (response.code != 20000)
                    throw ApiException(response.code, response.msg)
                response.data
            }
    }

    /**
     * The request pairs the course id with the user's key.
     */
    fun getRankInfo(courseId: String): Single<RankInfoBean.Response> {
        val user = local.user
        val single = if (user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            api.getRankInfo(RankInfoBean.Request(user.key, courseId))
        }
        val method = this::getRankInfo
        val message = "App Ver: ${deviceInfoProvider.appVersion()} | Class Name: $className" +
                " | Method Name: ${method.name} | User_ID: ${local.user.gid}."
        return SingleOnErrorMapCompat(single, handleResponse())
            .map { result ->
                val response = result.getOrThrow()
                if (response.code != 20000)
                    throw ApiException(response.code, response.msg)
                response.data
            }
    }

    /**
     * This request carries no user key, so the user is read only for the guest check before the
     * call.
     */
    fun getCourseDetail(courseId: String, progress: String): Single<CourseDetailBean.Response> {
        val single = if (local.user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            api.getCourseDetail(CourseDetailBean.Request(courseId, progress))
        }
        val method = this::getCourseDetail
        val message = "App Ver: ${deviceInfoProvider.appVersion()} | Class Name: $className" +
                " | Method Name: ${method.name} | User_ID: ${local.user.gid}."
        return SingleOnErrorMapCompat(single, handleResponse())
            .map { result ->
                val response = result.getOrThrow()
                if (response.code != 20000)
                    throw ApiException(response.code, response.msg)
                response.data
            }
    }

    /**
     * Builds the request without a task id. getAllTaskInfoNextPager calls the same service method
     * with a request type that adds one.
     */
    fun getAllTaskInfo(courseId: String, progress: String): Single<TaskInfoBean.Response> {
        val single = if (local.user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            api.getAllTaskInfo(TaskInfoBean.Request(courseId, progress))
        }
        val method = this::getAllTaskInfo
        val message = "App Ver: ${deviceInfoProvider.appVersion()} | Class Name: $className" +
                " | Method Name: ${method.name} | User_ID: ${local.user.gid}."
        return SingleOnErrorMapCompat(single, handleResponse())
            .map { result ->
                val response = result.getOrThrow()
                if (response.code != 20000)
                    throw ApiException(response.code, response.msg)
                response.data
            }
    }

    fun getAllTaskInfoNextPager(courseId: String, progress: String, taskId: Int): Single<TaskInfoBean.Response> {
        val single = if (local.user.isGuest) {
            Single.error(NotLoggedInException())
        } else {
            // Request2 adds taskId to the same course id and progress. It uses the same service
            // method name as getAllTaskInfo and returns the same TaskInfoBean.Response type.
            api.getAllTaskInfo(TaskInfoBean.Request2(courseId, progress, taskId))
        }
        val method = this::getAllTaskInfoNextPager
        val message = "App Ver: ${deviceInfoProvider.appVersion()} | Class Name: $className" +
                " | Method Name: ${method.name} | User_ID: ${local.user.gid}."
        return SingleOnErrorMapCompat(single, handleResponse())
            .map { result ->
                val response = result.getOrThrow()
                // This is the same 20000 rule as in the other six methods, so changing the success
                // code means editing all seven checks.
                if (response.code != 20000)
                    throw ApiException(response.code, response.msg)
                response.data
            }
    }
}
