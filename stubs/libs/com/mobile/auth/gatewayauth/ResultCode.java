// Stand-in for the carrier one-tap sign-in SDK com.mobile.auth (not served). No carrier network is
// reachable here, so every token request reports failure.
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ERROR_NO_SIM_FAIL = "600007";

    private ResultCode() {
    }
}
