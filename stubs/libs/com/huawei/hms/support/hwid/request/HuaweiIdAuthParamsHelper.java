// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private boolean authorizationCode;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        this.authorizationCode = params.isAuthorizationCode();
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(authorizationCode);
    }
}
