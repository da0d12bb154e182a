package com.torretix.app;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import hx.infrastructure.android.app.ActivityStackManager;
import hx.infrastructure.android.lifecycle.LiveEventBus;
import org.greenrobot.eventbus.EventBus;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import com.torretix.start.Phone;
import com.torretix.start.PhoneWechat;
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
        // The display draws its frames as the phone's time passes, one every 50 ms (a slow phone's pace, which the
        // host keeps up with), rather than at once on each request, which made an endless animation (a barrage)
        // hold time still.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(50));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
        String host = server().baseUrl();
        getSharedPreferences("hx-app-data", Context.MODE_PRIVATE).edit()
                .putString("host_api", host).putString("host_hx_api", host).putString("host_xcx", host)
                .commit();
        phoneApps();
        // The phone's system gives each process its handler of uncaught exceptions before the app starts (it logs
        // them and ends the process); here the host prints them, as the JVM does with no handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
        startProviders();
        retrofitOnThePhone();
        super.onCreate();
    }

    /**
     * On a phone Retrofit hands the results of enqueued calls to the main thread: it tells the phone
     * by its VM's name, which it reads once, when it loads.
     */
    private static void retrofitOnThePhone() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestMainApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The system's part at the process's start: the content providers that the manifest declares. */
    @SuppressWarnings("unchecked")
    private void startProviders() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone's own gallery and camera, which answer the app's picture requests (Phone.answerPicture),
     * and WeChat, installed (PhoneWechat).
     */
    private void phoneApps() {
        PhoneWechat.install();
        ShadowPackageManager pm = Shadows.shadowOf(getPackageManager());
        ComponentName gallery = new ComponentName("phone.gallery", "phone.gallery.Pick");
        ComponentName camera = new ComponentName("phone.camera", "phone.camera.Capture");
        pm.addActivityIfNotPresent(gallery);
        pm.addActivityIfNotPresent(camera);
        IntentFilter pick = new IntentFilter();
        pick.addAction(Intent.ACTION_OPEN_DOCUMENT);
        pick.addAction(Intent.ACTION_PICK);
        pick.addAction(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            pick.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        pm.addIntentFilterForActivity(gallery, pick);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, capture);
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = ProcessLifecycleOwner.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Override public void beforeTest(Method method) {}

    @Override public void prepareTest(Object test) {}

    @Override
    public void afterTest(Method method) {
        Phone.end();
        ContextFunctionsKt.stopKoin();
        // A test's end is the process's end: the event buses, with the activities still registered on
        // them and the last event of each kind, go with it.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field events = LiveEventBus.class.getDeclaredField("map");
            events.setAccessible(true);
            ((java.util.Map<?, ?>) events.get(LiveEventBus.INSTANCE)).clear();
            // and the activities the process kept on its stack,
            Field activities = ActivityStackManager.class.getDeclaredField("activityStack");
            activities.setAccessible(true);
            ((java.util.List<?>) activities.get(ActivityStackManager.getAppManager())).clear();
            // and the file provider's roots, which name this test's own data folder.
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // and the process's lifecycle, which the next process's provider starts again.
            Object process = ProcessLifecycleOwner.get();
            for (String counter : new String[] {"mStartedCounter", "mResumedCounter"}) field(counter).setInt(process, 0);
            for (String sent : new String[] {"mPauseSent", "mStopSent"}) field(sent).setBoolean(process, true);
            field("mRegistry").set(process, new LifecycleRegistry(ProcessLifecycleOwner.get()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
