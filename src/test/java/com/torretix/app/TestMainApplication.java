package com.torretix.app;

import android.content.Context;
import java.lang.reflect.Method;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.server.StandInServer;

/**
 * The application as the tests and the start command run it: Robolectric loads it in place of
 * MainApplication. Before the program starts, it writes the app's own host setting (the hosts that
 * QASettingsActivity edits) to point at the stand-in server, which runs once per JVM.
 */
public class TestMainApplication extends MainApplication implements TestLifecycleApplication {

    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) server = StandInServer.start(0);
        return server;
    }

    /** How long the host's media player plays any source: it decodes nothing and plays by the clock. */
    public static final int MEDIA_MILLIS = 10_000;

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
        String host = server().baseUrl();
        getSharedPreferences("hx-app-data", Context.MODE_PRIVATE).edit()
                .putString("host_api", host).putString("host_hx_api", host).putString("host_xcx", host)
                .commit();
        super.onCreate();
    }

    @Override public void beforeTest(Method method) {}

    @Override public void prepareTest(Object test) {}

    @Override
    public void afterTest(Method method) {
        ContextFunctionsKt.stopKoin();
    }
}
