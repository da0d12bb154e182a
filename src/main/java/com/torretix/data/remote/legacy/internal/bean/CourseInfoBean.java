/*
 * Pairs one course summary with its list of lessons, matching the sample JSON shown above the
 * fields. Both nested types are plain Serializable holders with one getter and setter per field,
 * filled by the JSON converter or by callers.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;
import java.util.List;

public class CourseInfoBean implements Serializable {

    /**
     * course : {"course_id":"SW170111-00008","course_name":"多动症测试课程3","total_unit":12,"progress":0}
     * lessons : [{"unit_id":1,"gid":"SW170111-00008-120-001","order":1,"cover_title":"多动症封面标题","title":"多动症测试","stage_title":"多动症阶段"}]
     */

    private CourseBean course;
    /**
     * Null when the reply lacks a lessons key; getLessons hands back this same list, so changes
     * made through it alter the bean.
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

    /**
     * Inside CourseInfoBean the name CourseBean means this nested class, shadowing the top-level
     * CourseBean of the same package, so the course field and its accessors use this type; code
     * elsewhere reaches it as CourseInfoBean.CourseBean.
     */
    public static class CourseBean implements Serializable {
        /**
         * course_id : SW170111-00008
         * course_name : 多动症测试课程3
         * total_unit : 12
         * progress : 0
         */

        private String course_id;
        private String course_name;
        /**
         * No check ties this to the lessons; a LessonsBean.unit_id above total_unit is stored as
         * given.
         */
        private int total_unit;
        private int progress;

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

        public int getTotal_unit() {
            return total_unit;
        }

        public void setTotal_unit(int total_unit) {
            this.total_unit = total_unit;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * One lesson entry with the implicit no-arg constructor; ints default to 0 and Strings to null
     * when keys are missing.
     */
    public static class LessonsBean implements Serializable {
        /**
         * unit_id : 1
         * gid : SW170111-00008-120-001
         * order : 1
         * cover_title : 多动症封面标题
         * title : 多动症测试
         * stage_title : 多动症阶段
         */

        private int unit_id;
        private String gid;
        /**
         * Stored as given and never used for sorting here, so the lessons list keeps the order in
         * which the reply or caller built it.
         */
        private int order;
        private String cover_title;
        private String title;
        private String stage_title;

        public int getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(int unit_id) {
            this.unit_id = unit_id;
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

        public String getCover_title() {
            return cover_title;
        }

        public void setCover_title(String cover_title) {
            this.cover_title = cover_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStage_title() {
            return stage_title;
        }

        public void setStage_title(String stage_title) {
            this.stage_title = stage_title;
        }
    }
}
