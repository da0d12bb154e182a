/*
 * Declares Retrofit endpoints for homework limits, deletion, submission and share info, poster
 * data, and classroom switching, plus the Gson models they send and receive. Each method returns
 * an RxJava Single, so the request runs on subscription and yields one parsed body wrapped in
 * GGResponse or UniformResponse. Callers build the request models, which are serialized under
 * their SerializedName keys. Response models are filled from JSON, so most of their fields are
 * nullable. Classroom switching uses checkNeedChangeRule to get per-classroom flags and popup
 * data, and changeClass to move between an old and a new classroom id.
 */
package com.torretix.data.remote

import com.google.gson.annotations.SerializedName
import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.UniformResponse
import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.task.CheckHomeworkLimitRes
import com.torretix.data.remote.legacy.task.DeleteHomeworkReq
import io.reactivex.Single
import java.io.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from the annotations. Where a platform parameter has a
 * default, Kotlin callers that omit it send platform=1 in the query.
 */
interface HomeworkService {

    /**
     * 检查当前课次作业限制
     * @param lessonId 当前需要检查的课ID
     * @param platform 平台，默认 1
     */
    @HostApi
    @GET("course/portal/api/v3/homework/checkhomeworklimit")
    fun checkHomeworkLimit(
        @Query(
            "course_id"
        ) courseId: Int, // 当前课程id
        @Query(
            "lesson_id"
        ) lessonId: Long,
        @Query("platform") platform: Int = 1,
    ):
            Single<GGResponse<CheckHomeworkLimitRes>>

    /** 删除作业 */
    @HostApi
    @POST("course/portal/api/v3/homework/delete")
    fun deleteHomework(@Body request: DeleteHomeworkReq):
            Single<GGResponse<Any>>

    /**
     * 提交作业
     */
    @HostApi
    @POST("course/portal/api/v2/progress/add")
    fun submitHomework(@Body req: SubmitHomeworkReq):
            Single<UniformResponse<SubmitHomeworkRsp>>

    /**
     * 获取作业的分享信息
     */
    @HostApi
    @GET("apicourse/user/task")
    fun getHomeworkShareInfo(
        @Query("task_id") taskId: Long,
        @Query("platform") platform: Int = 1
    ): Single<UniformResponse<HomeworkShareInfo>>

    /**
     * 获取 salesman_id、refersource、time_stamp 等信息
     */
    @HostApi
    @GET("front/partner/api/poster/v3")
    fun getSalesmanId(): Single<GGResponse<SalesmanReq>>

    /**
     * 获取海报 banner 列表
     */
    @HostApi
    @GET("course/portal/api/v1/banner/posterBannerList")
    fun getPosterBanner(): Single<UniformResponse<PosterBannerBean>>


    /**
     * 检查是否需要切换班级
     */
    @HostApi
    @POST("course/portal/api/v2/course/classroom_info")
    fun checkNeedChangeRule(@Body req: CheckNeedChangeRuleReq):
            Single<UniformResponse<CheckNeedChangeRuleResp>>

    /**
     * 切换班级
     */
    @HostApi
    @POST("course/portal/api/v1/course/user/changeclassroom")
    fun changeClass(@Body req: ChangeClassReq):
            Single<UniformResponse<Long>>


    /**
     * Body for changeClass. Both ids go out as JSON numbers under the snake_case keys, and the
     * reply carries a single Long.
     */
    data class ChangeClassReq(
        @SerializedName("old_classroom_id")
        val oldClassroomId: Long,
        @SerializedName("new_classroom_id")
        val newClassroomId: Long,
    )

    /**
     * Has no SerializedName keys. classroomId is fixed, while firstRejectTime and daysShowStatus
     * are var, so a holder can update them in place.
     */
    data class ShowRejectRecord(
        val classroomId: Long,
        var firstRejectTime: Long,
        var daysShowStatus: Int
    )

    /**
     * Implements Serializable so it can be stored or passed as a serialized extra. As a plain
     * class it compares by identity. All strings are non-null, so anything built from the nullable
     * PopupInfo has to supply values for missing fields.
     */
    class PopupInfoBean(
        val originClassroomId: Long,
        val teacherAvatar: String,
        val teacherName: String,
        val teacherDesc: String,
        val teacherSlogan: String,
    ) : Serializable

    /**
     * classroomIdList is serialized as a JSON array under classroom_ids. For example, ids 5 and 7
     * give "classroom_ids":[5,7] with "platform":1.
     */
    data class CheckNeedChangeRuleReq(
        @SerializedName("classroom_ids")
        val classroomIdList: ArrayList<Long>,
        @SerializedName("platform")
        val platform: Int = 1,
    )

