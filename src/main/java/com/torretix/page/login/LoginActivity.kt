/*
 * Every sign-in path first needs the agreement box ticked, and then either reaches loginSuccess or
 * falls back to another path. WeChat sign-in is split in time: a tap records in wxFrom why a code
 * is wanted, and the auth code comes back later as a DoLoginEvent on EventBus, so the activity
 * registers in onCreate and unregisters in onDestroy. The carrier one-tap path runs from
 * authHelper's listener into LoginViewModel, and every failure it reports here ends in
 * LoginFromPhoneActivity. The channel path returns through onActivityResult into the view model,
 * and its error 40022 switches to the WeChat path to bind the account.
 */
package com.torretix.page.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.privenix.write.internal.network.ApiException
import com.torretix.app.event.DoLoginEvent
import com.torretix.app.event.LoggedInEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.databinding.ActivityLoginViewBinding
import com.torretix.page.base.BaseActivity
import com.torretix.page.main.MainActivity
import com.torretix.usecase.user.LoginFromWxUseCase
import com.torretix.util.getChannelId
import com.torretix.util.isHuawei
import com.torretix.util.needUnion
import com.torretix.widget.LoadingDialog
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.content.SPUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.rxjava.defaultSchedulers
import hx.infrastructure.toast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * 登录: WeChat, phone number (the carrier's one-tap sign-in, else typed in) or the channel's own
 * account.
 *
 * Started for a result (extra "requestCode") by a page that needs a login, it answers
 * [BaseActivity.RESULT_LOGIN_SUCCESS] or [BaseActivity.RESULT_LOGIN_CANCEL] and closes. Otherwise
 * a login, closing or entering as a visitor all go on to the home page. With the extra "flag" the
 * visitor entry is hidden.
 */
class LoginActivity : BaseActivity(hideActionBar = true) {

    companion object {
        /**
         * Request code for LoginFromPhoneActivity, also sent as its "requestCode" extra; only
         * RESULT_PHONE_LOGIN_SUCCESS coming back from it counts as a login.
         */
        private const val REQUEST_CODE_PHONE_LOGIN = 0x101
        private const val RESULT_PHONE_LOGIN_SUCCESS = 0x1003
        /**
         * Request code of the Huawei sign-in page, matched in onActivityResult.
         */
        private const val REQUEST_CODE_HUAWEI_SIGN_IN = 8888
        /**
         * Timeout handed to getLoginToken for each one-tap request.
         */
        private const val AUTH_TIMEOUT = 5000

        /**
         * Values of wxFrom; with WX_FROM_NONE, onDoLoginEvent drops the incoming WeChat code.
         */
        private const val WX_FROM_NONE = 0
        private const val WX_FROM_LOGIN = 1
        private const val WX_FROM_CHANNEL_BIND = 2
    }

    private lateinit var binding: ActivityLoginViewBinding

    private val vm by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    private val wxApiUtil: WXApiUtil by inject()

    private val loginFromWxUseCase: LoginFromWxUseCase by inject()

    /** True when a page asked for this login and waits for its result. */
    private val isRequested: Boolean by lazy { intent.getIntExtra("requestCode", 0) != 0 }

    /**
     * Built on the first phone tap; the listener can refer back to authHelper because the lazy
     * value is already set when a callback runs.
     */
    private val authHelper: PhoneNumberAuthHelper by lazy {
        PhoneNumberAuthHelper.getInstance(this, object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                val tokenRet = TokenRet.fromJson(ret)
                // Other codes report the page's progress, not a token.
                if (tokenRet.code != ResultCode.CODE_SUCCESS) return
                authHelper.quitLoginPage()
                // A missing token is passed on as an empty string rather than skipped.
                vm.aliAuthLogin(tokenRet.token ?: "")
            }

            // Dismisses the loading shown by the phone tap, closes the one-tap page and falls back
            // to typing the number.
            override fun onTokenFailed(ret: String) {
                LoadingDialog.dismiss()
                authHelper.quitLoginPage()
                phoneLogin()
            }
        })
    }

    /** What the next WeChat auth code is for. */
    private var wxFrom = WX_FROM_NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Needed so onDoLoginEvent receives WeChat auth codes.
        EventBus.getDefault().register(this)
        // Leaving without logging in is a cancel.
        if (isRequested) setResult(RESULT_LOGIN_CANCEL)

        if (intent.getBooleanExtra("flag", false)) {
            binding.tvLoginVisitor.visibility = View.GONE
        }
        binding.llLoginWechat.setOnClickListener {
            if (checkAgreed()) {
                // Set before asking WeChat so that the returning DoLoginEvent is routed to
                // wxLogin.
                wxFrom = WX_FROM_LOGIN
                wxApiUtil.wechatLogin()
            }
        }
        // The carrier's one-tap sign-in is tried first; without it the number is typed in.
        binding.llLoginPhone.setOnClickListener {
            if (checkAgreed()) {
                // This loading is dismissed by onTokenFailed or by the phoneStatus and
                // aliCheckThrowable observers.
                LoadingDialog.show(this)
                authHelper.getLoginToken(this, AUTH_TIMEOUT)
            }
        }
        // Shown only when needUnion is true; even then channelLogin does nothing unless isHuawei
        // is true.
        binding.llLoginChannel.visibility = if (needUnion()) View.VISIBLE else View.GONE
        binding.llLoginChannel.setOnClickListener {
            if (checkAgreed()) channelLogin()
        }
        // Closing and visitor entry share leave, so a waiting page always gets a cancel.
        binding.ivLoginClose.setOnClickListener { leave() }
        binding.tvLoginVisitor.setOnClickListener { leave() }

        // The number is known: accounts that share it unverified are claimed, else it is typed in.
        vm.phoneStatus.observe(this) {
            LoadingDialog.dismiss()
            val users = it?.users
            if (it != null && !users.isNullOrEmpty()) {
                // The matching accounts are saved as JSON under "wxAccountList" before
                // ClaimAccountActivity starts; this screen stays open.
                SPUtils.put(this, "wxAccountList", Gson().toJson(users))
                ClaimAccountActivity.actionStart(this, it.phoneNum, it.code)
            } else {
                phoneLogin()
            }
        }
        vm.aliCheckThrowable.observe(this) {
            LoadingDialog.dismiss()
            phoneLogin()
        }
        vm.liveChannelLoginResult.observe(this) {
            LoadingDialog.dismiss()
            // The ApiException may arrive directly or wrapped one level deep as the cause, so both
            // are checked.
            val apiException = it as? ApiException ?: it?.cause as? ApiException
            when {
                // A null value means the channel login succeeded.
                it == null -> loginSuccess()
                // The channel account has no user yet: WeChat login creates one and binds it.
                apiException?.errorCode == 40022 -> {
                    wxFrom = WX_FROM_CHANNEL_BIND
                    wxApiUtil.wechatLogin()
                }
                else -> "登录失败".toast()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back goes through leave as well, so it never just pops the screen.
     */
    override fun onBackPressed() {
        leave()
    }

    private fun phoneLogin() {
        startActivityForResult(
            Intent(this, LoginFromPhoneActivity::class.java).apply {
                putExtra("requestCode", REQUEST_CODE_PHONE_LOGIN)
                // Tells the phone page to open in its code-login form.
                putExtra(LoginFromPhoneActivity.EXTRA_TO_PAGE, LoginFromPhoneActivity.LOGIN_FROM_CODE)
            },
            REQUEST_CODE_PHONE_LOGIN
        )
    }

    private fun checkAgreed(): Boolean {
        // Unlike PreLoginActivity, no tip dialog is offered: the user sees a toast and nothing
        // starts.
        if (binding.boxPreLoginAgree.isUserAgreeLogin()) return true
        "请先阅读并同意用户协议和隐私政策".toast()
        return false
    }

    private fun channelLogin() {
        // On other channels the tap ends here without any feedback.
        if (!isHuawei()) return
        val authParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAuthorizationCode()
            .createParams()
        startActivityForResult(
            HuaweiIdAuthManager.getService(this, authParams).signInIntent,
            REQUEST_CODE_HUAWEI_SIGN_IN
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any other result code, such as backing out, leaves this screen open.
            REQUEST_CODE_PHONE_LOGIN -> if (resultCode == RESULT_PHONE_LOGIN_SUCCESS) loginSuccess()
            REQUEST_CODE_HUAWEI_SIGN_IN -> {
                if (!isHuawei()) return
                val task = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
                if (task.isSuccessful) {
                    LoadingDialog.show(this)
                    // The loading is dismissed in the liveChannelLoginResult observer.
                    vm.huaweiLogin(task.result.authorizationCode, task.result.unionId)
                } else {
                    "华为帐号登录取消".toast()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoLoginEvent(event: DoLoginEvent) {
        // Only codes that this screen asked for are acted on; WX_FROM_NONE drops the event.
        when (wxFrom) {
            WX_FROM_LOGIN -> wxLogin(event.wechatCode)
            WX_FROM_CHANNEL_BIND -> {
                LoadingDialog.show(this)
                vm.huaweiBindWechat(event.wechatCode)
            }
        }
        // Reset after every event, so a later code that arrives from another request is not taken
        // for this one.
        wxFrom = WX_FROM_NONE
    }

    private fun wxLogin(wxCode: String) {
        LoadingDialog.show(this)
        // On error the loading is dismissed through the consumer built from toastInterceptor.
        plus(
            loginFromWxUseCase.execute(LoginFromWxUseCase.Params(wxCode, getChannelId(), ""))
                .defaultSchedulers()
                .subscribe({
                    LoadingDialog.dismiss()
                    loginSuccess()
                }, toastInterceptor.errorConsumer { LoadingDialog.dismiss() })
        )
    }

    private fun loginSuccess() {
        // Emitted before this activity finishes; PreLoginActivity observes it and closes too, so
        // no login screen remains below.
        LiveEventBus.with(LoggedInEvent::class.java).emitEvent(LoggedInEvent)
        if (isRequested) {
            setResult(RESULT_LOGIN_SUCCESS)
        } else {
            MainActivity.actionStart(this)
        }
        finish()
    }

    /**
     * Closing or entering as a visitor: a waiting page hears a cancel, otherwise the home page
     * opens.
     */
    private fun leave() {
        // Same branch as loginSuccess, but with a cancel and no LoggedInEvent.
        if (isRequested) {
            setResult(RESULT_LOGIN_CANCEL)
        } else {
            MainActivity.actionStart(this)
        }
        finish()
    }
}
