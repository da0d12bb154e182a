// Stand-in for Huawei HMS Core (Huawei's own repository only, not served here): no HMS on this host.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String authorizationCode;
    private final String unionId;

    public AuthHuaweiId(String authorizationCode, String unionId) {
        this.authorizationCode = authorizationCode;
        this.unionId = unionId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getUnionId() {
        return unionId;
    }
}
