// Stand-in for the carrier one-tap sign-in SDK com.mobile.auth (not served). No carrier network is
// reachable here, so every token request reports failure.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
