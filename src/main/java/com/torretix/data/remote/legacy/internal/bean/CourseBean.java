/*
 * Models the reply of course/all, which IApiStore.getAllCourse reads inside a BaseModel: one list
 * of course entries, each a flat holder filled by the JSON converter or by setters and read back
 * through getters. No logic runs in these types; every accessor reads or writes one field, and a
 * field with no matching key in the reply keeps its Java default.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

    /**
     * Null until set or filled, and an absent courses_info key leaves it null rather than empty,
     * so iterating it needs a null check; the getter returns this same list, not a copy.
     */
    private List<CoursesInfoBean> courses_info;

    public List<CoursesInfoBean> getCourses_info() {
        return courses_info;
    }

    public void setCourses_info(List<CoursesInfoBean> courses_info) {
        this.courses_info = courses_info;
    }

    /**
     * Has no declared constructor, so it gets the implicit public no-arg one, and all fields start
     * at 0, false or null.
     */
    public static class CoursesInfoBean implements Serializable {
        /**
         * course_id : K160515-1
         * course_name : 灵感画
         * lesson_total : 150
         * progress : 70
         * progress_name : 90/100
         * latest_learn_time : 昨天21:00
         */

        private String course_id;
        private String course_name;
        /**
         * Read and written through getCover_img and setCover_img, so the accessor name and the
         * field name differ; a converter that maps by field name matches only the key
         * course_cover_img3.
         */
        private String course_cover_img3;
        private int lesson_total;
        /**
         * progress and lesson_total are separate ints and nothing here relates them, so a text
         * such as the sample's progress_name comes from the reply, not from arithmetic in this
         * class.
         */
        private int progress;
        private int course_type;//课程类型
        private String progress_name;
        private String latest_learn_time; // "昨天21：00"
        /**
         * A boolean, so its getter takes the isStatus form; a missing key reads as false.
         */
        private boolean status;
        private String week_plan;
        private long expire_time;//过期时间
        private int validity_period;//有效期，单位为天
        /**
         * Held as a String here, while EditDataBean.Response keeps rel_id as an int, so moving the
         * value between them needs a conversion.
         */
        private String rel_id;
        private int classroom_state;
        private long classroom_on_time;
        private int classroom_id;
        private int rel_type;
        private String lesson_title;

        public long getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public String getRel_id() {
            return rel_id;
        }

        public void setRel_id(String rel_id) {
            this.rel_id = rel_id;
        }

        public int getClassroom_id() {
            return classroom_id;
        }

        public void setClassroom_id(int classroom_id) {
            this.classroom_id = classroom_id;
        }

        public long getClassroom_on_time() {
            return classroom_on_time;
        }

        public void setClassroom_on_time(long classroom_on_time) {
            this.classroom_on_time = classroom_on_time;
        }

        public int getClassroom_state() {
            return classroom_state;
        }

        public void setClassroom_state(int classroom_state) {
            this.classroom_state = classroom_state;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCover_img() {
            return course_cover_img3;
        }

        public void setCover_img(String course_cover_img3) {
            this.course_cover_img3 = course_cover_img3;
        }

        public int getLesson_total() {
            return lesson_total;
        }

        public void setLesson_total(int lesson_total) {
            this.lesson_total = lesson_total;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getProgress_name() {
            return progress_name;
        }

        public void setProgress_name(String progress_name) {
            this.progress_name = progress_name;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getValidity_period() {
            return validity_period;
        }

        public void setValidity_period(int validity_period) {
            this.validity_period = validity_period;
        }

        public String getWeek_plan() {
            return week_plan;
        }

        public void setWeek_plan(String week_plan) {
            this.week_plan = week_plan;
        }

        public String getLatest_learn_time() {
            return latest_learn_time;
        }

        public void setLatest_learn_time(String latest_learn_time) {
            this.latest_learn_time = latest_learn_time;
        }

        public int getRel_type() {
            return rel_type;
        }

        public void setRel_type(int rel_type) {
            this.rel_type = rel_type;
        }

        public String getLesson_title() {
            return lesson_title;
        }

        public void setLesson_title(String lesson_title) {
            this.lesson_title = lesson_title;
        }
    }
}
