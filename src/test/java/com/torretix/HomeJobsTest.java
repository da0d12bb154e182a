/*
 * Exercises the main screen and the home tab under Robolectric: each test logs a user in through
 * the app's own Koin-provided use cases, drives screens through the Phone helper, then checks both
 * what is shown and what the test application's server recorded in its Store. newUser makes a
 * fresh phone number and logs it in by SMS code, and mainOfNewUser launches MainActivity and backs
 * out of the ad-zone dialog a new user sees first, so most tests start from a plain main screen.
 * The NEXT counter and the Store are shared by every test in the class; the Store is read for ids,
 * likes, awards and relations and written only for vipType, which one test puts back in a finally
 * block.
 */
package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;
import com.torretix.app.TestMainApplication;
import com.torretix.page.main.MainActivity;
import com.torretix.page.main.home.ChannelBannerGoodsDetailActivity;
import com.torretix.page.main.home.HomeFragment;
import com.torretix.page.main.home.SkuBuyDialog;
import com.torretix.page.main.mine.MineFragment;
import com.torretix.page.main.msg.MsgFragment;
import com.torretix.page.main.study.StudyFragment;
import com.torretix.page.mine.PersonalHomeActivity;
import com.torretix.page.mine.metals.MetalsAcceptActivity;
import com.torretix.page.mine.metals.ShareMetalItemActivity;
import com.torretix.page.study.legacy.dialog.CourseAdvertisingDialog;
import com.torretix.page.study.legacy.dialog.VipAdDialog;
import com.torretix.page.webview.CommonH5Activity;
import com.torretix.start.Phone;
import com.torretix.start.PhoneWechat;
import com.torretix.usecase.user.LoginFromCodeUseCase;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import com.torretix.usecase.user.RequestVerificationCodeUseCase;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.server.Store;

