/*
 * Requests and answer for the works submitted for a lesson. Request asks for the first page by
 * course and progress, and Request2 adds the id of the last task shown to get the next page.
 * Response holds the works of one page. The task_id of the last DailyBean on a page is the value
 * the next Request2 carries.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Works submitted for a lesson ("task/today"), paged by the last task id seen.
 */
public class TaskInfoBean implements Serializable {

    public static class Request implements Serializable {

        /**
         * Both values are stored as given and Request has no setters, so Request2 sets them only
         * through its super constructor.
         */
        private String course_id;
        private String progress;

        public Request(String course_id, String progress) {
            this.course_id = course_id;
            this.progress = progress;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getProgress() {
            return progress;
        }
    }

    /**
     * Request for the next page: task_id is the last task already shown.
     */
    public static class Request2 extends Request {

        /**
         * Example: if the page on screen ends with a work whose task_id is 120, the next page is
         * asked for with new Request2(courseId, progress, 120).
         */
        private int task_id;

        public Request2(String course_id, String progress, int task_id) {
            super(course_id, progress);
            this.task_id = task_id;
        }

        public int getTask_id() {
            return task_id;
        }
    }

    public static class Response implements Serializable {

        /**
         * Null until set, so an answer with no works may give null here as well as an empty list.
         */
        private List<DailyBean> daily;

        public List<DailyBean> getDaily() {
            return daily;
        }

        public void setDaily(List<DailyBean> daily) {
            this.daily = daily;
        }

        public static class DailyBean implements Serializable {

            private int task_id;
            private String photo_url;
            /**
             * Held as a long, so a time value beyond the int range still fits.
             */
            private long create_time;
            private String nick_name;
            private String grade;
            private String avatar_url;

            public int getTask_id() {
                return task_id;
            }

            public void setTask_id(int task_id) {
                this.task_id = task_id;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }
        }
    }
}
