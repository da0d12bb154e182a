/*
 * One request that sets a new password. It carries the cellphone, the password twice and the
 * verification code, all fixed at construction with no setters.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

/**
 * Sets a new password, proven by a verification code ("user/password/update").
 */
public class UpdatePasswordInfo implements Serializable {

    public static class Request implements Serializable {

        private String cellphone;
        private String password;
        /**
         * Stored beside password as given, and nothing here compares the two.
         */
        private String confirm_password;
        private String code;

        public Request(String cellphone, String password, String confirm_password, String code) {
            this.cellphone = cellphone;
            this.password = password;
            this.confirm_password = confirm_password;
            this.code = code;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getPassword() {
            return password;
        }

        public String getConfirm_password() {
            return confirm_password;
        }

        public String getCode() {
            return code;
        }
    }
}
