/*
 * Carries the request and reply of the advisory/service call: the request adds staff_easemob to
 * the LoginAreaRequest fields, and the reply holds just one staff_easemob string.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

public class ConsultingInfo implements Serializable {

    public static class Request extends LoginAreaRequest implements Serializable {
        /**
         * staff_easemob : 1
         */
        private String staff_easemob;

        /**
         * Java inserts an implicit super() here and in the no-arg constructor, so unlike
         * EditDataBean.Request no key is handed to LoginAreaRequest.
         */
        public Request(String staff_easemob) {
            this.staff_easemob = staff_easemob;
        }

        public Request() {
        }

        public String getStaff_easemob() {
            return staff_easemob;
        }

        public void setStaff_easemob(String staff_easemob) {
            this.staff_easemob = staff_easemob;
        }
    }

    public static class Response implements Serializable {
        /**
         * staff_easemob : 1
         */
        private String staff_easemob;

        public String getStaff_easemob() {
            return staff_easemob;
        }

        public void setStaff_easemob(String staff_easemob) {
            this.staff_easemob = staff_easemob;
        }
    }

}
