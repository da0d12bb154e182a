// Stand-in for the carrier one-tap sign-in SDK com.mobile.auth (not served). No carrier network is
// reachable here, so every token request reports failure.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-tap sign-in entry. Pre-fetching and token requests answer asynchronously on the main
 * thread, and with no carrier network they always fail with CODE_ERROR_NO_SIM_FAIL.
 */
public class PhoneNumberAuthHelper {
    private static final String VENDOR = "none";
    private static final String NO_CARRIER =
            "{\"code\":\"" + ResultCode.CODE_ERROR_NO_SIM_FAIL + "\",\"msg\":\"no carrier network\"}";

    private static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener tokenListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.tokenListener = listener;
        return instance;
    }

    /** Prepares the sign-in page ahead of time; the listener hears whether that worked. */
    public void accelerateLoginPage(int timeoutMillis, final PreLoginResultListener listener) {
        if (listener == null) return;
        handler.post(() -> listener.onTokenFailed(VENDOR, NO_CARRIER));
    }

    /** Shows the sign-in page and asks the carrier for a token; the result goes to the listener. */
    public void getLoginToken(Context context, int timeoutMillis) {
        final TokenResultListener listener = tokenListener;
        if (listener == null) return;
        handler.post(() -> listener.onTokenFailed(NO_CARRIER));
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** Closes the sign-in page; none is ever open here. */
    public void quitLoginPage() {
    }
}
