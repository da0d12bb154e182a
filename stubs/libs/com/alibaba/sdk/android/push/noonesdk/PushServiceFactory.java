// Stand-in for the Aliyun push SDK (com.aliyun.ams:alicloud-android-push), which no registry serves.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static PushInitConfig config;
    private static final CloudPushService SERVICE = new CloudPushService();

    /**
     * Only keeps the config, unlike the real init, which starts the push SDK with it.
     */
    public static void init(PushInitConfig initConfig) {
        config = initConfig;
    }

    public static PushInitConfig getConfig() {
        return config;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
