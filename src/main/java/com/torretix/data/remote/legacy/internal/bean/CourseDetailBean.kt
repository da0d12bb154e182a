/*
 * Holds the request and response shapes for a course's details. Request extends LoginAreaRequest
 * and takes the course id and progress; Response carries the lesson, teacher and message data in
 * nested holders. Every class here is Serializable, so instances can go through Java
 * serialization.
 */
package com.torretix.data.remote.legacy.internal.bean

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest
import java.io.Serializable

class CourseDetailBean : Serializable {



    /**
     * The constructor arguments are copied into mutable properties in init, so both can still be
     * changed after construction.
     */
    class Request(course_id: String?, progress: String?) : LoginAreaRequest(),
        Serializable {
        var course_id: String?
        var progress: String?

        init {
            this.course_id = course_id
            this.progress = progress
        }
    }


    class Response : Serializable {
        var is_last: Boolean = false
        var course_type: Int = 0
        var rel_type: Int = 0
        var youzan_ticket: String? = null
        var teacher_info: List<TeacherInfoBean>? = null
        var lesson: LessonBean? = null
        var message: List<MessageBean>? = null


        /**
         * JavaBean-style getter for is_last; returns the same value as the property.
         */
        fun isIs_last(): Boolean {
            return is_last
        }


        /**
         * Setter for youzan_ticket; it takes a non-null String, although the property itself is
         * nullable.
         */
        fun setYouzan_tickey(youzan_ticket: String) {
            this.youzan_ticket = youzan_ticket
        }




        class LessonBean : Serializable {


            var title: String? = null
            var cover_title: String? = null
            var stage_title: String? = null
            var unit_id: Int = 0
            var gid: String? = null
            var order: Int = 0
            var gif_url: List<String>? = null
            var play_info: PlayInfoBean? = null

            class PlayInfoBean : Serializable {

                var playUrl: String? = null
                var coverUrl: String? = null


            }
        }

        class MessageBean : Serializable {


            var name: String? = null
            var avatar_url: String? = null
            var type: Int = 0
        }

        class TeacherInfoBean : Serializable {


            var name: String? = null
            var avatar_url: String? = null
            var type: Int = 0
            var easemon_id: String? = null
        }
    }
}
