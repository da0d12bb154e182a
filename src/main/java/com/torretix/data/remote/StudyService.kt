/*
 * Declares a Retrofit service for courses, lessons, homework tasks, ads, tools and feedback,
 * together with the Gson models its calls send and receive. Each function becomes an HTTP request
 * built from its path, its @Query arguments or its @Body object. Each returns an RxJava Single
 * that emits one parsed response or an error, and nothing is sent until that Single is subscribed.
 * Responses arrive inside wrapper types (UniformResponse, GGResponse, SimpleResponse,
 * GeneralResponse) whose payloads are the nested classes here. Ids such as course_id, lesson_id,
 * rel_id and homework_id come back in these models under the same keys that other calls take as
 * parameters.
 */
package com.torretix.data.remote

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.privenix.review.whiteboard.bean.DisplayExpandImage
import com.privenix.review.whiteboard.bean.GifInfo
import com.privenix.review.whiteboard.bean.GiftInfo
import com.privenix.review.whiteboard.bean.OptionNode
import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.HostHxApi
import com.privenix.write.internal.network.HostXcx
import com.privenix.write.internal.network.SimpleResponse
import com.privenix.write.internal.network.UniformResponse
import com.torretix.data.remote.legacy.home.CourseSquareResponse
import com.torretix.data.remote.legacy.home.WorkRecommendResponse
import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.GeneralRequest
import com.torretix.data.remote.legacy.internal.base.GeneralResponse
import com.torretix.data.remote.legacy.internal.bean.AdZoneListBean
import com.torretix.data.remote.legacy.internal.bean.CourseBean
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import com.torretix.data.remote.legacy.task.CancelLikeRequest
import com.torretix.data.remote.legacy.task.LikeData
import com.torretix.data.remote.legacy.task.LikeRequest
import com.torretix.data.remote.legacy.task.ManualReviewInfo
import com.torretix.data.remote.legacy.user.GetUserInfoRequest

import io.reactivex.Single

