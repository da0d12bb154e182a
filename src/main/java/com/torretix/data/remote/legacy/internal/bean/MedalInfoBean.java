/*
 * Wraps one earned medal's response data in a nested Response class that has fields and accessors
 * only.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

/**
 * A medal (certificate) the user earned: its image, title and when it was granted (ms).
 */
public class MedalInfoBean implements Serializable {

    public static class Response implements Serializable {

        private String badge_img;
        private String title;
        /**
         * create_time is a boxed Long and may be null, and unboxing a null into a long throws
         * NullPointerException. badge_name and days have getters but no setters.
         */
        private Long create_time;
        private String badge_name;
        private int days;

        public String getBadge_name() {
            return badge_name;
        }

        public int getDays() {
            return days;
        }

        public String getBadge_img() {
            return badge_img;
        }

        public void setBadge_img(String badge_img) {
            this.badge_img = badge_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(Long create_time) {
            this.create_time = create_time;
        }
    }
}
