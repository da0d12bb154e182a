/*
 * Wraps a reply holding one staff_id; the sample value is numeric but it is kept as a String, so
 * nothing is parsed here.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

public class RegisteredUrlBean implements Serializable {

    public static class Response implements Serializable {
        /**
         * staff_id : 1110
         */
        private String staff_id;

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }
    }
}
