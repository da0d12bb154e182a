/*
 * Serializable request whose key field is read from UserInfoCache when each instance is created
 * and can be replaced later.
 */
package com.torretix.ui.login.bean;

import com.torretix.util.UserInfoCache;

import java.io.Serializable;

public class LoginAreaRequest implements Serializable {

    String key = UserInfoCache.get().getKey();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
