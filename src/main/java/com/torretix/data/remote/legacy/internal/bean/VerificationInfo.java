package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

/**
 * Asks the server to send a verification code to a cellphone ("user/verification").
 */
public class VerificationInfo implements Serializable {

    public static class Request implements Serializable {

        private String cellphone;

        public Request(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getCellphone() {
            return cellphone;
        }
    }
}
