package com.torretix;

import static org.junit.Assert.assertEquals;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.server.Store;

/** Issue 6: login and account completion, through the login screens and the stand-in server. */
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

    /** Logs a new number in with an SMS code on the login screen (job 1): it registers and reaches the home page. */
    private static Phone codeLogin(String cellphone) {
        Phone phone = new Phone().launch(PreLoginActivity.class);
        phone.type("edtPhone", cellphone).tap("tvSendCode");
        phone.type("edtCode", sms(cellphone)).tap("iv_agree_login_box").tap("btnLogin");
        landsOn(phone, MainActivity.class);
        return phone;
    }





    /**
     * Jobs 4-6: WeChat login of a new WeChat account; it has no phone, the carrier can't give one, so the number is
     * typed in and the account signs up for the course.
     */
    @Test
    public void wechatLoginOfANewAccountBindsATypedPhoneAndSignsUp() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("iv_agree_login_box").tap("ivWxLogin");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        phone.wechatAuth("wx-j6-new");
        landsOn(phone, NormalBindPhoneActivity.class);
        phone.type("edtPhone", "13900000613").tap("btnBindWx");
        landsOn(phone, AliLoginFakeStudyActivity.class);
        Store.User user = store().userByWechat("wx-j6-new");
        assertEquals("13900000613", user.uCellphone);
        assertEquals(1, store().rels(user).stream().filter(r -> r.courseId == 2).count());
    }

    /** Job 6 and the 40022 rule: a number with no account opens the bind step, and binding WeChat creates it. */
    @Test
    public void loginOfANumberWithoutAccountOpensWechatBindingWhichCreatesIt() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("tvSwitchLoginType");
        phone.type("edtPhone", "13900000614").type("edtPw", "abc123").tap("iv_agree_login_box").tap("btnLogin");
        landsOn(phone, AliLoginBindWxActivtiy.class);
        phone.tap("btnBindWx").wechatAuth("wx-j6-bind");
        landsOn(phone, AliLoginFakeStudyActivity.class);
        assertEquals("wx-j6-bind", store().userByPhone("13900000614").wechat);
    }

    /** Job 5: the one-tap carrier login has no carrier here; its failure asks for the phone number. */
    @Test
    public void oneTapLoginFailsOverToPhoneLogin() {
        Phone phone = new Phone().launch(PreLoginActivity.class).tap("iv_agree_login_box").tap("tvAliAuthLogin");
        assertNotNull(phone.describe(), phone.find("一键登录失败，请使用手机号登录"));
        phone.tap("我知道了");
        assertEquals(PreLoginActivity.class, phone.top().getClass());
        assertTrue(phone.find("edtPhone").isShown());
    }


}
