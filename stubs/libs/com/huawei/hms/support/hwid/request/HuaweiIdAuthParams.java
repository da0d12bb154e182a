// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(false);

    private final boolean authorizationCode;

    HuaweiIdAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public boolean isAuthorizationCode() {
        return authorizationCode;
    }
}
