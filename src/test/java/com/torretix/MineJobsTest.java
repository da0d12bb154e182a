package com.torretix;

import static com.torretix.app.TestMainApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.privenix.privacy.logout.PrivacyLogoutActivity;
import com.torretix.data.local.internal.sp.UserConfigPrefs;
import com.torretix.page.login.LoginActivity;
import com.torretix.page.login.PreLoginActivity;
import com.torretix.page.main.MainActivity;
import com.torretix.page.mine.AboutUsActivity;
import com.torretix.page.mine.AccountCenterActivity;
import com.torretix.page.mine.BaseEntryActivity;
import com.torretix.page.mine.BindPhoneActivity;
import com.torretix.page.mine.ChangeNameActivity;
import com.torretix.page.mine.ChangePasswordActivity;
import com.torretix.page.mine.CustomerServiceActivity;
import com.torretix.page.mine.FeedbackActivity;
import com.torretix.page.mine.MyWorksActivity;
import com.torretix.page.mine.PersonalInfoActivity;
import com.torretix.page.mine.SettingsActivity;
import com.torretix.page.mine.metals.MyAchievementsActivity;
import com.torretix.page.mine.metals.ShareMetalsActivity;
import com.torretix.page.webview.CommonH5Activity;
import com.torretix.page.webview.HeadTeacherH5Activity;
import com.torretix.start.Phone;
import com.torretix.usecase.user.LoginFromCodeUseCase;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import com.torretix.usecase.user.RequestVerificationCodeUseCase;
import com.torretix.widget.mian.MainTabItemView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import standin.server.Store;

/** Issue 11: the mine tab, settings and the account, through the program's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private static final String SEED_PHONE = "13800000001";

    private static void logIn(String cellphone, String password) {
        KoinJavaComponent.get(LoginFromPwdUseCase.class)
                .execute(new LoginFromPwdUseCase.Params(cellphone, password, "")).blockingGet();
    }

    /** A new number, registered and logged in the way code login does it. */
    private static void codeLogin(String cellphone) {
        KoinJavaComponent.get(RequestVerificationCodeUseCase.class)
                .execute(new RequestVerificationCodeUseCase.Params(cellphone)).blockingGet();
        KoinJavaComponent.get(LoginFromCodeUseCase.class)
                .execute(new LoginFromCodeUseCase.Params(cellphone, server().smsCode(cellphone), "")).blockingGet();
    }

    private static Store.User user(String cellphone) {
        return server().store().userByPhone(cellphone);
    }

    /** Types into the edit field of an entry row, as the user would. */
    private static void entry(Phone phone, String name, String text) {
        ((BaseEntryActivity) phone.top()).getEntries().get(name).editText.setText(text);
        phone.settle(100);
    }

    private static Phone mineTab() {
        Phone phone = new Phone().launch(MainActivity.class);
        ViewGroup nav = (ViewGroup) phone.find("navigation_main_tab");
        int n = 0;
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (nav.getChildAt(i) instanceof MainTabItemView && n++ == 3) nav.getChildAt(i).performClick();
        }
        phone.settle(1000);
        return phone;
    }







    /** Job 43: a new password with the server's SMS code; differing passwords are refused first. */
    @Test
    public void changePasswordWithSmsCode() {
        codeLogin("13900001143");
        Phone phone = new Phone().launch(AccountCenterActivity.class).tap("修改密码");
        phone.tap("获取验证码");
        entry(phone, "验证码", server().smsCode("13900001143"));
        entry(phone, "新密码", "abc123");
        entry(phone, "确认密码", "abc124");
        phone.tap("btnSave");
        assertTrue(phone.top() instanceof ChangePasswordActivity);
        entry(phone, "确认密码", "abc123");
        phone.tap("btnSave");
        phone.settle(1000);
        assertEquals("abc123", user("13900001143").password);
    }


    /** Job 45: logging out ends the session and returns to the login screen. */
    @Test
    public void logOutReturnsToLogin() {
        codeLogin("13900001145");
        Phone phone = new Phone().launch(SettingsActivity.class);
        phone.tap("退出登录").tap("确认");
        phone.settle(1000);
        assertTrue(phone.describe(), phone.top() instanceof PreLoginActivity);
        assertFalse(server().store().hasSession(user("13900001145")));
    }

    /** Job 46: cancelling the account from the privacy settings; the number can't log in again. */
    @Test
    public void cancelAccountBlocksLogin() {
        codeLogin("13900001146");
        Phone phone = new Phone().launch(SettingsActivity.class);
        phone.tap("隐私设置").tap("注销账号");
        ((PrivacyLogoutActivity) phone.top()).freezeAccount();
        phone.settle(1500);
        assertTrue(phone.describe(), phone.top() instanceof LoginActivity);
        assertTrue(user("13900001146").cancelled);
        try {
            codeLogin("13900001146");
            throw new AssertionError("a cancelled number logged in");
        } catch (RuntimeException expected) {
            // refused
        }
    }

    /** Job 47: help teachers from the server; feedback text reaches the server, empty text does not. */
    @Test
    public void customerServiceAndFeedback() {
        logIn(SEED_PHONE, "123456");
        Phone phone = new Phone().launch(CustomerServiceActivity.class);
        phone.settle(1000);
        assertTrue(phone.describe(), ((RecyclerView) phone.find("rvList")).getAdapter().getItemCount() > 0);
        phone.launch(FeedbackActivity.class);
        int before = server().store().feedbacks.size();
        phone.tap("btnSave");
        assertEquals(before, server().store().feedbacks.size());
        phone.type("et_content", "写字本打不开").tap("btnSave");
        phone.settle(1000);
        assertEquals("写字本打不开", server().store().feedbacks.get(before).get("content").getAsString());
    }
}
