/*
 * Holds the request body for course/evaluation: tags and text for the course and for the teacher,
 * plus unit, course id and teacher name, all set at once by the constructor.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

public class EvaluationCourseInfo implements Serializable {

    public static class Request extends LoginAreaRequest implements Serializable {

        /**
         * unit : 1
         * c_tags_id : ["课程结构","讲课效果"]
         * c_evaluation : 课程内容很好
         * t_tags_id : ["热情","有耐心"]
         * t_evaluation : 老师很好
         * course_id : 10000
         */

        private int unit;
        private String c_evaluation;
        private String t_evaluation;
        private int course_id;
        private String teacher_name;
        /**
         * Both tag arrays are stored by reference, not copied, so later edits to the passed arrays
         * appear in the request.
         */
        private String[] c_tags_id;
        private String[] t_tags_id;

        public Request(int unit, String[] c_tags_id, String c_evaluation, String[] t_tags_id, String t_evaluation,
                       int course_id, String teacher_name) {
            // Only the implicit no-arg LoginAreaRequest constructor runs before these, since no
            // key is passed up.
            this.unit = unit;
            this.c_tags_id = c_tags_id;
            this.c_evaluation = c_evaluation;
            this.t_tags_id = t_tags_id;
            this.t_evaluation = t_evaluation;
            this.course_id = course_id;
            this.teacher_name = teacher_name;
        }
    }
}
