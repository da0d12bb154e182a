// Stand-in for the Aliyun push SDK (com.aliyun.ams:alicloud-android-push), which no registry serves.
// There is no push server here: each call records its state on this device and answers at once.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {

    private String deviceId;
    private String account;
    private boolean pushOn = true;

    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void turnOnPushChannel(CommonCallback callback) {
        pushOn = true;
        callback.onSuccess("on");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        pushOn = false;
        callback.onSuccess("off");
    }

    public boolean isPushOn() {
        return pushOn;
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (deviceId == null) {
            callback.onFailed("NOT_REGISTERED", "device is not registered");
            return;
        }
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess("");
    }

    public String getAccount() {
        return account;
    }
}
