/*
 * Holds the request and response data of a course's introduction page as plain objects with fields
 * and accessors. Request is built once with the course id and type and has no setters. Response
 * and its nested ImgBean and GoodsBean are filled field by field and read through getters. Every
 * class here implements Serializable, and Response can be serialized only because the element
 * types of its two lists are serializable too.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A course's introduction page ("course/details"); the same request joins the course
 * ("classroom/add").
 */
public class CourseDetailInfoBean implements Serializable {

    /**
     * type is 1 normally and 2 when the course is opened from the expired-course list.
     */
    public static class Request implements Serializable {

        /**
         * Both fields are set only by the constructor, so a Request cannot change after it is
         * built.
         */
        private String course_id;
        private int type;

        public Request(String course_id, int type) {
            this.course_id = course_id;
            this.type = type;
        }

        public String getCourse_id() {
            return course_id;
        }

        public int getType() {
            return type;
        }
    }

    public static class Response implements Serializable {

        /**
         * No field has an initial value. Until set, the int fields read 0 and the String and List
         * fields read null, so callers must handle a null goods or introduce_course_img list.
         */
        private String course_name;
        private String course_img;
        private String goods_img;
        private List<ImgBean> introduce_course_img;
        private String video_url;
        private int total_people;
        private int rel_type;
        private int status;
        private int classroom_state;
        private String jump_url;
        private String mini_id;
        private int sign;
        private List<GoodsBean> goods;

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_img() {
            return course_img;
        }

        public void setCourse_img(String course_img) {
            this.course_img = course_img;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * Response. The same holds for getGoods.
         */
        public List<ImgBean> getIntroduce_course_img() {
            return introduce_course_img;
        }

        public void setIntroduce_course_img(List<ImgBean> introduce_course_img) {
            this.introduce_course_img = introduce_course_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getTotal_people() {
            return total_people;
        }

        public void setTotal_people(int total_people) {
            this.total_people = total_people;
        }

        public int getRel_type() {
            return rel_type;
        }

        public void setRel_type(int rel_type) {
            this.rel_type = rel_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getClassroom_state() {
            return classroom_state;
        }

        public void setClassroom_state(int classroom_state) {
            this.classroom_state = classroom_state;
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

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One picture of the introduction, with its size in px.
         */
        public static class ImgBean implements Serializable {

            /**
             * width and height stay 0 until set, so any ratio taken from them needs a guard
             * against a zero width.
             */
            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

        }

        /**
         * A product on sale: type is its length in months, price in yuan.
         */
        public static class GoodsBean implements Serializable {

            /**
             * product_id and sub_product_id are primitive longs, so they read 0 rather than null
             * when never set.
             */
            private long product_id;
            private long sub_product_id;
            /**
             * price is a double, so a value such as 9.9 may not be stored exactly, and sums or
             * comparisons of prices carry binary rounding.
             */
            private double price;
            private int type;
            private String youzan_url;

            public long getProduct_id() {
                return product_id;
            }

            public void setProduct_id(long product_id) {
                this.product_id = product_id;
            }

            public long getSub_product_id() {
                return sub_product_id;
            }

            public void setSub_product_id(long sub_product_id) {
                this.sub_product_id = sub_product_id;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getYouzan_url() {
                return youzan_url;
            }

            public void setYouzan_url(String youzan_url) {
                this.youzan_url = youzan_url;
            }

        }
    }
}