    /**
     * Either key may be absent from the reply, so callers must handle null items and a null
     * popupInfo.
     */
    data class CheckNeedChangeRuleResp(
        @SerializedName("items")
        val items: List<CheckNeedChangeRuleItem>?,
        @SerializedName("popup_info")
        val popupInfo: PopupInfo?,
    )

    /**
     * One entry per classroom. Every field is nullable, so a missing is_change reads as null
     * rather than false.
     */
    data class CheckNeedChangeRuleItem(
        @SerializedName("classroom_id")
        val classroomId: Long?,
        @SerializedName("is_change")
        val isChange: Boolean?,
        @SerializedName("review_method")
        val reviewMethod: Int?,
    )

    /**
     * Popup content. Each image or text field may be null when the server omits it.
     */
    data class PopupInfo(
        @SerializedName("teacher_name")
        val teacherName: String?,
        @SerializedName("teacher_avatar")
        val teacherAvatar: String?,
        @SerializedName("teacher_depict")
        val teacherDepict: String?,
        @SerializedName("slogan_image")
        val sloganImage: String?,
    )

    /**
     * Has no SerializedName, so the JSON keys must match the property names, such as bannerUrl.
     * pathType is a non-null Int.
     */
    data class BannerBean(
        val bannerUrl: String?,
        val pathUrl: String?,
        val pathType: Int,
    )

    /**
     * Returned by getSalesmanId. The explicit names for time_stamp and salesman_id repeat the
     * property names, so the keys are the same with or without the annotations.
     */
    data class SalesmanReq(
        val url: String?,
        val types: String?,
        val refersource: String?,
        @SerializedName(
            "time_stamp"
        ) val time_stamp: String?,
        @SerializedName(
            "salesman_id"
        ) val salesman_id: String?,
        val user_id: String?,
    )

    /**
     * Wraps the banner list found under items. The list is null when that key is missing.
     */
    data class PosterBannerBean(
        val items: List<BannerBean>?,
    )

    /**
     * Returned by getHomeworkShareInfo. Several properties are renamed from their JSON keys; for
     * example, child_nn maps to name and photo_url maps to homeworkUrl.
     */
    data class HomeworkShareInfo(
        /**头像*/
        @SerializedName("avatar_url")
        val avatarUrl: String?,
        /**背景图*/
        @SerializedName("background_url")
        val backgroundUrl: String?,
        /**昵称*/
        @SerializedName("child_nn")
        val name: String?,
        /**二维码*/
        @SerializedName("code_url")
        val qrCode: String?,
        /**照片*/
        @SerializedName("photo_url")
        val homeworkUrl: String?,
        /**提交时间*/
        @SerializedName("task_create_time")
        val submitTime: Long,
        /**连续提交*/
        @SerializedName("task_days")
        val submitDays: Int,
        /**作业 id*/
        @SerializedName("task_id")
        val homeworkId: Long,
        /**用户 id*/
        @SerializedName("user_id")
        val userId: String?
    )


    /**
     * Body for submitHomework. SubmitHomeworkReq(1, 2, 3, 4, true) also sends payload {}, title
     * "", quiz_id 0, quiz_type 0, stars 0, source "APP" and platform 1, because Gson serializes a
     * bare Any() as an empty object.
     */
    data class SubmitHomeworkReq(
        @SerializedName(
            "course_id"
        ) val courseId: Long,
        @SerializedName(
            "lesson_id"
        ) val lessonId: Long,
        @SerializedName(
            "module_id"
        ) val moduleId: Long,
        @SerializedName(
            "module_type"
        ) val moduleType: Int,
        @SerializedName(
            "module_finished"
        ) val moduleFinished: Boolean,
        @SerializedName(
            "payload"
        ) val payload: Any = Any(),
        @SerializedName(
            "title"
        ) val title: String? = "",
        @SerializedName(
            "quiz_id"
        ) val quizId: Long = 0,
        @SerializedName(
            "quiz_type"
        ) val quizType: Int = 0,
        @SerializedName(
            "stars"
        ) val stars: Int = 0,
        @SerializedName(
            "source"
        ) val source: String = "APP",
        @SerializedName(
            "platform"
        ) val platform: Int = 1,
    )

    /**
     * homework_id is read as a String, and review_task_id is mapped to the Long id.
     */
    data class SubmitHomeworkRsp(
        @SerializedName("homework_id")
        val homework_id: String,
        @SerializedName("review_task_id")
        val id: Long,
    )

    /**
     * Holds a JSON array of answer strings. The list is null when the answers key is absent.
     */
    data class SubmitHomeworkContent(
        @SerializedName("answers")
        val answers: List<String>?,
    )
}
