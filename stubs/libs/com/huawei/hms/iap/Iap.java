// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
