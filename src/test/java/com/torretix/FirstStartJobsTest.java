/*
 * Robolectric tests that drive the app through a Phone helper: it starts the app, taps by id name
 * or by text, lets time pass and reports the top activity, and OnScreen checks what is visible.
 * They cover the two-step consent (MinorDialog, then ProtocolDialog) leading to PreLoginActivity
 * and being remembered on the next start, and the deferred fetch of protocol addresses from the
 * test server. They also cover the guest PreviewActivity after refusing, a preview card keeping
 * its cover after scrolling, the medal splash for a recent medal, and a consent link opening
 * ProtocolDetailActivity.
 */
package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.privenix.privacy.dialog.MinorDialog;
import com.privenix.privacy.protocol.ProtocolDetailActivity;
import com.privenix.privacy.protocol.ProtocolDialog;
import com.privenix.privacy.protocol.ProtocolManager;
import com.torretix.app.TestMainApplication;
import com.torretix.data.local.internal.sp.UserConfigPrefs;
import com.torretix.page.login.PreLoginActivity;
import com.torretix.page.mine.metals.MetalSplashActivity;
import com.torretix.preview.PreviewActivity;
import com.torretix.start.Phone;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The first start, consent, the guest preview, the medal splash and the protocols. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartJobsTest {

    @Test
    public void agreeingToBothLeadsToLoginIsRememberedAndRunsTheDeferredSetUp() {
        // The first start shows the minor dialog; agreeing there brings up the protocol dialog,
        // and agreeing again completes consent.
        Phone phone = new Phone().start();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MinorDialog);
        phone.tap("tv_agree_continue");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        phone.tap("tv_agree_continue");
        // 1600 ms gives the app time to move on to the next activity before the top activity is
        // checked.
        phone.settle(1600);
        assertEquals(PreLoginActivity.class, phone.top().getClass());

        // 30-60 s later the deferred set-up asks the server for the protocols' newest addresses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Idling past the upper end of the window starts the request; settling afterwards lets the
        // reply be applied before the URL is read.
        phone.settle(1500);
        assertEquals(TestMainApplication.server().baseUrl() + "/h5/service-protocol.html",
                ProtocolManager.INSTANCE.getServiceProtocolUrl());

        // A second start must skip both dialogs, which shows that consent was stored; the latest
        // dialog is still the old, dismissed one, hence the check on isShowing.
        Phone again = new Phone().start();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        again.settle(1600);
        assertEquals(PreLoginActivity.class, again.top().getClass());
    }

    @Test
    public void refusingShowsTheGuestPreviewWhoseTapAsksAgainThenLeadsToLogin() {
        Phone phone = new Phone().start();
        // Refusing consent leads to the guest preview instead of login.
        phone.tap("tv_reject_app");
        phone.settle(1600);
        assertEquals(PreviewActivity.class, phone.top().getClass());
        // Waits up to 5000 ms for tv_username to be visible; describe() supplies the failure
        // message with the screen's contents.
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "tv_username", 5000));
        RecyclerView tasks = (RecyclerView) phone.find("rv_task_square");
        // A non-empty task list shows the preview has loaded its data.
        assertTrue(tasks.getAdapter().getItemCount() > 0);

        assertNotNull(phone.describe(), OnScreen.seen(phone, "学习"));
        // Tapping the 学习 entry as a guest brings the consent dialogs back.
        phone.tap("学习");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MinorDialog);
        phone.tap("tv_agree_continue");
        // After both agreements the app goes straight to login, with no settle in between.
        phone.tap("tv_agree_continue");
        assertEquals(PreLoginActivity.class, phone.top().getClass());
    }

    /** A card of the guest preview scrolled just off a short phone's screen and back keeps its cover. */
    @Test
    @Config(qualifiers = "+h480dp")
    public void previewCardScrolledBackKeepsItsCover() {
        Phone phone = new Phone().start();
        phone.tap("tv_reject_app");
        phone.settle(1600);
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "tv_username", 5000));
        phone.settle(1000);
        RecyclerView tasks = (RecyclerView) phone.find("rv_task_square");
        View cover = tasks.getChildAt(0).findViewById(R.id.iv_cover);
        assertNotNull(cover.getBackground());
        Object shown = cover.getBackground();
        // One and a half card heights (a 300 px card gives 450 px) moves the first card completely
        // off the short screen.
        int row = tasks.getChildAt(0).getHeight() * 3 / 2;
        tasks.scrollBy(0, row);
        phone.settle(200);
        tasks.scrollBy(0, -row);
        phone.settle(200);
        // The same view object and the same background object mean the card came back without its
        // cover being rebuilt or replaced.
        assertSame(cover, tasks.getChildAt(0).findViewById(R.id.iv_cover));
        assertSame(shown, cover.getBackground());
    }

    @Test
    public void aRecentMedalShowsTheMedalSplashBeforeLogin() {
        // Stores a medal record before start, with createTime set to now so the medal counts as
        // recent.
        UserConfigPrefs prefs = new UserConfigPrefs(RuntimeEnvironment.getApplication());
        prefs.setRecentlyGetMetalInfo("{\"badge\":{\"badgeName\":\"坚持之星\",\"createTime\":"
                + System.currentTimeMillis() + "},\"badgeUserList\":[{\"nickName\":\"小明\"}]}");
        Phone phone = new Phone().start();
        phone.tap("tv_agree_continue");
        phone.tap("tv_agree_continue");
        phone.settle(1600);
        // Once consent is given, a recent medal leads to the medal splash instead of the login
        // screen.
        assertEquals(MetalSplashActivity.class, phone.top().getClass());
        assertTrue(phone.waitFor("坚持之星", 1000));
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "imgIcon", 1000));
    }

    @Test
    public void theConsentLinkOpensTheProtocolThatProtocolManagerHolds() {
        Phone phone = new Phone().start();
        // Only the first agreement is tapped, so the protocol dialog with its intro text is now
        // showing.
        phone.tap("tv_agree_continue");
        TextView intro = (TextView) phone.find("tv_protocol_introduce");
        ClickableSpan[] links = ((Spanned) intro.getText()).getSpans(0, intro.length(), ClickableSpan.class);
        // The second clickable span in the intro is the link that the assertion ties to the
        // privacy protocol URL.
        links[1].onClick(intro);
        phone.settle(500);
        assertEquals(ProtocolDetailActivity.class, phone.top().getClass());
        WebView web = findWeb(phone.top().getWindow().getDecorView());
        // startsWith lets the loaded URL carry more text after the address held by
        // ProtocolManager.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ProtocolManager.INSTANCE.getPrivacyProtocolUrl()));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private static WebView findWeb(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
