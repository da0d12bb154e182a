/*
 * Carries the request for evaluation tags and the response that groups them. Request holds only
 * the type, fixed at construction. Response holds two lists with the same group shape, tag_list
 * and teacher_tags, where each group pairs a label with its ValueBean entries of id and text.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The tags offered for an evaluation ("show/tags"): type 1 for a course, 3 for a teacher's review.
 * Each group has a label (key) and its tags (value).
 */
public class EvaluationTagInfo implements Serializable {

    public static class Request implements Serializable {

        private int type;

        public Request(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class Response implements Serializable {

        /**
         * Both lists are null until set and are returned without copying, so a caller should check
         * each one before walking it.
         */
        private List<TagListBean> tag_list;
        private List<TagListBean> teacher_tags;

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagListBean> tag_list) {
            this.tag_list = tag_list;
        }

        public List<TagListBean> getTeacher_tags() {
            return teacher_tags;
        }

        public void setTeacher_tags(List<TagListBean> teacher_tags) {
            this.teacher_tags = teacher_tags;
        }

        public static class TagListBean implements Serializable {

            private String key;
            /**
             * value holds the group's entries in the order they were set. It is null until set,
             * even when key is present.
             */
            private List<ValueBean> value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            public static class ValueBean implements Serializable {

                /**
                 * id is a primitive int, so an absent id reads 0. tag is the text for that id.
                 */
                private int id;
                private String tag;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }
        }
    }
}
