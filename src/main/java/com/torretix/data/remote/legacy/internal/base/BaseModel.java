package com.torretix.data.remote.legacy.internal.base;

/**
 * Envelope of the legacy Call-based API: {code, msg, err_msg, data}.
 */
public class BaseModel<T> {

    public int code;
    public String msg;
    public String err_msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public T getData() {
        return data;
    }
}
