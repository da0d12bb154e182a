package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torretix.app.TestMainApplication;
import com.torretix.page.login.AliLoginBindWxActivtiy;
import com.torretix.page.login.AliLoginFakeStudyActivity;
import com.torretix.page.login.LoginActivity;
import com.torretix.page.login.LoginFromPhoneActivity;
import com.torretix.page.login.NormalBindPhoneActivity;
import com.torretix.page.login.PreLoginActivity;
import com.torretix.page.main.MainActivity;
import com.torretix.page.mine.ChangePasswordActivity;
import com.torretix.page.mine.SettingsActivity;
import com.torretix.start.Phone;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.Store;

/** Login and account completion, through the login screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static Store store() {
        return TestMainApplication.server().store();
    }

    private static String sms(String cellphone) {
        return TestMainApplication.server().smsCode(cellphone);
    }

    private static void landsOn(Phone phone, Class<?> screen) {
        for (int i = 0; i < 50 && !screen.isInstance(phone.top()); i++) phone.settle(100);
        assertEquals(phone.describe(), screen, phone.top().getClass());
    }

    /** Logs a new number in with an SMS code on the login screen: it registers and reaches the home page. */
    private static Phone codeLogin(String cellphone) {
        Phone phone = new Phone().launch(PreLoginActivity.class);
        phone.type("edtPhone", cellphone).tap("btnSendCode");
        phone.type("edtCode", sms(cellphone)).tap("btnPreLoginLogin").tap("btnAgreeLogin");
        landsOn(phone, MainActivity.class);
        return phone;
    }

    @Test
    public void codeLoginRegistersANewNumberAndOpensHome() {
        codeLogin("13900000611");
        Store.User user = store().userByPhone("13900000611");
        assertNotNull(user);
        assertTrue(store().hasSession(user));
    }

    /** A missing or malformed number never leaves the screen; a wrong code or password shows the server's answer. */
    @Test
    public void mistakesOnTheLoginScreensAreShownAndGoNowhere() {
        Phone phone = new Phone().launch(PreLoginActivity.class);
        phone.tap("btnPreLoginLogin");
        assertEquals("请输入手机号", Phone.lastToast());
        phone.type("edtPhone", "1390000").tap("btnPreLoginLogin");
        assertEquals("手机号无效，请重新输入", Phone.lastToast());
        assertFalse(phone.find("btnSendCode").isEnabled());
        phone.type("edtPhone", "13900000612").tap("btnSendCode").type("edtCode", "000000");
        phone.tap("btnPreLoginLogin").tap("btnAgreeLogin").settle(1000);
        assertEquals("验证码错误或已过期", Phone.lastToast());
        assertEquals(PreLoginActivity.class, phone.top().getClass());

        phone.launch(LoginFromPhoneActivity.class).type("ed_phone", "13800000002").type("ed_pwd", "654321");
        phone.tap("btn_login").settle(1000);
        assertEquals("手机号或密码错误", Phone.lastToast());
        assertEquals(LoginFromPhoneActivity.class, phone.top().getClass());
    }

    /** Phone and password on the password page. */
    @Test
    public void passwordLoginOpensHome() {
        Phone phone = new Phone().launch(LoginFromPhoneActivity.class);
        phone.type("ed_phone", "13800000002").type("ed_pwd", "123456").tap("btn_login");
        landsOn(phone, MainActivity.class);
    }

    /** In password mode, forgot password, a code and a new password, which then logs in. */
    @Test
    public void forgottenPasswordIsResetByCodeAndThenLogsIn() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("tvPreLoginPwCodeChange").tap("忘记密码");
        landsOn(phone, ChangePasswordActivity.class);
        assertNotNull(phone.find("忘记密码"));
        phone.type("editText@1", "13800000066").tap("获取验证码").settle(500);
        phone.type("editText@2", sms("13800000066")).type("editText@3", "newpass66").type("editText@4", "newpass66");
        phone.tap("btnSave");
        landsOn(phone, PreLoginActivity.class);
        assertEquals("newpass66", store().userByPhone("13800000066").password);
        phone.type("edtPhone", "13800000066").type("edtPw", "newpass66").tap("btnPreLoginLogin").tap("btnAgreeLogin");
        landsOn(phone, MainActivity.class);
    }

    /**
     * WeChat login of a new WeChat account; it has no phone, the carrier can't give one, so the number is
     * typed in and the account signs up for the course.
     */
    @Test
    public void wechatLoginOfANewAccountBindsATypedPhoneAndSignsUp() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("ivPreLoginWechat").tap("btnAgreeLogin");
        phone.wechatAuth("wx-new");
        landsOn(phone, NormalBindPhoneActivity.class);
        phone.type("edtPhone", "13900000613").tap("btnBindWx");
        landsOn(phone, AliLoginFakeStudyActivity.class);
        Store.User user = store().userByWechat("wx-new");
        assertEquals("13900000613", user.uCellphone);
        assertEquals(1, store().rels(user).stream().filter(r -> r.courseId == 2).count());
    }

    /** A number typed one digit short is not sent; the bind step stays for it to be put right. */
    @Test
    public void bindStepKeepsAMistypedNumber() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("ivPreLoginWechat").tap("btnAgreeLogin");
        phone.wechatAuth("wx-short");
        landsOn(phone, NormalBindPhoneActivity.class);
        phone.type("edtPhone", "1390000061").tap("btnBindWx").settle(1000);
        assertEquals(phone.describe(), NormalBindPhoneActivity.class, phone.top().getClass());
        assertEquals("", store().userByWechat("wx-short").uCellphone);
    }

    /**
     * The 40022 rule: a number with no account opens the bind step, and binding WeChat creates it. The
     * WeChat answer is the bind page's alone: one login, one sign-up page, and no login screen left below it.
     */
    @Test
    public void loginOfANumberWithoutAccountOpensWechatBindingWhichCreatesIt() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("tvPreLoginPwCodeChange");
        phone.type("edtPhone", "13900000614").type("edtPw", "abc123").tap("btnPreLoginLogin").tap("btnAgreeLogin");
        landsOn(phone, AliLoginBindWxActivtiy.class);
        phone.tap("btnBindWx").wechatAuth("wx-bind");
        landsOn(phone, AliLoginFakeStudyActivity.class);
        Store.User user = store().userByPhone("13900000614");
        assertEquals("wx-bind", user.wechat);
        phone.settle(1000);
        assertEquals(1, store().sessionCount(user));
        assertTrue(phone.back().describe(), phone.describe().startsWith("activity: none"));
    }

    /** The one-tap carrier login has no carrier here; its failure asks for the phone number. */
    @Test
    public void oneTapLoginFailsOverToPhoneLogin() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("tvPreLoginAliLogin").tap("btnAgreeLogin");
        assertNotNull(phone.describe(), phone.find("一键登录失败，请使用手机号登录"));
        phone.tap("我知道了");
        assertEquals(PreLoginActivity.class, phone.top().getClass());
        assertTrue(phone.find("edtPhone").isShown());
    }

    /** The code page asked for with WeChat login keeps it when the app is restored, and still logs in. */
    @Test
    public void codePageKeepsItsWechatLoginWhenRestored() {
        Phone phone = new Phone();
        LoginFromPhoneActivity.Companion.actionStart(RuntimeEnvironment.getApplication(),
                LoginFromPhoneActivity.LOGIN_FROM_CODE, true, true, false);
        phone.settle(500);
        assertNotNull(phone.describe(), phone.find("ivWxLogin"));
        phone.restore();
        assertNotNull(phone.describe(), phone.find("ivWxLogin"));
        phone.type("ed_phone", "13900000617").tap("tv_login_send_code");
        phone.type("ed_code", sms("13900000617")).tap("btn_login");
        landsOn(phone, MainActivity.class);
    }

    /** A guest's tap on settings asks for login, by phone and code, and then opens settings. */
    @Test
    public void guestTapThatNeedsAUserLogsInAndThenRuns() {
        Phone phone = new Phone().launch(MainActivity.class).tap("navigation_my").tap("vSettings");
        landsOn(phone, LoginActivity.class);
        phone.tap("iv_agree_login_box").tap("ll_login_phone");
        landsOn(phone, LoginFromPhoneActivity.class);
        phone.type("ed_phone", "13900000615").tap("tv_login_send_code");
        phone.type("ed_code", sms("13900000615")).tap("btn_login");
        landsOn(phone, SettingsActivity.class);
        assertTrue(store().hasSession(store().userByPhone("13900000615")));
    }

    /** The 40003 rule: an expired session logs the user out on the home page and asks for login. */
    @Test
    public void expiredSessionLogsOutAndAsksForLogin() {
        Phone phone = codeLogin("13900000616");
        assertTrue(phone.waitFor("iv_close", 3000)); // a new user's ad-zone popup
        phone.tap("iv_close");
        Store.User user = store().userByPhone("13900000616");
        store().expireSessions(user);
        phone.tap("navigation_my");
        landsOn(phone, LoginActivity.class);
    }

    /** Sessions end with the server's lifetime setting: the next call answers 40003 and the app asks for login again. */
    @Test
    public void sessionPastItsLifetimeAsksForLoginAgain() {
        String lifetime = System.getProperty("standin.session.seconds");
        System.setProperty("standin.session.seconds", "1");
        try {
            KoinJavaComponent.get(LoginFromPwdUseCase.class)
                    .execute(new LoginFromPwdUseCase.Params("13800000005", "123456", "")).blockingGet();
        } finally {
            if (lifetime == null) System.clearProperty("standin.session.seconds");
            else System.setProperty("standin.session.seconds", lifetime);
        }
        Phone phone = new Phone();
        phone.settle(1200);
        phone.launch(MainActivity.class);
        landsOn(phone, LoginActivity.class);
        phone.tap("iv_agree_login_box").tap("ll_login_phone");
        landsOn(phone, LoginFromPhoneActivity.class);
        phone.tap("tv_switch_phone_login").type("ed_phone", "13800000005").type("ed_pwd", "123456").tap("btn_login");
        landsOn(phone, MainActivity.class);
        assertTrue(store().hasSession(store().userByPhone("13800000005")));
    }
}
