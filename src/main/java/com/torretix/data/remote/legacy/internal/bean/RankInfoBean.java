/*
 * Request and answer for the day's check-in rank of one course. Request carries the login key,
 * through LoginAreaRequest, and the course id. Response holds the count of users and the ranked
 * entries, filled through its setters.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Today's check-in rank of a course ("task/day/rank").
 */
public class RankInfoBean implements Serializable {

    public static class Request extends LoginAreaRequest implements Serializable {

        /**
         * Fixed at construction, since Request has no setter, so a built request always keeps the
         * course it was made for.
         */
        private String course_id;

        public Request(String key, String course_id) {
            super(key);
            this.course_id = course_id;
        }

        public String getCourse_id() {
            return course_id;
        }
    }

    public static class Response implements Serializable {

        /**
         * How many users checked in today.
         */
        private int number;
        /**
         * Null until set, since nothing initialises it, so an answer without a rank list leaves it
         * null rather than empty.
         */
        private List<RankBean> rank;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        /**
         * One ranked user, known only by user id and child avatar.
         */
        public static class RankBean implements Serializable {

            private String child_avatar;
            private int user_id;

            public String getChild_avatar() {
                return child_avatar;
            }

            public void setChild_avatar(String child_avatar) {
                this.child_avatar = child_avatar;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
