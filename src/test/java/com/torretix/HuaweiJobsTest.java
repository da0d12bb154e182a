package com.torretix;

import static com.torretix.app.TestMainApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.torretix.page.login.PreLoginActivity;
import com.torretix.page.main.MainActivity;
import com.torretix.page.main.home.ChannelBannerGoodsDetailActivity;
import com.torretix.page.main.home.SkuBuyDialog;
import com.torretix.start.Phone;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.server.Store;

/**
 * The Huawei channel's jobs, on the Huawei build (the pom's huawei execution: the same classes with the
 * channel string "huawei"). No HMS here: its sign-in reads as cancelled and its purchases can't start.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiJobsTest {

    @Test
    public void huaweiSignInLeftUnansweredIsToldAsCancelled() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("ivPreLoginUnion").tap("btnAgreeLogin");
        phone.cancelRequest();
        assertEquals("华为帐号登录取消", Phone.lastToast());
        assertEquals(PreLoginActivity.class, phone.top().getClass());
    }

    @Test
    public void channelGoodsFromTheRecommendedCoursesStayUnpaid() {
        KoinJavaComponent.get(LoginFromPwdUseCase.class)
                .execute(new LoginFromPwdUseCase.Params("13800000002", "123456", "")).blockingGet();
        Store.User user = server().store().userByPhone("13800000002");
        int owned = server().store().rels(user).size();
        Phone phone = new Phone().launch(MainActivity.class);
        for (int i = 0; i < 5 && ShadowDialog.getLatestDialog().isShowing(); i++) phone.tap("back"); // the medals shown
        phone.tap("iv_close"); // the VIP popup under them
        phone.tap("navigation_dashboard").tap("navigation_recommand_course");
        assertTrue(phone.describe(), phone.waitFor("vAD", 5000));
        // The channel's two banners end the list, after the courses: the first of them shows goods.
        RecyclerView list = (RecyclerView) phone.find("vAD").getParent().getParent();
        // The courses and the channel's banners come in apart: the list is whole when both are in.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() <= 2; i++) phone.settle(100);
        int banner = list.getAdapter().getItemCount() - 2;
        list.scrollToPosition(banner);
        phone.settle(200);
        list.findViewHolderForAdapterPosition(banner).itemView.performClick();
        phone.settle(1000);
        assertTrue(phone.describe(), phone.top() instanceof ChannelBannerGoodsDetailActivity);
        phone.tap("tvBuy");
        assertTrue(phone.describe(), phone.waitFor("btn_confirm", 3000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SkuBuyDialog);
        phone.tap("btn_confirm");
        assertEquals("发起支付失败 907135000", Phone.lastToast());
        assertEquals(owned, server().store().rels(user).size());
    }
}
