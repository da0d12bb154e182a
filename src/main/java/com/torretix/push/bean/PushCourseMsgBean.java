/*
 * Wraps a serializable Request that extends LoginAreaRequest and carries a unit, a course id and a
 * teacher name, all set once through its constructor with no setters.
 */
package com.torretix.push.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

public class PushCourseMsgBean implements Serializable {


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
