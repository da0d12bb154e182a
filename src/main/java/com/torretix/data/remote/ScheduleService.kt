/*
 * Declares a Retrofit service that loads a course's schedule as RxJava Singles, along with the
 * Gson-mapped models for both responses. getScheduleCourses returns a flat list of course entries.
 * getScheduleCourseDetail returns chapters, and each chapter holds lessons that may carry a
 * payload. Both calls take a course id and send platform 1 unless the caller passes another value.
 * Integer flags from the server are turned into booleans by getters. Transient fields hold
 * client-side state that is never parsed.
 */
package com.torretix.data.remote

import com.google.gson.annotations.SerializedName
import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.UniformResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 返回课表课列表
 */
interface ScheduleService {
    /**
     * Fetches the course plan for one course id. Because platform has a default, callers usually
     * pass only courseId.
     */
    @HostApi
    @GET("apicourse/course/plan")
    fun getScheduleCourses(
        @Query("course_id") courseId: Long,
        @Query("platform") platform: Int = 1,
    ): Single<UniformResponse<ScheduleCourses>>

    /**
     * Fetches the chapters, with their lessons, for the given course id, using the same platform
     * default as above.
     */
    @HostApi
    @GET("apicourse/lesson/plan")
    fun getScheduleCourseDetail(
        @Query("course_id") courseId: Long,
        @Query("platform") platform: Int = 1,
    ): Single<UniformResponse<ScheduleCourseDetail>>

    /**
     * items is nullable: when the key is missing or null, parsing gives null rather than an empty
     * list.
     */
    data class ScheduleCourses(
        @SerializedName("items")
        val items: List<ScheduleCourse>?
    )

    /**
     * Some raw server values are kept private and read only through the derived getters below.
     */
    data class ScheduleCourse(
        @SerializedName("course_id")
        val courseId: Long,
        @SerializedName("course_aim")
        val courseAim: String?,
        @SerializedName("course_package_id")
        val coursePackageId: Long,
        @SerializedName("cover_url")
        val coverUrl: String?,
        @SerializedName("is_signin")
        private val signedUp: Int,  // 是否已报名
        @SerializedName("label_display_order")
        val displayOrder: Int,
        @SerializedName("course_name")
        private val rawCourseName: String?,
        @SerializedName("label_order_name")
        private val labelOrderName: String?,//有课程名称，则展示课程名称，否则展示该名称
        @SerializedName("label_row")
        val row: Long,
        @SerializedName("label_row_name")
        val rowName: String,
        @SerializedName("relation_id")
        val relationId: String,
        @SerializedName("present")
        private val current: Int,  // 是否是当前课程
        @SerializedName("more_info")
        val moreInfo: String?,
        @SerializedName("vertical_covers")
        val verticalCovers: List<String>?,//竖版封面
        @SerializedName("vip_type")
        val courseType: Int?,
    ) {
        // A non-empty rawCourseName wins. Otherwise labelOrderName is used, and an empty string if
        // that is null. For example, course_name "" with label_order_name "L2" gives "L2".
        val courseName: String
            get() = if (rawCourseName.isNullOrEmpty()) labelOrderName ?: "" else rawCourseName
        // True only when is_signin is exactly 1, so 0 or any other value means not signed up.
        val isSignedUp: Boolean
            get() = signedUp == 1

        // True only when present is exactly 1.
        val isCurrent: Boolean
            get() = current == 1
    }


    data class ScheduleCourseDetail(
        @SerializedName("items")
        val items: List<ScheduleChapter>?
    )

    /**
     * hasReport stays a raw Int here, with no boolean getter.
     */
    data class ScheduleChapter(
        @SerializedName("course_id")
        val courseId: Long,
        @SerializedName("id")
        val chapterId: Long,
        @SerializedName("display_order")
        val displayOrder: Int,
        @SerializedName("title")
        val title: String?,
        @SerializedName("chapter_aim")
        val chapterAim: String?,
        @SerializedName("current_lessons")
        val currentLessons: Long,
        @SerializedName("has_report")
        val hasReport: Int,
        @SerializedName("lessons")
        val lessons: List<ScheduleLesson>?
    ) {

        /**
         * Holds the UI expand state. Being transient, Gson skips it when reading and writing, so
         * it starts false and keeps only what the client sets.
         */
        @Transient
        var chapterAimExpand = false
    }

    /**
     * Gson fills fields by reflection, so the non-null String fields here can still hold null if
     * the JSON omits them.
     */
    data class ScheduleLesson(
        @SerializedName("course_id")
        val courseId: Long,
        @SerializedName("chapter_id")
        val chapterId: Long,
        @SerializedName("lesson_id")
        val lessonId: Long,
        @SerializedName("active_time")
        val activeTime: Long,
        @SerializedName("display_order")
        val displayOrder: Int,
        @SerializedName("duration")
        val duration: Long,
        @SerializedName("evaluated_task")
        val evaluatedTask: Long,
        @SerializedName("total_module")
        val totalModule: Int,
        @SerializedName("module_progress")
        val moduleProgress: Int,
        @SerializedName("person_num")
        val personNum: Int,
        @SerializedName("stars")
        val stars: Int,
        @SerializedName("state")
        val state: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("sub_title")
        val subTitle: String,
        @SerializedName("covers")
        val cover: String,
        @SerializedName("payload")
        val payload: ScheduleLessonPayload?
    ) {
        /**
         * Client-side flag set after parsing, like chapterAimExpand.
         */
        @Transient
        var review: Boolean = false
    }

    /**
     * Only shortTitleWord is declared nullable. shortTitleLabel and shortTitleImage carry the same
     * reflection caveat as the lesson fields.
     */
    data class ScheduleLessonPayload(
        @SerializedName("hand_work_type")
        val handWorkType: Int,
        @SerializedName("review_type")
        val reviewType: Int,
        @SerializedName("short_title_type")
        val shortTitleType: Int,
        @SerializedName("short_title_word")
        val shortTitleWord: String?,
        @SerializedName("short_title_label")
        val shortTitleLabel: String,
        @SerializedName("short_title_image")
        val shortTitleImage: String
    )
}
