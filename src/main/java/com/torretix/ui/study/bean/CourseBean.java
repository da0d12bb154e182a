/*
 * Carries a list of course records, each a serializable CoursesInfoBean made of plain fields
 * behind paired accessors, with no checks and no derived values. The outer class only wraps that
 * list. The nested class is static, so its records exist and serialize without an outer instance.
 * Neither class declares a serialVersionUID, so Java serialization computes one from the class
 * shape, and adding, removing or renaming a member makes earlier serialized copies unreadable.
 */
package com.torretix.ui.study.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable{


    /**
     * Null until setCourses_info is called. The list is stored and returned as the same reference,
     * so changes made through either side show in both.
     */
    private List<CoursesInfoBean> courses_info;

    public List<CoursesInfoBean> getCourses_info() {
        return courses_info;
    }

    public void setCourses_info(List<CoursesInfoBean> courses_info) {
        this.courses_info = courses_info;
    }

    public static class CoursesInfoBean implements Serializable{

        private int classroom_id;
        /**
         * Held as a long, unlike the int fields around it, so values beyond the int range fit;
         * this class fixes no unit for it.
         */
        private long classroom_on_time;
        private int classroom_state;
        private String course_id;
        private String course_name;
        private String cover_img;
        private int lesson_total;
        private int progress;
        private String progress_name;
        /**
         * Primitive boolean read through isStatus, so it is false until set.
         */
        private boolean status;

        private int validity_period;
        private String week_plan;
        /**
         * Kept as a String, so no date parsing or format check happens here.
         */
        private String latest_learn_time;

        /**
         * rel_id is a String here, while EditDataBean.Response keeps its rel_id as an int, so
         * moving a value between them needs a conversion.
         */
        private String rel_id;

        public String getRel_id() {
            return rel_id;
        }

        public void setRel_id(String rel_id) {
            this.rel_id = rel_id;
        }

        /**
         * Declared after the rel_id accessors; its position has no effect, and like the other int
         * fields it is 0 until set.
         */
        private int  rel_type;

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
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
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
    }
}
