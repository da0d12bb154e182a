/*
 * Carries a request that bundles a key for LoginAreaRequest with child_nn, grade, age and
 * u_cellphone, and a reply that holds one int rel_id.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

public class EditDataBean implements Serializable {

    public static class Request extends LoginAreaRequest implements Serializable {
        /**
         * The only constructor. All four fields plus the login area must be supplied together, and
         * key is handed straight to LoginAreaRequest.
         */
        public Request(String key, String child_nn, int grade, int age, String u_cellphone) {
            super(key);
            this.child_nn = child_nn;
            this.grade = grade;
            this.age = age;
            this.u_cellphone = u_cellphone;
        }

        /**
         * child_nn : 姓名
         * grade : 1
         * age : 8
         * u_cellphone : 电话号码
         */

        private String child_nn;
        /**
         * grade and age are primitives, so they always hold a number: a caller with no real value
         * still sends whatever int it passed, such as 0.
         */
        private int grade;
        private int age;
        /**
         * Kept as a String, so leading zeros and symbols in the number stay as passed.
         */
        private String u_cellphone;

        public String getChild_nn() {
            return child_nn;
        }

        public void setChild_nn(String child_nn) {
            this.child_nn = child_nn;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getU_cellphone() {
            return u_cellphone;
        }

        public void setU_cellphone(String u_cellphone) {
            this.u_cellphone = u_cellphone;
        }

    }

    public static class Response implements Serializable {
        /**
         * The only constructor takes rel_id, so there is no no-arg constructor and code creating a
         * Response must supply the value.
         */
        public Response(int rel_id) {
            this.rel_id = rel_id;
        }

        private int rel_id;

        public int getRel_id() {
            return rel_id;
        }

        public void setRel_id(int rel_id) {
            this.rel_id = rel_id;
        }
    }
}