import java.io.Serializable
import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface StudyService {
    /**
     * Kotlin fills page = 1 and pageSize = 500 when the caller omits them, so getMyCourses() asks
     * for the first 500 courses in one request; any course beyond 500 is only reached by asking
     * for page 2.
     */
    @HostApi
    @GET("apicourse/course/write")
    fun getMyCourses(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 500,
    ): Single<UniformResponse<GetMyCoursesData>>

    @HostHxApi
    @POST("api/v1.0/course/all")
    fun getMyCoursesLegacy(
        @Body request: GeneralRequest,
    ): Single<UniformResponse<CourseBean>>

    /**
     * Returns the course header and its lesson list together in GetCourseDetailsData; either part
     * may be null, so callers check both before use.
     */
    @HostApi
    @GET("apicourse/lesson/write")
    fun getCourseDetails(
        @Query("course_id") courseId: Long,
    ): Single<UniformResponse<GetCourseDetailsData>>

    /**
     * Needs both ids; the reply bundles the lesson, its modules and its tasks, and each of the
     * three may be null.
     */
    @HostApi
    @GET("apicourse/progress/list")
    fun getLessonDetails(
        @Query("course_id") courseId: Long,
        @Query("lesson_id") lessonId: Long,
    ): Single<UniformResponse<GetLessonDetailsData>>

    /**
     * The leading slash makes Retrofit resolve this path from the root of the base URL, so any
     * path segment in the base URL is dropped, unlike the relative paths of the other calls here.
     */
    @HostApi
    @GET("/apicourse/progress/tasktodaycount")
    fun getLessonTaskSubmissionCount(
        @Query("course_id") courseId: Long,
        @Query("lesson_id") lessonId: Long,
    ): Single<UniformResponse<GetLessonTaskSubmissionCountData>>

    @HostApi
    @GET("apicourse/progress/tasklist")
    fun getTasksByLesson(
        @Query("course_id") courseId: Long,
        @Query("lesson_id") lessonId: Long,
        @Query("user_id") userId: Long,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("recommended") recommended: Int?,
    ): Single<UniformResponse<GetTasksByLessonData>>

    /**
     * isSelf comes from is_self at the top level of the reply, so there is one value for the whole
     * page of items, not one per task.
     */
    class GetTasksByLessonData(
        @SerializedName("is_self") val isSelf: Boolean,
        @SerializedName("items") val items: List<Task>,
    ) {
        // A data class, so two Task values with equal fields are equal and hash alike, unlike the
        // plain classes here, which compare by identity. Several fields read keys with other
        // names: status reads evaluated, taskUrl reads photo_url and recommended reads recommend.
        data class Task(
            @SerializedName("task_id") val id: Long,
            @SerializedName("avatar_url") val avatar: String?,
            @SerializedName("classroom_id") val classroomId: Long,
            @SerializedName("create_time") val createTime: Long,
            @SerializedName("days") val days: Long,
            @SerializedName("is_first") val isFirst: Boolean,
            @SerializedName("is_test") val isTest: Boolean,
            @SerializedName("nick_name") val nickName: String?,
            @SerializedName("photo_url") val taskUrl: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("recommend") val recommended: Boolean,
            @SerializedName("user_id") val userId: Long,
            @SerializedName("evaluated") val status: Int,
            @SerializedName("listen_times") val listenTimes: Int,
            @SerializedName("liked") val liked: Boolean,
            @SerializedName("like_count") val likeCount: Int,
        )
    }

    /**
     * The task sits one level down under task_data, so callers reach it through
     * TaskDetailsDataWrapper.taskDetails.
     */
    @HostApi
    @GET("apicourse/progress/wtask")
    fun getTaskDetails(
        @Query("task_id") taskId: Long,
    ): Single<UniformResponse<TaskDetailsDataWrapper>>

    /**
     * 查看任务详情
     */
    @HostApi
    @GET("course/portal/api/v3/homework/evaluation/detail")
    fun getTaskDetails1(
        @Query("homework_id") homework_id:String,
        @Query("platform") platform:Int,
        @Query("uid") uid:Long,
    ): Single<UniformResponse<StudyService.TaskDetailsDataBean>>

    @HostApi
    @GET("apicourse/progress/showad")
    fun getSpecialAD(
        @Query("subject_type") subjectType: Int,
    ): Single<UniformResponse<GetSpecialADData>>

    @HostHxApi
    @GET("api/v1.1/course/indexad")
    fun getGuestSpecialAD(
    ): Single<UniformResponse<GetSpecialADData>>

    /**
     * The Kotlin parameter is named token but goes out under the query name key, so the request
     * ends in choice?key=<token value>.
     */
    @HostHxApi
    @GET("api/v1.1/course/choice")
    fun getExploreCourses(
        @Query("key") token: String,
    ): Single<UniformResponse<FindCourseBean.Response>>

    /**
     * Sends a ResignCourseRequest, which serializes to a single rel_id field;
     * GetMyCoursesData.Course.relId is read from the same rel_id key. The reply is a
     * SimpleResponse, which has no payload type parameter.
     */
    @HostXcx
    @POST("front/api/modulesignin/again")
    fun resignCourse(
        @Body body: ResignCourseRequest,
    ): Single<SimpleResponse>

    /**
     * With FeedbackRequest's defaults a caller only has to give homework_id, ignore, level and
     * tags; feedback then goes out as an empty string and platform as 1. The reply type is
     * GeneralResponse rather than UniformResponse.
     */
    @HostApi
    @POST("course/portal/api/v3/homework/feedback")
    fun homeworkFeedback(
        @Body body: FeedbackRequest,
    ): Single<GeneralResponse>

    /**
     * Identifies the homework by the string homework_id, the same key TaskDetailsDataBean carries,
     * rather than by a numeric task_id.
     */
    @HostApi
    @POST("course/portal/api/v3/homework/addlistencount")
    fun increaseListenCount(
        @Body body: IncreaseListenCountRequest,
    ): Single<SimpleResponse>

    /**
     * course_id is an Int here while the other calls in this interface take it as a Long, so a
     * Long id has to be converted by the caller first.
     */
    @HostApi
    @GET("apicourse/course/chapter")
    fun getChapterData(
        @Query("course_id") courseId: Int,
        @Query("platform") platform: Int
    ): Single<UniformResponse<GetChapterDetailData>>

    /**
     * One request can name several zones in AdZoneRequest.adZones, and the reply is a single list
     * of AdZoneListBean.
     */
    @HostApi
    @POST("advertisement/ad/listByAdZoneId")
    fun getAdZone(
        @Body body: AdZoneRequest
    ): Single<UniformResponse<List<AdZoneListBean>>>

    /**
     * Serializable, so a lesson can go through Java serialization; that requires Payload to be
     * Serializable as well, otherwise writing a lesson whose payload is set throws
     * NotSerializableException. unevalTaskCount is read from the evaluated_task key.
     */
    class Lesson(
        @SerializedName("lesson_id") val lessonId: Long,
        @SerializedName("active_time") val activeTime: Long,
        @SerializedName("course_id") val courseId: Long,
        @SerializedName("covers") val covers: List<String>?,
        @SerializedName("platform") val platform: Int,
        @SerializedName("chapter_id") val chapterId: Int,
        @SerializedName("display_order") val displayOrder: Int,
        @SerializedName("state") val state: Int,
        @SerializedName("sub_title") val subTitle: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("person_num") val personNum: Int,
        @SerializedName("evaluated_task") val unevalTaskCount: Int,
        @SerializedName("payload") val payload: Payload?,
    ) : Serializable {
        // hasHomeworkModule and hasEvalModule are Ints read from hand_work_type and review_type,
        // so callers compare numbers rather than test booleans.
        class Payload(
            @SerializedName("hand_work_type") val hasHomeworkModule: Int,
            @SerializedName("review_type") val hasEvalModule: Int,
            @SerializedName("short_title_image") val shortTitleImage: String?,
            @SerializedName("short_title_label") val shortTitleLabel: String?,
            @SerializedName("short_title_type") val shortTitleType: Int,
            @SerializedName("short_title_word") val shortTitleWord: String?,
        ) : Serializable
    }

    class GetCourseDetailsData(
        @SerializedName("items") val lessons: List<Lesson>?,
        @SerializedName("course") val course: Course?,
    ) {
        class Course(
            @SerializedName("course_id") val courseId: Long,
            @SerializedName("total_lesson") val lessonCount: Int,
            @SerializedName("current_total_lesson") val currentLessonCount: Int,
            @SerializedName("sub_title") val subTitle: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("horizontal_covers") val horizontalCovers: List<String>?,
            @SerializedName("vertical_covers") val verticalCovers: List<String>?,
            @SerializedName("module_progress") val moduleProgress: Int,
            @SerializedName("total_module") val moduleCount: Int,
            @SerializedName("all_get_stars") val stars: Int,
            @SerializedName("finish_lesson_number") val finishLessonCount: Int,
        )
    }

    class GetLessonTaskSubmissionCountData(
        @SerializedName("task_count") val count: Int,
    )

    /**
     * items is nullable; a reply without the items key leaves it null rather than empty, so
     * callers treat null and an empty list alike.
     */
    class GetMyCoursesData(
        @SerializedName("items") val items: List<Course>?,
    ) {
        class Course(
            @SerializedName("course_id") val courseId: Long,
            @SerializedName("rel_id") val relId: Long,
            @SerializedName("classroom_id") val classroomId: Long,
            @SerializedName("classroom_title") val classroomTitle: String?,
            @SerializedName("classroom_state") val classroomState: Int,
            @SerializedName("classroom_on_time") val classroomOnTime: Long,
            @SerializedName("signin_create_time") val signInTime: Long,//首次签到时间
            @SerializedName("expire_time") val expireTime: Long,//课程有效期
            @SerializedName("horizontal_covers") val horizontalCovers: List<String>?,
            @SerializedName("vertical_covers") val verticalCovers: List<String>?,
            @SerializedName("vip_type") val vipType: Long,
            @SerializedName("course_package_id") val coursePackageId: Long,
            @SerializedName("course_title") val courseTitle: String?,
            @SerializedName("cover_url") val coverUrl: String?,
            @SerializedName("current_chapters") val currentChapter: Long,
            @SerializedName("label_display_order") val labelDisplayOrder: Int,
            @SerializedName("last_learn_create_time") val lastLearnTime: Long,//最后在线学习时间
            @SerializedName("last_learn_lesson_id") val lastLearnLessonId: Long,//最后一次上课课程id
            @SerializedName("last_unlock_create_time") val lastUnlockLessonTime: Long,//上课时间
            @SerializedName("last_unlock_lesson_id") val lastUnlockLessonId: Long,//已解锁的lessonid
            @SerializedName("last_unlock_chapter_id") val lastUnlockChapterId: Long,
            @SerializedName("last_unlock_lesson_title") val lastUnlockLessonTitle: String?,
            @SerializedName("checked") val checked:Boolean,
            @SerializedName("subject_type") val subjectType: Int,
        )
    }

    /**
     * lesson uses the top-level Lesson class, so a lesson parsed here has the same fields and
     * Serializable behaviour as the lessons in GetCourseDetailsData.
     */
    class GetLessonDetailsData(
        @SerializedName("lesson") val lesson: Lesson?,
        @SerializedName("items") val modules: List<Module>?,
        @SerializedName("tasks") val tasks: List<Task>?,
    ) {
        /**
         * hasReport is typed Any, so Gson picks the runtime type from the JSON: true becomes a
         * Boolean, 1 becomes the Double 1.0, and "1" becomes a String. Callers must check the type
         * before using it. payload is read from payload2 and kept as an unparsed JsonElement, so
         * Gson.fromJson can later turn it into a class such as VideoPayload, WritePayload or
         * ExtPayload.
         */
        class Module(
            @SerializedName("module_id") val moduleId: Long,
            @SerializedName("is_report") val hasReport: Any,
            @SerializedName("title") val title: String?,
            @SerializedName("payload2") val payload: JsonElement?,
            @SerializedName("module_type") val moduleType: Int,
            @SerializedName("display_order") val displayOrder: Int,
            @SerializedName("total_quiz") val quizCount: Int,
            @SerializedName("is_finish") val finished: Boolean,
            @SerializedName("media_urls") val mediaUrls: List<MediaUrls>?,
            @SerializedName("quiz_briefs") val quizes: List<Quiz>?,
            @SerializedName("standard_position") val exampleVideo: MediaUrls?,
        )

        class Quiz(
            @SerializedName("quiz_id") val quizId: Long,
            @SerializedName("quiz_type") val quizType: Int,//测试题类型分类
        )

        /**
         * The four play URLs come from play_url_FD, _HD, _LD and _SD, and any of them may be null,
         * so code picking one has to handle the missing ones.
         */
        class MediaUrls(
            @SerializedName("animation_type") val videoType: Int,
            @SerializedName("play_url_FD") val urlFD: String?,
            @SerializedName("play_url_HD") val urlHD: String?,
            @SerializedName("play_url_LD") val urlLD: String?,
            @SerializedName("play_url_SD") val urlSD: String?,
            @SerializedName("type") val mediaType: Int,
        )

        /**
         * Has the same JSON keys and field types as MediaUrls, so the same JSON parses into either
         * class.
         */
        class MediaUrls2(
            @SerializedName("animation_type") val videoType: Int,
            @SerializedName("play_url_FD") val urlFD: String?,
            @SerializedName("play_url_HD") val urlHD: String?,
            @SerializedName("play_url_LD") val urlLD: String?,
            @SerializedName("play_url_SD") val urlSD: String?,
            @SerializedName("type") val mediaType: Int,
        )

        class VideoPayload(
            @SerializedName("use_type") val useType: Int,
        )

        /**
         * needExampleVideo is an Int read from need_position, not a Boolean; examples is read from
         * example_list and may be null.
         */
        class WritePayload(
            @SerializedName("example_list") val examples: List<Example>?,
            @SerializedName("need_position") val needExampleVideo: Int,
            @SerializedName("write_require") val requirement: String?,
        ) {
            class Example(
                @SerializedName("type") val type: Int,
                @SerializedName("title") val title: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("require") val requirement: String?,
            )
        }

        /**
         * teacherName is read from the plain name key, and teacherAvatar from avatar_url.
         */
        class Task(
            @SerializedName("task_id") val id: Long,
            @SerializedName("evaluated") val evaluated: Int,//是否评价过
            @SerializedName("listen_times") val listenTimes: Int,//听录作业的次数
            @SerializedName("teacher_id") val teacherId: Long,
            @SerializedName("name") val teacherName: String?,
            @SerializedName("avatar_url") val teacherAvatar: String?,
        )

        class ExtPayload(
            @SerializedName("images") val images: List<Image>?,
        ) {
            class Image(
                @SerializedName("image_name") val name: String?,
                @SerializedName("image_url") val url: String?,
            )
        }

    }

    /**
     * chapter holds the whole list read from items and is null when the key is absent.
     */
    class GetChapterDetailData(
        @SerializedName("items") val chapter: List<ChapterDetail>?,
    ) {
        class ChapterDetail(
            @SerializedName("id") val chapterId: Int,
            @SerializedName("title") val title: String,
            @SerializedName("course_id") val courseId: Int,
            @SerializedName("platform") val platform: Int,
            @SerializedName("current_lessons") val currentLessons: Int,
            @SerializedName("display_order") val displayOrder: Int,
            @SerializedName("chapter_aim") val chapterAim: String,
        ): Comparable<ChapterDetail> {
            /**
             * Orders chapters by chapterId ascending, and displayOrder plays no part. For ids 3
             * and 7 it returns 3 - 7 = -4, so chapter 3 sorts first, and equal ids give 0.
             * Comparable only looks at the sign, so a difference works as well as -1, 0 or 1.
             */
            override fun compareTo(other: ChapterDetail): Int {
                return chapterId - other.chapterId
            }
        }
    }

    /**
     * Posts a LikeRequest and returns GGResponse<LikeData>, the same reply type cancelLikeTask
     * uses.
     */
    @HostApi
    @POST("course/portal/api/v3/homework/like")
    fun likeTask(
        @Body post: LikeRequest,
    ): Single<GGResponse<LikeData>>

    @HostApi
    @POST("course/portal/api/v3/homework/like/cancel")
    fun cancelLikeTask(
        @Body post: CancelLikeRequest,
    ): Single<GGResponse<LikeData>>

    /**
     * platform has a default but comes before locationType, which has none, so a Kotlin caller
     * writes getToolList(locationType = 2) to send platform=1&locationType=2.
     */
    @HostApi
    @GET("course/portal/api/v1/tool/list")
    fun getToolList(
        @Query("platform") platform: Int = 1,
        @Query("locationType") locationType: Int,
    ): Single<UniformResponse<ToolListBean>>

    class TaskDetailsDataWrapper(
        @SerializedName("task_data")
        val taskDetails: TaskDetailsData,
    )

    /**
     * Several fields read keys with other names: keepingDays reads days, feedback reads
     * evaluation, goodRate reads high_praise and gifScript reads play_time. userId and isVip read
     * camelCase keys, while the rest use snake_case. isSelft is typed Any, so Gson returns a
     * Boolean, Double or String depending on the JSON.
     */
    class TaskDetailsData(
        @SerializedName("gid") val taskId: Long,
        @SerializedName("avatar_url") val childAvatar: String?,
        @SerializedName("canvas") val canvas: String?,
        @SerializedName("canvas_n") val canvasN: String?,
        @SerializedName("city") val city: String?,
        @SerializedName("classroom_id") val classroomId: Long,
        @SerializedName("classroom_title") val classroomTitle: String?,
        @SerializedName("course_id") val courseId: Long,
        @SerializedName("create_time") val createTime: Long,
        @SerializedName("days") val keepingDays: Int,
        @SerializedName("deleted_reason") val deletedReason: String?,
        @SerializedName("draw_info") val drawInfo: JsonElement?,
        @SerializedName("evaluated") val evaluated: Int,
        @SerializedName("evaluated_time") val evaluatedTime: Long,
        @SerializedName("evaluation") val feedback: String?,
        @SerializedName("gift") val gift: List<Gift>?,
        @SerializedName("grade") val grade: String?,
        @SerializedName("high_praise") val goodRate: Int,
        @SerializedName("home_code_url") val homeCodeUrl: String?,
        @SerializedName("ignore") val ignored: Boolean,
        @SerializedName("isVip") val isVip: Boolean,
        @SerializedName("is_self") val isSelft: Any,
        @SerializedName("lesson_name") val lessonName: String?,
        @SerializedName("nick_name") val nickName: String?,
        @SerializedName("photo_url") val photoUrl: String?,
        @SerializedName("play_time") val gifScript: String?,
        @SerializedName("progress") val progress: Int,
        @SerializedName("reviewed") val reviewed: Boolean,
        @SerializedName("teacher") val teacherName: String?,
        @SerializedName("teacher_avatar") val teacherAvatar: String?,
        @SerializedName("teacher_id") val teacherId: Long,
        @SerializedName("userId") val userId: Long,
        @SerializedName("like_count") val likeCount: Int,
        @SerializedName("liked") val liked: Boolean,
        @SerializedName("voice_url") val audioUrl: String?,
        @SerializedName("lesson") val lesson: Lesson?,
    ) {
        // giftUrl is read from the giftType key and is a String here, while TaskDetailsGift reads
        // giftType as an Int; the two classes belong to the replies of getTaskDetails and
        // getTaskDetails1.
        class Gift(
            @SerializedName("giftType") val giftUrl: String?,
            @SerializedName("startTime") val startTime: Long,
        )

        class Lesson(
            @SerializedName("gif_url") val gifData: List<String>?,
            @SerializedName("items") val items: List<Item>?,
        )

        // Refers to StudyService.Lesson.Payload by its full name because, inside TaskDetailsData,
        // the bare name Lesson means the nested TaskDetailsData.Lesson, which has no Payload.
        class Item(
            @SerializedName("lesson_word") val lessonWord: String?,
            @SerializedName("payload") val payload: StudyService.Lesson.Payload?,
        )
    }

    /**
     * Holds the same three keys and types that getTaskDetails1 sends as query parameters.
     */
    class TaskDetailsRequest(
        @SerializedName("homework_id")
        val homework_id:String,
        @SerializedName("platform")
        val platform:Int,
        @SerializedName("uid")
        val uid:Long,

        )

    class TaskDetailsDataBean(
        val audio_list:List<OptionNode>,
        val avatar_url:String,
        val bg_photo_url:String,
        val canvas:String,
        val canvas_n:String,
        val city:String,
        val classroom_id:Int,
        val classroom_title:String,
        val course_id:Int,
        val create_time:Long,
        val days:Int,
        val deleted_reason:String,
        val draw_info:JsonElement,
        val evaluated:Int,
        val evaluated_time:Long,
        val evaluation:String,
        var evaluation_level:Int,
        var evaluation_tags:List<String>,
        val recommend:Int,
        val gift:List<TaskDetailsGift>,
        var giftS:List<GiftInfo>,
        var giftInfo:GifInfo,
        var giftNumber1:Int,
        var giftNumber2:Int,
        var giftNumber3:Int,
        val grade:String,
        val high_praise:Int,
        val home_code_url:String,
        val homework_id:String,
        val ignore:Int,
        val is_like:Int,
        val is_review:Int,
        val is_self:Int,
        val is_vip:Int,
        val course_nature: Int,
        val lesson:TaskDetailsLesson,
        val lesson_name:String,
        val like_count:Int,
        val listen_count:Int,
        val next_homework_id:String,
        val nick_name:String,
        val photo_url:String,
        val play_time:String,
        val progress:Int,
        var reviewed:Int,
        val share_photo_url:String,
        val sin_rel:Int,
        val smart_canvas:String,
        val split_voice_url:List<String>,
        val stars:Int,
        val state:Int,
        val teacher: String ,
        val teacher_avatar:String,
        val teacher_id:Int,
        val title:String,
        val user_id:Int,
        val voice_time:Int,
        val voice_url:String,
        val white_photo_url:String,
        val word_photo_url:String,
        var recommend_times:Int,
        val review_method:Int,
        val reviewer_info_url:String,
        val expand_list: List<DisplayExpandImage>? = null,
        val subject_type: Int,

        //附加信息
        var manualReviewInfo: ManualReviewInfo? = null
    )

    /**
     * audio_list in TaskDetailsDataBean is typed as OptionNode, not as this class.
     */
    class TaskDetailsAudio(
        val audio_url:String,
        val dimension_mark:String,
        val group_mark:String,
        val nature:Int,
        val option_mark:String,
        val start_time:Int,
    )

    /**
     * expand_list in TaskDetailsDataBean is typed as DisplayExpandImage, not as this class.
     */
    class TaskDetailsExpand(
        val end_time:Int,
        val expand_url:String,
        val start_time:Int

    )

    class TaskDetailsGift(
    val startTime :Long,
    val giftType :Int
    )

    class TaskDetailsLesson(
        val gif_url :List<String>,
        val items:List<TaskDetailsItem>,
        val total_lesson:Int
    )

    class TaskDetailsItem(
        val course_id:Int,
        val display_order:Int,
        val duration: Int,
        val lesson_id:Int,
        val lesson_word: String,
        val payload: TaskDetailsPayload,
        val person_num:Int,
        val platform: Int,
        val sub_title: String,
        val teacher_id:Int,
        val teacher_name: String,
        val title: String
    )

    /**
     * Has the same keys as Lesson.Payload except short_title_image, and every field here is
     * declared non-null.
     */
    class TaskDetailsPayload(
       val hand_work_type :Int,
       val review_type:Int,
       val short_title_label: String,
       val short_title_type:Int,
       val short_title_word: String
    )

    /**
     * task_id is a Long number here, whereas the homework calls above identify a homework by the
     * string homework_id.
     */
    class HomeworkContrastRequst(
        @SerializedName("platform")
        val platform:Int,
        @SerializedName("task_id")
        val task_id:Long
    )

    class HomeworkContrastBean(
        val task_list:List<HomeworkContrastListBean>
    )

    /**
     * Each entry pairs one user with that user's tasks in user_task_list.
     */
    class HomeworkContrastListBean(
        val user: User,
        val user_task_list:List<UserTask>
    )

    /**
     * grade is the only var and the only nullable field in this class.
     */
    class User(
        val avatar_url:String,
        val child_nn: String,
        val city: String,
        val gender:Int,
        val gid:Int,
        var grade:String?,
        val nick_name: String,
        val number:Int
    )

    class UserTask(
        val days:Int,
        val nature: Int,
        val photo_url: String,
        val platform:Int,
        val task_id:Long
    )

    /**
     * Posts a GetUserInfoRequest and returns a UserExtraBean with level and stars.
     */
    @HostApi
    @POST("app/api/v1.0/user/extra_info")
    fun getExtraInfo(
        @Body body: GetUserInfoRequest
    ): Single<UniformResponse<UserExtraBean>>

    @HostApi
    @POST("course/portal/api/v1/homework/user/contrast/list")
    fun getHomeworkContrastList(
        @Body body: HomeworkContrastRequst
    ): Single<UniformResponse<HomeworkContrastBean>>

    /**
     * platform has no default here, unlike in FeedbackRequest, so every caller passes it.
     */
    class IncreaseListenCountRequest(
        @SerializedName("homework_id") val homework_id: String,
        @SerializedName("platform") val platform: Int,
    )

    /**
     * feedback is nullable with "" as its default, so a caller may still pass null explicitly;
     * platform defaults to 1.
     */
    class FeedbackRequest(
        @SerializedName("feedback") val feedback: String? = "",
        @SerializedName("homework_id") val homework_id: String,
        @SerializedName("ignore") val ignore: Int,
        @SerializedName("level") val level: Int,
        @SerializedName("platform") val platform: Int = 1,
        @SerializedName("tags") val tags: List<String>,
    )

    class ResignCourseRequest(
        @SerializedName("rel_id") val relId: Long,
    )

    /**
     * img is read from img_add and status from show_ad; all the string fields may be null.
     */
    class GetSpecialADData(
        @SerializedName("jump_path") val jumpPath: String?,
        @SerializedName("img_add") val img: String?,
        @SerializedName("show_ad") val status: Int,
        @SerializedName("mini_id") val miniId:String?,
    )

    data class AdZoneRequest(
        @SerializedName("uid") val uId: Int?,
        @SerializedName("ad_zones") val adZones: List<AdZoneIdBean>? = null
    )

    /**
     * Every field defaults to 1, so AdZoneIdBean() asks for zone 1, page 1, one item, and
     * AdZoneIdBean(adZoneId = 5) asks for zone 5, page 1, one item.
     */
    data class AdZoneIdBean(
        @SerializedName("ad_zone_id") val adZoneId: Int? = 1,
        @SerializedName("page") val page: Int? = 1,
        @SerializedName("page_size") val pageSize: Int? = 1
    )

    data class AdInfoV3(
        @SerializedName("is_vip") val isVip: Boolean = false,
        @SerializedName("popup") val popup: Boolean = false,
        @SerializedName("image") val image: String = "",
        @SerializedName("url") val url: String = ""
    )

    @HostApi
    @GET("front/api/user/newVipPopup")
    fun getVipAdInfo(
        @Query("execute_type") type: Int
    ): Single<UniformResponse<AdInfoV3>>

    /**
     * platform defaults to 1 but precedes two required parameters, so Kotlin callers name
     * oldCourseId and uid to keep the default.
     */
    @HostApi
    @GET("course/portal/api/v1/course/remove/check")
    fun checkCourseShouldRemove(@Query("platform") platform: Int = 1,
                                @Query("old_course_id") oldCourseId: Long,
                                @Query("uid") uid: Long): Single<UniformResponse<CheckCourseRemoveResp>>

    data class CheckCourseRemoveResp(
        @SerializedName("check_code") val checkCode: Int?,
        @SerializedName("message") val message: String?
    )

    data class CourseRejectRecord(
        val courseId: Long,
        val rejectTime: Long
    )

    data class ChangeCourseResult(
        val status: Int?
    )

    @HostHxApi
    @POST("api/v1.0/task/today")
    fun getTaskSquareList(@Body body: TaskSquareRequest2): Single<UniformResponse<CourseSquareResponse>>

    /**
     * lessonId goes out under the progress key. courseId and lessonId default to null, so only
     * taskId has to be given, and it may itself be null.
     */
    data class TaskSquareRequest2(
        @SerializedName("task_id") val taskId: Long?,
        @SerializedName("course_id") val courseId: Long? = null,
        @SerializedName("progress") val lessonId: Long? = null
    )


    @HostHxApi
    @POST("api/v1.0/msg/review/list")
    fun getReviewList(
        @Body body: ReviewListRequest
    ): Single<UniformResponse<ReviewListResp>>

    data class ReviewListRequest(
        val key: String,
        val page: Int
    )

    data class ReviewListResp(
        val review: List<ReviewListBean>?,
        val total: Int
    )

    data class ReviewListBean(
        @SerializedName("evaluated_time") val evaluatedTime: Long,
        @SerializedName("photo_url") val photoUrl: String?,
        @SerializedName("task_id") val taskId: Long,
        val teacher: String?,
        @SerializedName("teacher_avatar") val teacherAvatar: String?
    )

    @GET
    fun getReviewInfoByJson(@Url url: String): Single<ManualReviewInfo>

    @HostApi
    @GET("course/portal/api/v1/feedback/GetUserUnReadFeedbackCnt")
    fun getUnReadFeedbackCount(@Query("platform") platform: Int = 1): Single<UniformResponse<UnReadFeedbackBean>>

    data class UnReadFeedbackBean(
        @SerializedName("Cnt") val count: Int,
        @SerializedName("NewFeedbackComment") val comment: UnReadCommentBean?
    )
    /**
     * createAt is read from CreatedAt and feedbackId from HxFeedbackId; content and staffName may
     * be null.
     */
    data class UnReadCommentBean(
        @SerializedName("Id") val id: Long,
        @SerializedName("HxFeedbackId") val feedbackId: Long,
        @SerializedName("StaffId") val staffId: Long,
        @SerializedName("Content") val content: String?,
        @SerializedName("CreatedAt") val createAt: Long,
        @SerializedName("CommentType") val commentType: Int,
        @SerializedName("StaffName") val staffName: String?,
    )

    /**
     * Serializable, as is ToolItemBean, so a whole tool list together with its items can be
     * Java-serialized.
     */
    data class ToolListBean(
        val total: Int,
        val items: List<ToolItemBean>?
    ) : Serializable
    class ToolItemBean(
        val toolName: String?,
        val iconUrl: String?,
        val pathUrl: String?,
        val pathType: Int
    ) : Serializable {
        /**
         * Named constants 1, 2 and 3 kept beside pathType, so code reading pathType can compare
         * against names instead of bare numbers.
         */
        companion object {
            const val TYPE_APP = 1
            const val TYPE_WEB = 2
            const val TYPE_MORE = 3
        }
    }

    data class UserExtraBean(
        val level: Int,
        val stars: Int
    )

    /**
     * Kotlin evaluates the default expression on each call, so every call without an argument gets
     * a fresh map holding only platform = 1. A caller passing its own map replaces it completely,
     * so platform is sent only if that map contains it.
     */
    @HostApi
    @POST("course/portal/api/v3/homework/recommend/method")
    fun getRecommendedTasks(
        @Body map: HashMap<String, Int> = hashMapOf("platform" to 1)
    ): Single<UniformResponse<WorkRecommendResponse>>
}
