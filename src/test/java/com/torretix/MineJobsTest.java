package com.torretix;

import static com.torretix.app.TestMainApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.privenix.privacy.logout.PrivacyLogoutActivity;
import com.privenix.privacy.permission.list.PermissionListActivity;
import com.torretix.app.QASettingsActivity;
import com.torretix.data.remote.internal2.retrofit.HxHostProvider;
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
import com.torretix.page.mine.MyWorksActivity;
import com.torretix.page.mine.PersonalInfoActivity;
import com.torretix.page.mine.SettingsActivity;
import com.torretix.page.mine.metals.MetalIntroductionVideoActivity;
import com.torretix.page.mine.metals.MetalsAcceptActivity;
import com.torretix.page.mine.metals.MetalsDetailActivity;
import com.torretix.page.mine.metals.MyAchievementsActivity;
import com.torretix.page.mine.metals.ShareMetalItemActivity;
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
import org.robolectric.annotation.GraphicsMode;
import standin.server.Store;

/** The mine tab, settings and the account, through the program's screens and the stand-in server. */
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
        phone.settle(1000);
        // Medals earned since the last visit are shown one by one, over the ad-zone popup.
        while (phone.top() instanceof MetalsAcceptActivity) phone.back();
        assertTrue(phone.describe(), phone.waitFor("iv_close", 3000));
        phone.tap("iv_close");
        ViewGroup nav = (ViewGroup) phone.find("navigation_main_tab");
        int n = 0;
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (nav.getChildAt(i) instanceof MainTabItemView && n++ == 3) nav.getChildAt(i).performClick();
        }
        phone.settle(1000);
        return phone;
    }

    /** The mine page shows the child's name; copying puts the student number on the clipboard. */
    @Test
    public void minePageShowsUserAndCopiesNumber() {
        logIn(SEED_PHONE, "123456");
        Phone phone = mineTab();
        assertTrue(phone.describe(), phone.waitFor(user(SEED_PHONE).childNn, 5000));
        phone.tap("copy_num");
        ClipboardManager cm = (ClipboardManager) phone.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(user(SEED_PHONE).number), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A tap on the medal ball game opens its web page; the FAQ opens the head teacher's page. */
    @Test
    public void ballGameAndFaqOpenWebPages() {
        logIn(SEED_PHONE, "123456");
        Phone phone = mineTab();
        phone.tap("holderBallGame");
        assertTrue(phone.describe(), phone.top() instanceof CommonH5Activity);
        phone.back().tap("vQuestion");
        assertTrue(phone.describe(), phone.top() instanceof HeadTeacherH5Activity);
    }

    /** From personal info, a new name is saved on the server (an empty one is refused); a new avatar is uploaded. */
    @Test
    public void personalInfoNameAndAvatar() throws Exception {
        codeLogin("13900001137");
        Phone phone = new Phone().launch(PersonalInfoActivity.class);
        phone.tap("姓名");
        assertTrue(phone.describe(), phone.top() instanceof ChangeNameActivity);
        phone.type("editText", "").tap("btnSave");
        assertTrue(phone.top() instanceof ChangeNameActivity);
        phone.type("editText", "小刚刚").tap("btnSave");
        phone.settle(1000);
        assertEquals("小刚刚", user("13900001137").childNn);
        assertTrue(phone.describe(), phone.top() instanceof PersonalInfoActivity);
        String before = user("13900001137").avatar;
        phone.tap("tvRight").tap("tv_select_image");
        File picture = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.answerPicture(picture);
        phone.settle(2000);
        assertTrue(user("13900001137").avatar, !before.equals(user("13900001137").avatar));
    }

    /** My works lists the user's homework; deleting one removes it on the server. */
    @Test
    public void myWorksListsAndDeletes() {
        logIn("13800000003", "123456");
        long gid = user("13800000003").gid;
        Phone phone = new Phone().launch(MyWorksActivity.class);
        phone.settle(1000);
        RecyclerView rv = (RecyclerView) phone.find("rvMyWorks");
        assertNotNull(phone.describe(), rv);
        assertEquals(phone.describe(), 1, rv.getAdapter().getItemCount());
        phone.tap("ivMore");
        PopupWindow menu = shadowOf(phone.top().getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_del).performClick();
        phone.settle(300);
        // The dialog asks its question above its choices.
        View question = OnScreen.seen(phone, "确定删除这个作品吗？");
        assertTrue(phone.describe(), question != null && question.getBottom() <= phone.find("btn_del").getTop());
        phone.tap("btn_del");
        phone.settle(1000);
        assertTrue(server().store().homeworkOf(gid).isEmpty());
        assertEquals("已删除1份作业", Phone.lastToast());
    }

    /** The medal wall of the seed's first user from the mine tab (the main screen has lit the medals earned), past the first visit's video. */
    private static Phone medalWall() {
        logIn(SEED_PHONE, "123456");
        Phone phone = mineTab();
        phone.tap("vMyAchievements");
        phone.settle(2000);
        if (phone.top() instanceof MetalIntroductionVideoActivity) phone.back();
        assertTrue(phone.describe(), phone.top() instanceof MyAchievementsActivity);
        return phone;
    }

    /** Taps save on a share page once its poster is made; the toast the person reads. */
    private static String savePoster(Phone phone) {
        shadowOf(phone.top().getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNotNull(phone.describe(), OnScreen.seen(phone, "iv_save"));
        phone.settle(1000);
        phone.tap("iv_save");
        for (int i = 0; i < 30 && !String.valueOf(Phone.lastToast()).contains("保存"); i++) phone.settle(100);
        return Phone.lastToast();
    }

    /** The medal wall shows the medals by group; a lit medal's details share it on a poster that is saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's image decoder, which saving to the album uses
    public void medalWallDetailsAndPoster() {
        Phone phone = medalWall();
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "初出茅庐", 3000));
        assertNotNull(phone.describe(), OnScreen.seen(phone, "练字徽章"));
        phone.tap("初出茅庐");
        assertTrue(phone.describe(), phone.top() instanceof MetalsDetailActivity);
        assertNotNull(phone.describe(), OnScreen.seen(phone, "分享成就"));
        phone.tap("分享成就");
        assertTrue(phone.describe(), phone.top() instanceof ShareMetalItemActivity);
        assertEquals(phone.describe(), "图片保存成功！", savePoster(phone));
    }

    /** A lit medal's poster is saved for a user without an avatar picture too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void medalPosterIsSavedWithoutAvatar() {
        String avatar = user(SEED_PHONE).avatar;
        user(SEED_PHONE).avatar = "";
        try {
            Phone phone = medalWall();
            assertTrue(phone.describe(), OnScreen.waitSeen(phone, "初出茅庐", 3000));
            phone.tap("初出茅庐").tap("分享成就");
            assertTrue(phone.describe(), phone.top() instanceof ShareMetalItemActivity);
            assertEquals(phone.describe(), "图片保存成功！", savePoster(phone));
        } finally {
            user(SEED_PHONE).avatar = avatar;
        }
    }

    /** 去获得 on a medal not yet won brings back the one main screen, on its study tab; Back then leaves the app. */
    @Test
    public void unlitMedalGoesToStudyTabOfTheOneMainScreen() {
        Phone phone = medalWall();
        phone.tap("勤学苦练");
        phone.tap("去获得");
        assertTrue(phone.describe(), phone.top() instanceof MainActivity);
        assertEquals(MainActivity.STUDY_PAGE, ((androidx.viewpager2.widget.ViewPager2) phone.find("vpContent")).getCurrentItem());
        phone.back();
        assertTrue(phone.describe(), phone.describe().startsWith("activity: none"));
    }

    /** The wall's share makes the poster of all medals, which is saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void medalWallPosterIsSaved() {
        Phone phone = medalWall();
        phone.tap("share");
        assertTrue(phone.describe(), phone.top() instanceof ShareMetalsActivity);
        assertNotNull(phone.describe(), OnScreen.seen(phone, "初出茅庐"));
        assertEquals(phone.describe(), "保存图片成功！", savePoster(phone));
    }

    /** A user without an avatar picture still gets the wall's poster, which is saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void medalWallPosterIsSavedWithoutAvatar() {
        String avatar = user(SEED_PHONE).avatar;
        user(SEED_PHONE).avatar = "";
        try {
            Phone phone = medalWall();
            phone.tap("share");
            assertTrue(phone.describe(), phone.top() instanceof ShareMetalsActivity);
            assertEquals(phone.describe(), "保存图片成功！", savePoster(phone));
        } finally {
            user(SEED_PHONE).avatar = avatar;
        }
    }

    /** Settings from the mine page: notifications off, the cache cleared, about. */
    @Test
    public void settingsFromMinePage() throws Exception {
        logIn(SEED_PHONE, "123456");
        Phone phone = mineTab();
        phone.tap("vSettings");
        assertTrue(phone.describe(), phone.top() instanceof SettingsActivity);
        UserConfigPrefs prefs = KoinJavaComponent.get(UserConfigPrefs.class);
        boolean on = prefs.isOpenNotification();
        phone.tap("compat");
        assertEquals(!on, prefs.isOpenNotification());
        File cached = new File(phone.top().getCacheDir(), "page.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[] {1});
        phone.tap("清除缓存").tap("确定");
        assertFalse(cached.exists());
        phone.tap("关于我们");
        assertTrue(phone.describe(), phone.top() instanceof AboutUsActivity);
    }

    /** The debug build's settings list 测试设置; a host chosen there applies at once and stays. */
    @Test
    public void qaSettingsFromSettingsSwitchTheHost() {
        logIn(SEED_PHONE, "123456");
        Phone phone = mineTab().tap("vSettings").tap("测试设置");
        assertTrue(phone.describe(), phone.top() instanceof QASettingsActivity);
        phone.tap("btnTest").tap("btnConfirm");
        // Logged in again with the stored password, the app closes the screen; its calls now go to the test host.
        assertTrue(phone.describe(), phone.top() instanceof SettingsActivity);
        assertEquals("api.next.example", KoinJavaComponent.get(HxHostProvider.class).getApi());
        phone.tap("测试设置");
        assertEquals("API:  api.next.example", ((TextView) phone.find("tvHostApi")).getText().toString());
    }

    /** A new password with the server's SMS code; differing passwords are refused first. */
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

    /** Binding another phone with the SMS code sent to it; a wrong code is refused by the server. */
    @Test
    public void bindAnotherPhone() {
        codeLogin("13900001144");
        long gid = user("13900001144").gid;
        Phone phone = new Phone().launch(BindPhoneActivity.class);
        android.app.Activity page = phone.top();
        entry(phone, "手机号", "13900001244");
        phone.tap("获取验证码");
        String code = server().smsCode("13900001244");
        entry(phone, "验证码", code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        phone.tap("btnSave");
        phone.settle(1000);
        assertEquals("13900001144", server().store().userByPhone("13900001144").cellphone);
        entry(phone, "验证码", code);
        phone.tap("btnSave");
        phone.settle(1000);
        assertEquals(gid, user("13900001244").gid);
        assertTrue(page.isFinishing());
    }

    /** A bind refused for a wrong code leaves the account center showing the old number. */
    @Test
    public void bindPhoneWithWrongCodeKeepsOldNumber() {
        codeLogin("13900001148");
        Phone phone = new Phone().launch(AccountCenterActivity.class).tap("绑定手机");
        entry(phone, "手机号", "13900001248");
        phone.tap("获取验证码");
        String code = server().smsCode("13900001248");
        entry(phone, "验证码", code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        phone.tap("btnSave");
        phone.settle(1000);
        phone.back();
        assertTrue(phone.describe(), phone.top() instanceof AccountCenterActivity);
        assertTrue(phone.describe(), phone.waitFor("13900001148", 2000));
    }

    /** Logging out ends the session and returns to the login screen. */
    @Test
    public void logOutReturnsToLogin() {
        codeLogin("13900001145");
        Phone phone = new Phone().launch(SettingsActivity.class);
        phone.tap("退出登录").tap("确认");
        phone.settle(1000);
        assertTrue(phone.describe(), phone.top() instanceof PreLoginActivity);
        assertFalse(server().store().hasSession(user("13900001145")));
    }

    /** Cancelling the account from the privacy settings; the number can't log in again. */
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

    /** The cancellation page is titled as the permission list's row, and its back arrow leaves it. */
    @Test
    public void privacyPageLeavesByItsBackArrow() {
        codeLogin("13900001147");
        Phone phone = new Phone().launch(SettingsActivity.class);
        phone.tap("隐私设置").tap("注销账号");
        assertEquals("注销账号", ((TextView) phone.find("tv_toolbar_title")).getText().toString());
        assertNotNull(phone.describe(), OnScreen.seen(phone, "iv_left_icon"));
        phone.tap("iv_left_icon");
        assertTrue(phone.describe(), phone.top() instanceof PermissionListActivity);
    }

    /** Help teachers from the server; feedback text and a picture reach the server, empty text does not. */
    @Test
    public void customerServiceAndFeedback() throws Exception {
        logIn(SEED_PHONE, "123456");
        Phone phone = new Phone().launch(CustomerServiceActivity.class);
        phone.settle(1000);
        assertNotNull(phone.describe(), OnScreen.seen(phone, "客服小助手"));
        // The feedback button shows its word; the first picture slot has a size before it holds a picture.
        phone.tap("意见反馈");
        assertNotNull(phone.describe(), OnScreen.seen(phone, "img1"));
        int before = server().store().feedbacks.size();
        phone.tap("btnSave");
        assertEquals(before, server().store().feedbacks.size());
        phone.tap("img1").answerPermission(true);
        File picture = File.createTempFile("feedback", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.answerPicture(picture);
        phone.type("et_content", "写字本打不开").tap("btnSave");
        phone.settle(1000);
        assertEquals("写字本打不开", server().store().feedbacks.get(before).get("content").getAsString());
        assertEquals(1, server().store().feedbacks.get(before).getAsJsonArray("images").size());
    }
}
