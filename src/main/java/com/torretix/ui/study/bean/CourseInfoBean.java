/*
 * Groups one course summary with its list of lessons, both as serializable nested classes of plain
 * fields behind paired accessors. Data comes in only through the setters, which store the given
 * object or list as is, and goes out through the getters. Nothing here orders the lessons, relates
 * total_unit to the size of the list, or computes progress.
 */
package com.torretix.ui.study.bean;

import java.io.Serializable;
import java.util.List;

public class CourseInfoBean implements Serializable {

    /**
     * This CourseBean is the nested class declared below, which shadows the package's top-level
     * CourseBean inside this file; code elsewhere must write CourseInfoBean.CourseBean to reach
     * it.
     */
    private CourseBean course;
    /**
     * Null until set, so callers that iterate over it need a null check.
     */
    private List<LessonsBean> lessons;


    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public static class CourseBean implements Serializable{

        private String course_id;
        private String course_name;
        private int progress;
        private int total_unit;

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

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getTotal_unit() {
            return total_unit;
        }

        public void setTotal_unit(int total_unit) {
            this.total_unit = total_unit;
        }
    }

    public static class LessonsBean implements Serializable {

        private String cover_title;
        private String gid;
        /**
         * Stored as given; the lessons list is not sorted by this value here.
         */
        private int order;
        private String stage_title;
        private String title;
        /**
         * An int, while gid beside it is a String, so the two cannot be compared without a
         * conversion.
         */
        private int unit_id;

        public String getCover_title() {
            return cover_title;
        }

        public void setCover_title(String cover_title) {
            this.cover_title = cover_title;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getStage_title() {
            return stage_title;
        }

        public void setStage_title(String stage_title) {
            this.stage_title = stage_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(int unit_id) {
            this.unit_id = unit_id;
        }
    }
}
