/*
 * Holds the open_id, scene, template_id and rel_id of one request as a serializable class
 * extending LoginAreaRequest. No constructor is declared, so the default one leaves the strings
 * null and scene at 0 until the setters run.
 */
package com.torretix.ui.study.bean;

import com.torretix.ui.login.bean.LoginAreaRequest;

import java.io.Serializable;

public class SubscribeMessageBean implements Serializable {
    public static class Request extends LoginAreaRequest implements Serializable {

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        private String open_id;
        private int scene;
        private String template_id;
        /**
         * rel_id is a String here, matching CourseBean's CoursesInfoBean rather than the int in
         * EditDataBean.Response.
         */
        private String rel_id;

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        public String getRel_id() {
            return rel_id;
        }

        public void setRel_id(String rel_id) {
            this.rel_id = rel_id;
        }
    }
}
