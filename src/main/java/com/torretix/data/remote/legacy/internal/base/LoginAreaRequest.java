package com.torretix.data.remote.legacy.internal.base;

import com.torretix.app.di.InternalInjector;

import java.io.Serializable;

/**
 * Base of the legacy request bodies: each one carries the current user's key.
 */
public class LoginAreaRequest implements Serializable {

    /**
     * The key is read from the stored user when this object is built, not when it is sent.
     */
    String key;

    public LoginAreaRequest() {
        this(InternalInjector.INSTANCE.getPrefs().getKey());
    }

    public LoginAreaRequest(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
