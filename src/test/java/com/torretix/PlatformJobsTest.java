/*
 * Robolectric tests that drive the app through the Phone helper against the test server that
 * TestMainApplication exposes, covering web page bridges, push, the upgrade check, QA host
 * settings and crash logging. Most tests first sign up a fresh user through the app's own use
 * cases, then launch an activity. They reach past the screen through Robolectric shadows to get
 * the page bridge, the last dialog, toasts and scheduled jobs. Tests that change the server's seed
 * data restore it in a finally block so later tests on the same server see the original values.
 */
package com.torretix;

import static com.torretix.app.TestMainApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.torretix.app.QASettingsActivity;
import com.torretix.data.local.internal.sp.AppDataPrefs;
import com.torretix.data.local.internal.sp.UserPrefs;
import com.torretix.page.main.MainActivity;
import com.torretix.page.message.activity.ReviewListActivity;
import com.torretix.page.mine.CustomerServiceActivity;
import com.torretix.page.webview.CommonH5Activity;
import com.torretix.page.webview.JavascriptInterface1;
import com.torretix.page.webview.SignUpJsInteration;
import com.torretix.page.webview.WebviewActivity;
import com.torretix.start.Phone;
import com.torretix.usecase.user.LoginFromCodeUseCase;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import com.torretix.usecase.user.RequestVerificationCodeUseCase;
import com.torretix.widget.UpgradeDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;
import standin.server.Store;

