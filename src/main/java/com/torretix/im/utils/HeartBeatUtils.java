package com.torretix.im.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import timber.log.Timber;

/**
 * Signs the logged-in user in to the IM service (Hyphenate) with the account that the login
 * answer carries: the user's name and easemob password.
 */
public class HeartBeatUtils {

    private static final HeartBeatUtils INSTANCE = new HeartBeatUtils();

    public static HeartBeatUtils getInstance() {
        return INSTANCE;
    }

    public void login(String name, String password) {
        EMClient.getInstance().login(name, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Timber.i("IM login: %s", name);
            }

            @Override
            public void onError(int code, String error) {
                Timber.w("IM login failed: %d %s", code, error);
            }
        });
    }
}
