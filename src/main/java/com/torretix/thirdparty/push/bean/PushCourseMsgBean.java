/*
 * Defines a request payload: the nested Request extends LoginAreaRequest and carries a unit
 * number, a course id and a teacher name, each set only by its constructor, while the outer class
 * holds no fields.
 */
package com.torretix.thirdparty.push.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

public class PushCourseMsgBean implements Serializable{

    public static class Request extends LoginAreaRequest implements Serializable {

        private int unit;
        private int course_id;
        private String teacher_name;

        public Request(int unit, int course_id, String teacher_name) {
            this.unit = unit;
            this.course_id = course_id;
            this.teacher_name = teacher_name;
        }
    }
}
