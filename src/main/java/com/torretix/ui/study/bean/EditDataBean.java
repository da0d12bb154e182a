/*
 * Pairs a request carrying child_nn, grade, age and u_cellphone with a response that returns one
 * int rel_id, both as serializable nested classes. Request extends LoginAreaRequest, so it also
 * carries whatever that class defines.
 */
package com.torretix.ui.study.bean;

import com.torretix.ui.login.bean.LoginAreaRequest;

import java.io.Serializable;

public class EditDataBean implements Serializable {
    public static class Request extends LoginAreaRequest implements Serializable{
        private String child_nn;
        private int grade;
        private int age;
        private String u_cellphone;

        /**
         * This is the only constructor, so Java generates no no-arg one. It implicitly calls the
         * no-arg constructor of LoginAreaRequest before it sets the four fields.
         */
        public Request(String child_nn, int grade, int age, String u_cellphone) {
            this.child_nn = child_nn;
            this.grade = grade;
            this.age = age;
            this.u_cellphone = u_cellphone;
        }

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
         * Response likewise has only this constructor, so building one always needs a rel_id.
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