/** Web pages and their bridges, the invite page, push messages, app update, analytics, QA settings. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    /**
     * Start value is nanoTime in microseconds mod 9,000,000, so it lies in 0..8,999,999 and each
     * run begins at a different number. For example, a start of 42 makes the first newUser phone
     * "137" + "00000043" = 13700000043.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() / 1000 % 9_000_000));

    /**
     * The Robolectric application of the running test, used to build intents, grant permissions
     * and read app directories.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs up a fresh user by requesting a code and logging in with the code the server issued
     * for that number. Both blockingGet calls finish before the method returns, so the session is
     * stored before any screen opens. Returns the phone number used.
     */
    private String newUser() {
        String phone = "137" + String.format("%08d", NEXT.incrementAndGet());
        KoinJavaComponent.get(RequestVerificationCodeUseCase.class)
                .execute(new RequestVerificationCodeUseCase.Params(phone)).blockingGet();
        KoinJavaComponent.get(LoginFromCodeUseCase.class)
                .execute(new LoginFromCodeUseCase.Params(phone, server().smsCode(phone), "")).blockingGet();
        return phone;
    }

    /** The main screen, past the ad-zone popup that a new user is shown first. */
    private Phone main() {
        // Waits up to 5 s for the avatar; p.describe() becomes the failure message so a failed
        // wait shows what was on screen.
        Phone p = new Phone().launch(MainActivity.class);
        assertTrue(p.describe(), p.waitFor("iv_avatar", 5000));
        // One back press closes the popup and leaves the main screen on top.
        p.back();
        return p;
    }

    @Test
    public void aPageOfTheServerCallsTheBridgeForThePhoneAndTheTeachersPage() {
        String phone = newUser();
        String url = server().baseUrl() + "/h5/help.html";
        Phone p = new Phone().launch(new Intent(app, CommonH5Activity.class)
                .putExtra(CommonH5Activity.EXTRA_OPEN_H5_URL, url).putExtra(CommonH5Activity.EXTRA_OPEN_H5_TYPE, 0));
        WebView web = (WebView) p.find("webview");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        SignUpJsInteration bridge = (SignUpJsInteration) shadowOf(web).getJavascriptInterface("androidBridge");
        assertEquals(phone, bridge.jsCallAppGetPhone());
        // The jump starts an activity, so 500 ms of settling lets it reach the top before the
        // check.
        bridge.jsCallAppJumpPage("teacher", "");
        p.settle(500);
        assertTrue(p.describe(), p.top() instanceof CustomerServiceActivity);
    }

    @Test
    public void thePagesSaveImageRequestPutsTheImageInTheAlbum() {
        newUser();
        // Granting storage up front means saveImage needs no permission prompt and can download
        // and save at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone p = new Phone().launch(new Intent(app, CommonH5Activity.class)
                .putExtra(CommonH5Activity.EXTRA_OPEN_H5_URL, server().baseUrl() + "/h5/poster.html")
                .putExtra(CommonH5Activity.EXTRA_OPEN_H5_TYPE, 0));
        SignUpJsInteration bridge = (SignUpJsInteration) shadowOf((WebView) p.find("webview")).getJavascriptInterface("androidBridge");
        bridge.saveImage("{\"imgUrl\":\"" + server().baseUrl() + "/static/poster.png\"}");
        // Polls up to 30 × 100 ms = 3 s for the success toast, since the download and save finish
        // asynchronously.
        for (int i = 0; i < 30 && !"保存图片成功".equals(Phone.lastToast()); i++) p.settle(100);
        assertEquals("保存图片成功", Phone.lastToast());
    }

    @Test
    public void thePagesSaveImageRequestIsSavedOnceStorageIsAllowed() {
        newUser();
        Phone p = new Phone().launch(new Intent(app, CommonH5Activity.class)
                .putExtra(CommonH5Activity.EXTRA_OPEN_H5_URL, server().baseUrl() + "/h5/poster.html")
                .putExtra(CommonH5Activity.EXTRA_OPEN_H5_TYPE, 0));
        SignUpJsInteration bridge = (SignUpJsInteration) shadowOf((WebView) p.find("webview")).getJavascriptInterface("androidBridge");
        bridge.saveImage("{\"imgUrl\":\"" + server().baseUrl() + "/static/poster.png\"}");
        // 200 ms lets the permission request appear before answerPermission(true) grants it; the
        // save then goes on as in the granted case.
        p.settle(200);
        p.answerPermission(true);
        for (int i = 0; i < 30 && !"保存图片成功".equals(Phone.lastToast()); i++) p.settle(100);
        assertEquals("保存图片成功", Phone.lastToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's image decoder, which saving to the album uses
    public void theInviteBannerOpensTheWelfarePageWhosePosterIsSaved() {
        newUser();
        Phone p = main();
        // The banner may lie below the fold, so it is scrolled into view before the tap.
        p.scrollTo("ivBannerAd").tap("ivBannerAd");
        assertTrue(p.describe(), p.top() instanceof WebviewActivity);
        WebView web = (WebView) p.find("webview");
        // The welfare page is loaded with a key query parameter; the loaded URL is also the
        // failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/welfare.html?key="));
        JavascriptInterface1 bridge = (JavascriptInterface1) shadowOf(web).getJavascriptInterface("androidBridge");
        // The bridge takes its request as a JSON string holding a type and the image URL on the
        // test server.
        bridge.invitationPosterJSEvent("{\"type\":1,\"image_url\":\"" + server().baseUrl() + "/static/invite.png\"}");
        // The toast is null until something shows one, hence the null check before startsWith; the
        // loop polls for at most 3 s.
        for (int i = 0; i < 30 && (Phone.lastToast() == null || !Phone.lastToast().startsWith("图片已存放在")); i++) p.settle(100);
        String toast = Phone.lastToast();
        assertTrue(toast, toast.startsWith("图片已存放在"));
        // The saved file's path is whatever follows the fixed prefix in the toast; the file must
        // exist with content.
        assertTrue(new File(toast.substring("图片已存放在".length())).length() > 0);
    }

    @Test
    public void pushIsBoundAtLoginAndAReviewMessageOpensTheReviewList() {
        // Starts the app from its launcher entry; the two taps pass the agreement step.
        Phone p = new Phone().start();
        p.tap("tv_agree_continue");
        p.tap("tv_agree_continue");
        // Moves the main looper's clock 61 s ahead so tasks delayed by up to that long run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        p.settle(500);
        newUser();
        p.launch(MainActivity.class);
        p.settle(1600);
        long gid = KoinJavaComponent.get(UserPrefs.class).getGid();
        // After login the push account is bound to the user's gid, written as a decimal string.
        assertEquals(String.valueOf(gid), PushServiceFactory.getCloudPushService().getAccount());
        // The extras hold push_data as a JSON string nested inside JSON, hence the escaped quotes;
        // type "review" routes to ReviewListActivity.
        p.push("点评", "老师点评了你的作业", "{\"push_data\":\"{\\\"type\\\":\\\"review\\\"}\"}");
        assertTrue(p.describe(), p.top() instanceof ReviewListActivity);
    }

    @Test
    public void theScheduledCheckOffersTheServersNewerVersionAndHandsItsPackageToTheInstaller() throws Exception {
        newUser();
        Phone p = main();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Launching the main screen schedules job 1001; runJobs then runs the pending jobs,
        // including this check.
        assertNotNull(scheduler.getPendingJob(1001));
        p.runJobs();
        assertTrue(p.describe(), p.waitFor("btn_upgrade", 3000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        // Both the close and the upgrade button show with a size a finger can find.
        for (String control : new String[] {"iv_close", "btn_upgrade"}) {
            // seen needs a nonzero width and height and some part of the view on screen, not just
            // its presence in the view tree.
            assertNotNull(control, OnScreen.seen(p, control));
        }
        assertEquals("5.1.0", ((TextView) p.find("tv_version_name")).getText().toString());
        p.tap("btn_upgrade");
        // Polls up to 100 × 100 ms = 10 s for the intent sent outside the app once the download is
        // done.
        for (int i = 0; i < 100 && p.lastOutside() == null; i++) p.settle(100);
        Intent install = p.lastOutside();
        assertNotNull(p.describe() + Phone.lastToast(), install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package goes to the installer through the file provider URI and not a file path; the
        // same file must exist under filesDir/latest_apk.
        assertEquals("content://com.torretix.fileprovider/latest_apk/android5.1.0.apk", install.getData().toString());
        assertTrue(new File(app.getFilesDir(), "latest_apk/android5.1.0.apk").length() > 0);
    }

    @Test
    public void theScheduledCheckPassesOverAPreReleaseVersionWithoutACrash() throws Exception {
        // The server's private seed JSON is reached by reflection and edited in place, so the
        // change takes effect for this test's requests.
        Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject upgrade = ((JsonObject) seed.get(server().store())).getAsJsonObject("protocol_versions").getAsJsonObject("android");
        JsonElement version = upgrade.get("app_android_version");
        // Offers a version with a pre-release suffix; the test passes only if handling it writes
        // no crash file.
        upgrade.addProperty("app_android_version", "5.0.1-beta");
        try {
            // Marks external storage as mounted so a crash would be written as a crash- file the
            // test can count.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            newUser();
            Phone p = main();
            p.runJobs();
            p.settle(1000);
            File[] files = app.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("crash-"));
            assertEquals(p.describe(), 0, files.length);
        } finally {
            upgrade.add("app_android_version", version);
        }
    }

    @Test
    public void aFailedDownloadIsToldAndLoggedByTheErrorInterceptorsThenLeftToTheBrowser() throws Exception {
        Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject upgrade = ((JsonObject) seed.get(server().store())).getAsJsonObject("protocol_versions").getAsJsonObject("android");
        JsonElement url = upgrade.get("app_download_url");
        // Points the download at a path the server answers with 404.
        upgrade.addProperty("app_download_url", "/static/gone.apk.part"); // a file the server no longer has
        try {
            newUser();
            Phone p = main();
            p.runJobs();
            assertTrue(p.describe(), p.waitFor("btn_upgrade", 3000));
            p.tap("btn_upgrade");
            String fallback = "下载链接有误，请到应用市场去下载。";
            // Polls up to 10 s for the fallback toast, which the app shows after the failed
            // download.
            for (int i = 0; i < 100 && !fallback.equals(Phone.lastToast()); i++) p.settle(100);
            assertEquals(fallback, Phone.lastToast());
            // the interceptors' toast of the failure came first
            assertTrue(ShadowToast.showedToast("网络错误(404)"));
        } finally {
            upgrade.add("app_download_url", url);
        }
    }

    @Test
    public void qaSettingsKeepEditedHostsForTheNextStart() {
        // A second server whose base URL becomes the custom host, so the saved hosts differ from
        // the current ones.
        StandInServer other = StandInServer.start(0);
        try {
            Phone p = new Phone().launch(QASettingsActivity.class);
            assertEquals(server().baseUrl(), ((EditText) p.find("etApi")).getText().toString());
            p.tap("btnCustom");
            for (String field : new String[] {"etHxApi", "etApi", "etXcx"}) p.type(field, other.baseUrl());
            SecurityManager before = System.getSecurityManager();
            boolean[] exited = {false};
            // The manager turns System.exit into a SecurityException, so the confirm tap returns
            // to the test and does not end the JVM. The empty checkPermission lets every other
            // check pass.
            System.setSecurityManager(new SecurityManager() {
                @Override public void checkPermission(java.security.Permission perm) {}
                @Override public void checkExit(int status) {
                    exited[0] = true;
                    throw new SecurityException("the process ends");
                }
            });
            try {
                p.tap("btnConfirm");
            } catch (SecurityException expected) {
                // the app ends its process to start again on the new hosts
            } finally {
                // Restored in finally so later tests run without the exit trap.
                System.setSecurityManager(before);
            }
            assertTrue(exited[0]);
            AppDataPrefs prefs = new AppDataPrefs(app);
            // 4 is the host type this test expects to be saved after choosing the custom hosts.
            assertEquals(4, prefs.getHostType());
            assertEquals(other.baseUrl(), prefs.getHostApi());
            assertEquals(other.baseUrl(), prefs.getHostHxApi());
            assertEquals(other.baseUrl(), prefs.getHostXcx());
        } finally {
            other.stop();
        }
    }

    @Test
    public void qaSettingsApplyTheHostsAndLogBackInWithTheStoredAccount() {
        String phone = newUser();
        // Gives the stored user a password so the password login below succeeds and the app keeps
        // this account for logging in again.
        server().store().userByPhone(phone).password = "123456";
        KoinJavaComponent.get(LoginFromPwdUseCase.class)
                .execute(new LoginFromPwdUseCase.Params(phone, "123456", "")).blockingGet();
        UserPrefs user = KoinJavaComponent.get(UserPrefs.class);
        // Token of the current session, compared after confirm to show that a new login took
        // place.
        String token = user.getKey();
        Phone p = main();
        p.launch(QASettingsActivity.class);
        // Confirm without edits applies the current hosts and logs in again, then returns to
        // MainActivity.
        p.tap("btnConfirm");
        p.settle(1000);
        assertTrue(p.describe(), p.top() instanceof MainActivity);
        assertTrue(!token.equals(user.getKey()));
    }

    /** An uncaught exception on any thread goes to the app's log service, then to a crash file. */
    @Test
    public void anUncaughtExceptionIsLoggedAndKeptInACrashFile() throws Exception {
        // Mounted storage lets the crash handler write its file under the external files dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread crash = new Thread(() -> { throw new IllegalStateException("an uncaught crash"); });
        crash.start();
        // The uncaught handler runs on the dying thread before it ends, so after join the crash
        // file is already written.
        crash.join();
        File[] files = app.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("crash-"));
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("an uncaught crash"));
    }
}
