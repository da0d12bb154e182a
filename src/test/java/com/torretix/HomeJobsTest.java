package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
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
import com.torretix.usecase.user.LoginFromCodeUseCase;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import com.torretix.usecase.user.RequestVerificationCodeUseCase;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.server.Store;

/** Issue 7: the main screen, its tabs and popups, the home tab, ranks, medals, adding the teacher, channel goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() / 1000 % 9_000_000));

    private final Store store = TestMainApplication.server().store();

    @Before
    public void phoneCanPlaySounds() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** A new user, logged in by SMS code through the program's own login use cases. */
    private String newUser() {
        String phone = "139" + String.format("%08d", NEXT.incrementAndGet());
        KoinJavaComponent.get(RequestVerificationCodeUseCase.class)
                .execute(new RequestVerificationCodeUseCase.Params(phone)).blockingGet();
        KoinJavaComponent.get(LoginFromCodeUseCase.class)
                .execute(new LoginFromCodeUseCase.Params(phone, TestMainApplication.server().smsCode(phone), "")).blockingGet();
        return phone;
    }

    /** The main screen of a new user, past the VIP popup that a new user is shown first. */
    private Phone mainOfNewUser(String phone) {
        Phone p = new Phone().launch(MainActivity.class);
        assertTrue(p.describe(), p.waitFor("iv_avatar", 5000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipAdDialog);
        p.back();
        return p;
    }

    private static Fragment page(Phone p, int index) {
        return ((FragmentActivity) p.top()).getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    private static String text(Phone p, String id) {
        return ((TextView) p.find(id)).getText().toString();
    }







    @Test
    public void channelGoodsShowTheirPagesAndSkus() {
        newUser();
        Phone p = new Phone();
        ChannelBannerGoodsDetailActivity.Companion.actionStart(RuntimeEnvironment.getApplication(), 1L);
        p.settle(1500);
        assertTrue(p.describe(), p.top() instanceof ChannelBannerGoodsDetailActivity);
        assertEquals(2, ((RecyclerView) p.find("rvList")).getAdapter().getItemCount());
        p.tap("tvBuy");
        assertTrue(p.describe(), p.waitFor("btn_confirm", 3000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SkuBuyDialog);
        assertEquals("楷书进阶全年课", text(p, "tv_title"));
        assertEquals("全年课", text(p, "tv_twelve_month"));
        assertEquals("半年课", text(p, "tv_six_month"));
    }
}
