package com.torretix.data.remote.legacy.course

/**
 * 服务端返回的 CourseData 数据。
 */
class CourseData(

    // 直播信息
    // 可能为null
    val classroom: ClassRoom?,

    // 课程信息
    // 可能为null
    val course: Course?,

    // 当前课程的所属课时列表
    val lessons: List<Lesson>,

    // 课程 的关联信息
    val rel: Rel,

    // 有赞 ticket
    val youzan_ticket: String?
) {
    /**
     * Properties keep the snake_case JSON key names as they are. rel and lessons are declared
     * non-null, unlike classroom and course.
     */
    class Rel(

        val checked: Boolean,

        // 创建时间
        val create_time: Long,

        // 过期时间
        val expire_time: Long,

        // 用户是否已经入群
        val into_group: Boolean,

        // 课程进度
        val last_progress: Int,

        // 总使用次数
        val total_times: Int,

        // 课程的类型
        val type: Int,

        // 已使用次数
        val use_times: Int
    )

    class Course(

        // 课程id
        val course_id: Long,

        // 课程的头图地址
        // 可能为 Null
        val course_image: String?,

        // 课程的标题
        val course_name: String?,

        // 总共有多少课时
        val course_total_lesson: Int,

        // 已学习该课程的总人数
        val course_total_people: Int,

        // 课程分类
        val course_type: Int
    )

    /**
     * gid is a nullable String here but a Long in ClassRoom, so the two cannot be compared
     * directly.
     */
    class Lesson(

        // 可能为 Null
        val cover_title: String?,

        // 课时 的 id
        val gid: String?,

        val learn: Boolean,

        val learn_num: Int,

        // 当前课时是否锁定
        val locked: Boolean,

        val major_lesson: Boolean,

        // 当前课时在所有课时中的排序
        val order: Int,

        // 当前课时的阶段标题
        val stage_title: String?,

        // 当前课时的标题
        val title: String?,

        val unit_id: Int
    )

    /**
     * course_id is a Long, the same type as Course.course_id and CourseRequest.course_id.
     */
    class ClassRoom(

        // 课程id
        val course_id: Long,

        val gid: Long,

        // 上课时间点
        val on_time: Long,

        val room_type: Int,

        val state: Int,

        // 直播课程的标题
        val title: String?
    )
}
