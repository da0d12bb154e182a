// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    /** The HMS account page's action; nothing on this host answers it. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
