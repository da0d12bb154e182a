/*
 * Holds one string, staff_easemob, in a serializable nested Response; the outer class has no state
 * of its own and only groups it.
 */
package com.torretix.ui.study.bean;

import java.io.Serializable;

public class ConsultingInfo implements Serializable {
    public static class Response implements Serializable{
        private String staff_easemob;

        public String getStaff_easemob() {
            return staff_easemob;
        }

        public void setStaff_easemob(String staff_easemob) {
            this.staff_easemob = staff_easemob;
        }
    }
}
