/*
 * Pairs a request carrying course_id and unit_id on top of LoginAreaRequest with an empty response
 * type.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

public class GetCourseBean implements Serializable {

    public static class Request extends LoginAreaRequest implements Serializable {
        /**
         * course_id : 1
         * unit_id : 1
         */

        private String course_id;
        private String unit_id;

        /**
         * The loginArea argument is the one passed to LoginAreaRequest's constructor; the ids have
         * getters but no setters, so they are fixed once built.
         */
        public Request(String loginArea, String course_id, String unit_id) {
            super(loginArea);
            this.course_id = course_id;
            this.unit_id = unit_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getUnit_id() {
            return unit_id;
        }
    }

    public static class Response implements Serializable {

    }
}
