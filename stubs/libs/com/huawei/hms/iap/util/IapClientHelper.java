// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    /** The "returnCode" extra of a result intent, or 1 (unknown) when there is none. */
    public static int parseRespCodeFromIntent(Intent data) {
        return data == null ? 1 : data.getIntExtra("returnCode", 1);
    }
}
