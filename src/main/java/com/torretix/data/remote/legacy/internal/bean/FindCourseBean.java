/*
 * Models the course list that IApiStore.getAllFoundCourse reads inside a BaseModel, and lets one
 * entry also be built from an IApiStore2.ChannelBannerItemResp. The banner constructor copies the
 * image, banner id, jump type, target id and target URL into the entry and leaves the course
 * fields empty. Both nested types are Serializable holders read back through getters and setters.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.IApiStore2;

import java.io.Serializable;
import java.util.List;

public class FindCourseBean implements Serializable {

    public static class Response implements Serializable {

        /**
         * Null when the reply has no courses key; getCourses returns this list itself.
         */
        private List<CoursesBean> courses;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        public static class CoursesBean implements Serializable {
            /**
             * The only declared constructor, so every entry made in code with new comes from a
             * banner item; course_id, course_name, price and the counts stay null or 0 after it.
             */
            public CoursesBean(IApiStore2.ChannelBannerItemResp itemResp) {
                this.course_img = itemResp.getBannerImage();
                this.bannerId = itemResp.getBannerId();
                // getJumpType gives a reference value that can be null, and assigning null to the
                // int field would throw on unboxing, so a missing jump type becomes 1: null gives
                // 1, a value of 3 gives 3.
                if (itemResp.getJumpType() == null) {
                    this.clickBannerJumpType = 1;
                } else {
                    this.clickBannerJumpType = itemResp.getJumpType();
                }
                // Target id and URL are copied as returned, with no null checks.
                this.mini_id = itemResp.getTargetId();
                this.jump_url = itemResp.getTargetUrl();
            }

            /**
             * course_id : SW160430-3
             * course_name : 艺创美声
             * rel_type : 2
             * total_lessons : 90
             * total_people : 31628
             * is_free : 1
             */

            private String course_id;
            private String course_name;
            private String course_img;
            private int rel_type;
            private int total_lessons;
            private int total_people;
            private int is_free;
            private int price;

            /**
             * Starts true; within this class only setFromChannel changes it.
             */
            private boolean fromChannel = true;
            private String jump_url;
            private String mini_id;
            private long bannerId;
            /**
             * Holds the resolved jump type, 1 when the banner gave none; setClickBannerJumpType
             * can overwrite it.
             */
            private int clickBannerJumpType;

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCourse_img() {
                return course_img;
            }

            public void setCourse_img(String course_img) {
                this.course_img = course_img;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public int getRel_type() {
                return rel_type;
            }

            public void setRel_type(int rel_type) {
                this.rel_type = rel_type;
            }

            public int getTotal_lessons() {
                return total_lessons;
            }

            public void setTotal_lessons(int total_lessons) {
                this.total_lessons = total_lessons;
            }

            public int getTotal_people() {
                return total_people;
            }

            public void setTotal_people(int total_people) {
                this.total_people = total_people;
            }

            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getMini_id() {
                return mini_id;
            }

            public void setMini_id(String mini_id) {
                this.mini_id = mini_id;
            }

            public boolean isFromChannel() {
                return fromChannel;
            }

            public void setFromChannel(boolean fromChannel) {
                this.fromChannel = fromChannel;
            }

            public long getBannerId() {
                return bannerId;
            }

            public void setBannerId(long bannerId) {
                this.bannerId = bannerId;
            }

            public int getClickBannerJumpType() {
                return clickBannerJumpType;
            }

            public void setClickBannerJumpType(int clickBannerJumpType) {
                this.clickBannerJumpType = clickBannerJumpType;
            }
        }

    }
}