/** The main screen, its tabs and popups, the home tab, ranks, medals, adding the teacher, channel goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Seeds the phone-number counter from the clock, reduced modulo 9,000,000, so numbers differ
     * from run to run against the same server. For example, a seed of 1234567 makes the first
     * number 13901234568. Every value stays below 100,000,000, so "%08d" keeps each number at
     * eleven digits.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() / 1000 % 9_000_000));

    /**
     * The server-side state, read to check what the app's calls changed; two tests also write a
     * user's vipType here before launching.
     */
    private final Store store = TestMainApplication.server().store();

    @Before
    public void phoneCanPlaySounds() {
        // Gives every media source 200 ms of duration and no preparation delay, so the shadow
        // MediaPlayer has info for any sound the screens prepare.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** A new user, logged in by SMS code through the program's own login use cases. */
    private String newUser() {
        // "139" plus the counter padded to eight digits: a number no earlier test in this run has
        // used.
        String phone = "139" + String.format("%08d", NEXT.incrementAndGet());
        // The code must be requested first so that the server holds one for smsCode to return
        // below.
        KoinJavaComponent.get(RequestVerificationCodeUseCase.class)
                .execute(new RequestVerificationCodeUseCase.Params(phone)).blockingGet();
        // blockingGet waits until the login has finished, so the stored session is in place before
        // any screen is launched.
        KoinJavaComponent.get(LoginFromCodeUseCase.class)
                .execute(new LoginFromCodeUseCase.Params(phone, TestMainApplication.server().smsCode(phone), "")).blockingGet();
        return phone;
    }

    /** The main screen of a new user, past the ad-zone popup that a new user is shown first. */
    private Phone mainOfNewUser(String phone) {
        // Waits up to 5 s for iv_avatar, the ad-zone popup's picture, which marks the main screen
        // as loaded with its first popup.
        Phone p = new Phone().launch(MainActivity.class);
        assertTrue(p.describe(), p.waitFor("iv_avatar", 5000));
        assertTrue(p.describe(), ShadowDialog.getLatestDialog() instanceof CourseAdvertisingDialog);
        // Back dismisses that popup, so taps in the caller reach the main screen rather than the
        // dialog.
        p.back();
        return p;
    }

    private static Fragment page(Phone p, int index) {
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which
        // here is the page index; the result is null if that page has not been created.
        return ((FragmentActivity) p.top()).getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    private static String text(Phone p, String id) {
        return ((TextView) p.find(id)).getText().toString();
    }

    @Test
    public void mainTabsSwitchByTheirItems() {
        Phone p = mainOfNewUser(newUser());
        ViewPager2 pages = (ViewPager2) p.find("vpContent");
        // Three parallel arrays, one entry per tab, in tapping order: bottom-bar item id, expected
        // fragment class and expected pager index. Home comes last, so every tap moves the pager
        // away from the page shown before it.
        String[] items = {"navigation_dashboard", "navigation_notifications", "navigation_my", "navigation_home"};
        Class<?>[] kinds = {StudyFragment.class, MsgFragment.class, MineFragment.class, HomeFragment.class};
        int[] index = {MainActivity.STUDY_PAGE, MainActivity.MSG_PAGE, MainActivity.MY_PAGE, MainActivity.HOME_PAGE};
        for (int i = 0; i < items.length; i++) {
            p.tap(items[i]);
            assertEquals(index[i], pages.getCurrentItem());
            // The fragment found under the page's tag must be of the expected class, not merely
            // exist, since each page slot could hold any fragment.
            assertTrue(kinds[i].getSimpleName(), kinds[i].isInstance(page(p, index[i])));
        }
    }

    /** The main screen opens on the tab its start asks for; a restore of the app keeps the tab chosen since. */
    @Test
    public void mainOpensOnTheAskedTabAndKeepsTheChosenOneWhenRestored() {
        newUser();
        Phone p = new Phone();
        // Starts the main screen the way other code does, asking for the study page, with no
        // launch through Phone.
        MainActivity.Companion.actionStart(RuntimeEnvironment.getApplication(), MainActivity.STUDY_PAGE, false);
        p.settle(1500);
        assertEquals(p.describe(), MainActivity.STUDY_PAGE, ((ViewPager2) p.top().findViewById(R.id.vpContent)).getCurrentItem());
        p.top().findViewById(R.id.navigation_my).performClick();
        // restore brings the app back as after being killed; the pager must then show the page
        // chosen by the tap, not the one the start intent asked for.
        p.restore().settle(1000);
        assertEquals(p.describe(), MainActivity.MY_PAGE, ((ViewPager2) p.top().findViewById(R.id.vpContent)).getCurrentItem());
    }

    /** The heart a work card shows: red once liked, grey before. */
    private static boolean redHeart(View card) {
        // Reads the top-left pixel of the heart's bitmap, which needs the native graphics mode set
        // on the test below.
        int c = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.vLike)).getDrawable()).getBitmap().getPixel(0, 0);
        // Red must exceed green by more than 64. Pure red (255, 0, 0) passes, while a grey of
        // (128, 128, 128) fails because 128 is not above 192.
        return Color.red(c) > Color.green(c) + 64;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the heart's pixels
    public void homeShowsCoursesToolsRecommendedWorksAndSquareLikes() {
        String phone = newUser();
        // The server-side id of this user, matched against the likes lists of stored works.
        long me = store.userByPhone(phone).gid;
        Phone p = mainOfNewUser(phone);
        // The banner's real count excludes the extra pages a looping banner adds, so it counts
        // only the ads that arrived.
        assertTrue(((com.youth.banner.Banner<?, ?>) p.find("vADs")).getRealCount() > 0);
        assertNotNull(p.find("练字本"));
        // Waits for the text of a recommended work, which loads after the rest of the home tab.
        assertTrue(p.describe(), p.waitFor("小红", 3000));

        p.tap("navigation_square");
        RecyclerView square = (RecyclerView) p.find("rv");
        assertTrue(square.getAdapter().getItemCount() > 0);
        View first = square.getChildAt(0);
        TextView likes = first.findViewById(R.id.tvLike);
        // The like count is taken before the tap so that the change can be checked as exactly one.
        int before = Integer.parseInt(likes.getText().toString());
        assertFalse(redHeart(first));
        // The like is tapped on the block that holds the heart and the count; the screen must then
        // show the count raised by one and a red heart, and the server must hold this user's id in
        // some live work's likes.
        first.findViewById(R.id.blockLike).performClick();
        p.settle(800);
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertTrue(redHeart(first));
        assertTrue(store.liveHomework().stream().anyMatch(h -> h.likes.contains(me)));
        // A second tap on the same card undoes the like, both on screen and in the store.
        first.findViewById(R.id.blockLike).performClick();
        p.settle(800);
        assertEquals(String.valueOf(before), likes.getText().toString());
        assertFalse(redHeart(first));
        assertFalse(store.liveHomework().stream().anyMatch(h -> h.likes.contains(me)));
    }

    @Test
    public void ranksLeadToAnotherChildsHomeWhoseWorksAreLiked() {
        String phone = newUser();
        long me = store.userByPhone(phone).gid;
        Phone p = mainOfNewUser(phone);
        p.tap("navigation_work");
        p.tap("tv_item_on_rank");
        // The rank list loads asynchronously, so this waits up to 3 s for its first entry.
        assertTrue(p.describe(), p.waitFor("rank_1_name", 3000));
        String winner = text(p, "rank_1_name");
        p.tap("rank_1_name");
        assertTrue(p.describe(), p.top() instanceof PersonalHomeActivity);
        // The personal page receives the user id as a string extra, which is parsed to look that
        // user up in the store.
        Store.User u = store.user(Long.parseLong(p.top().getIntent().getStringExtra("gid")));
        // The rank shows the child's nickname, while the page waited for next shows the user's own
        // nickname.
        assertEquals(winner, u.childNn);
        assertTrue(p.describe(), p.waitFor(u.nickName, 3000));
        // The page lists exactly as many works as the store holds for that user.
        assertEquals(store.homeworkOf(u.gid).size(), ((RecyclerView) p.find("rv")).getAdapter().getItemCount());
        // Waits until a work's picture is actually on screen, so that the like count and button
        // read next belong to a visible card.
        assertTrue(p.describe(), OnScreen.waitSeen(p, "imgContent", 3000));
        TextView likes = (TextView) OnScreen.seen(p, "tvFavorCount");
        int before = Integer.parseInt(likes.getText().toString());
        p.tap("imgFavor");
        p.settle(800);
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        assertTrue(store.homeworkOf(u.gid).stream().anyMatch(h -> h.likes.contains(me)));
    }

    /** The ad-zone popup's ad opens its page of the mini program ("page&mini program id"), which lives in WeChat. */
    @Test
    public void adZoneAdOpensItsMiniProgram() {
        newUser();
        Phone p = new Phone().launch(MainActivity.class);
        // Launches without mainOfNewUser because the test needs the popup still open in order to
        // tap its picture.
        assertTrue(p.describe(), OnScreen.waitSeen(p, "iv_avatar", 5000)); // the ad's picture, once loaded
        assertTrue(p.describe(), ShadowDialog.getLatestDialog() instanceof CourseAdvertisingDialog);
        p.tap("iv_avatar");
        // PhoneWechat records each call the app makes to WeChat; the last one must be the
        // mini-program launch made by the tap.
        String opened = PhoneWechat.heard().get(PhoneWechat.heard().size() - 1);
        assertTrue(opened, opened.startsWith("open mini program gh_standin_shop page pages/goods/detail?type=course_ad&goods_url="));
    }

    @Test
    public void vipPopupOpensItsPage() {
        // A vipType of 2 on the new user before launch makes the tapped picture lead to the VIP
        // web page rather than to the mini program.
        store.userByPhone(newUser()).vipType = 2;
        Phone p = new Phone().launch(MainActivity.class);
        assertTrue(p.describe(), OnScreen.waitSeen(p, "iv_avatar", 5000)); // the ad's picture, once loaded
        p.tap("iv_avatar");
        assertTrue(p.describe(), p.top() instanceof CommonH5Activity);
        WebView web = (WebView) p.find("webview");
        // The loaded URL is passed as the failure message, and only its ending is checked.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/h5/vip.html"));
    }

    @Test
    public void adZonePopupThenNewMedalsAreShownAndOpened() {
        // Uses a seeded account logged in by password, because its stored awards give it medals
        // waiting to be shown.
        KoinJavaComponent.get(LoginFromPwdUseCase.class)
                .execute(new LoginFromPwdUseCase.Params("13800000002", "123456", "")).blockingGet();
        long gid = store.userByPhone("13800000002").gid;
        store.user(gid).vipType = 1; // a lapsed member: the VIP popup would end the popups' chain
        // The store outlives this test, so the finally block puts vipType back to 2 even when an
        // assertion fails.
        try {
            Phone p = new Phone().launch(MainActivity.class);
            // Three seconds let the whole chain of popups run: the ad-zone dialog first, then the
            // medal screen.
            p.settle(3000);
            // getShownDialogs keeps every dialog shown so far, so the ad-zone popup is found even
            // after the medal screen has replaced it.
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CourseAdvertisingDialog));
            assertTrue(p.describe(), p.top() instanceof MetalsAcceptActivity);
            assertFalse(text(p, "tv_name").isEmpty());
            // Showing the medal marks at least one of the account's awards as opened on the
            // server.
            assertTrue(store.awards(gid).stream().anyMatch(a -> a.open));
            p.tap("btnShare");
            assertTrue(p.describe(), p.top() instanceof ShareMetalItemActivity);
        } finally {
            store.user(gid).vipType = 2;
        }
    }

    @Test
    public void addTeacherBarLeadsToJoiningTheGroup() {
        String phone = newUser();
        Phone p = mainOfNewUser(phone);
        p.tap("viewHomeAddTeacher");
        assertTrue(p.describe(), p.top() instanceof CommonH5Activity);
        // The add-teacher page hands the teacher's info to the app through its bridge.
        WebView web = (WebView) p.find("webview");
        // The add-teacher page's URL carries the relation id as a relId query parameter.
        String url = shadowOf(web).getLastLoadedUrl();
        // Keeps only the digits after relId=. For example, ...?a=1&relId=42&b=2 gives 42; if the
        // URL has no relId, the whole URL is left unchanged.
        String relId = url.replaceAll(".*[?&]relId=([0-9]+).*", "$1");
        // The page registers its JavaScript interface under "androidBridge"; the test calls it
        // directly in place of the page's script.
        Object bridge = shadowOf(web).getJavascriptInterface("androidBridge");
        ((com.torretix.page.webview.SignUpJsInteration) bridge)
                .jsCallAppTeacherInfo("{\"wxNumber\":\"teacher-wx\",\"relId\":\"" + relId + "\"}");
        // A short settle lets the app handle the teacher info before the page is closed.
        p.settle(200);
        p.back();
        // After the bridge call the home tab shows btnAddTeacher, which did not show before.
        assertTrue(p.describe(), p.waitFor("btnAddTeacher", 2000));
        p.tap("btnAddTeacher");
        p.settle(800);
        // Tapping the button must leave a relation on the server that is marked as in the group
        // and carries the same relId.
        assertTrue(store.rels(store.userByPhone(phone)).stream().anyMatch(r -> r.intoGroup && r.relId == Long.parseLong(relId)));
    }

    @Test
    public void channelGoodsShowTheirPagesAndSkus() {
        newUser();
        Phone p = new Phone();
        // Opens goods 1 directly, without going through a banner.
        ChannelBannerGoodsDetailActivity.Companion.actionStart(RuntimeEnvironment.getApplication(), 1L);
        p.settle(1500);
        assertTrue(p.describe(), p.top() instanceof ChannelBannerGoodsDetailActivity);
        // Goods 1 has two entries in its detail list.
        assertEquals(2, ((RecyclerView) p.find("rvList")).getAdapter().getItemCount());
        p.tap("tvBuy");
        // The purchase dialog loads its SKUs, and btn_confirm appears once they are in.
        assertTrue(p.describe(), p.waitFor("btn_confirm", 3000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SkuBuyDialog);
        // The dialog's title and both SKU labels must match the data the server holds for goods 1.
        assertEquals("楷书进阶全年课", text(p, "tv_title"));
        assertEquals("全年课", text(p, "tv_twelve_month"));
        assertEquals("半年课", text(p, "tv_six_month"));
    }
}
