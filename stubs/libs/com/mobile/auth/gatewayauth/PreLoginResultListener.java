// Stand-in for the carrier one-tap sign-in SDK com.mobile.auth (not served). No carrier network is
// reachable here, so every token request reports failure.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
