package com.torretix.page.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.privenix.write.internal.network.ApiException
import com.torretix.R
import com.torretix.app.event.AliAuthLoginBindWxEvent
import com.torretix.app.event.AliAuthLoginResultEvent
import com.torretix.app.event.BindAliAuthSignEvent
import com.torretix.app.event.DoLoginEvent
import com.torretix.app.event.LoggedInEvent
import com.torretix.app.event.LoginFishishClosePageEvent
import com.torretix.app.event.UnionLoginBindPhoneEvent
import com.torretix.app.event.UnionLoginBindSignEvent
import com.torretix.app.event.UnionLoginResultEvent
import com.torretix.databinding.ActivityPreLoginBinding
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.event.BindWxFailedEvent
import com.torretix.page.login.widget.PreLoginAgreeTipDlg
import com.torretix.page.main.MainActivity
import com.torretix.page.mine.ChangePasswordActivity
import com.torretix.util.Router
import com.torretix.util.StringUtils
import com.torretix.util.getAliLoginSignReferSource
import com.torretix.util.isHuawei
import com.torretix.util.needUnion
import com.torretix.widget.LoadingDialog
import com.torretix.widget.dialog.CommonTipDialog
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.app.ActivityStackManager
import hx.infrastructure.android.content.SPUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.toast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * 登录首页: phone with an SMS code or a password, WeChat, the carrier's one-tap sign-in and, on
 * channels that have one, the channel's own account ("union", Huawei).
 */
class PreLoginActivity : BaseActivity(hideActionBar = true) {

    companion object {
        private const val REQUEST_CODE_HUAWEI_SIGN_IN = 8888
        private const val AUTH_TIMEOUT = 5000
        private const val KEY_NEED_BIND_WX = "is_need_bind_wx"

        /** wxResultFromType: the WeChat code logs in. */
        const val WX_RESULT_LOGIN = 0

        /** wxResultFromType: the WeChat code is bound to the channel account. */
        const val WX_RESULT_UNION_BIND = 1

        /** wxResultFromType: this screen awaits no WeChat answer. */
        const val WX_RESULT_NONE = -1
    }

    private lateinit var binding: ActivityPreLoginBinding

    val vm: PreLoginViewModel by lazy { ViewModelProvider(this)[PreLoginViewModel::class.java] }

    val wxApiUtil: WXApiUtil by inject()

    /**
     * What the next WeChat auth code is for: [WX_RESULT_LOGIN] or [WX_RESULT_UNION_BIND] after
     * this screen asked WeChat, else [WX_RESULT_NONE]: the answers to other screens' requests are
     * theirs.
     */
    var wxResultFromType = WX_RESULT_NONE

    /**
     * Whether the pending carrier sign-in binds a phone after a union login (else after WeChat).
     */
    private var aliAuthBindFromUnion = false

    private val authHelper: PhoneNumberAuthHelper by lazy {
        PhoneNumberAuthHelper.getInstance(this, aliAuthListener)
    }

    private var aliAuthForBind = false

    /** True while a WeChat code is being bound to the channel account. */
    private var isBindingUnion = false

    private val aliAuthListener = object : TokenResultListener {
        override fun onTokenSuccess(ret: String) {
            val tokenRet = TokenRet.fromJson(ret)
            // Other codes report the page's progress, not a token.
            if (tokenRet.code != ResultCode.CODE_SUCCESS) return
            authHelper.quitLoginPage()
            if (aliAuthForBind) {
                vm.wxBindAliAuthGetCode(tokenRet.token ?: "", aliAuthBindFromUnion)
            } else {
                vm.aliAuthLogin(tokenRet.token ?: "", getAliLoginSignReferSource(this@PreLoginActivity))
            }
        }

        override fun onTokenFailed(ret: String) {
            LoadingDialog.dismiss()
            authHelper.quitLoginPage()
            if (aliAuthForBind) {
                // Without the one-tap page the phone number is typed in, for the account that is
                // already logged in.
                loggedInThen { NormalBindPhoneActivity.actionStart(this@PreLoginActivity, aliAuthBindFromUnion) }
            } else {
                val dialog = CommonTipDialog.Builder()
                    .setTitle("提示")
                    .setDesc("一键登录失败，请使用手机号登录")
                    .setPositive("我知道了")
                    .build()
                dialog.setClickCallback(AliAuthFailedListener(dialog))
                dialog.show(supportFragmentManager, "AliAuthFailed")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        initView()
        observeResults()
        // A login that another screen finishes (binding WeChat, claiming an account) leaves no
        // login screen below the signed-in ones.
        LiveEventBus.with(LoggedInEvent::class.java).observe(this) { finish() }
        // Prepares the one-tap page so it opens fast when asked for.
        authHelper.accelerateLoginPage(AUTH_TIMEOUT, AcceleratePreLoginListener())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        authHelper.setAuthListener(null)
    }

    private fun initView() {
        binding.vpAd.addOnPageChangeListener(AdjustViewPagerSizeListener(binding.spaceLeft, binding.spaceRight, binding.spaceFirst))
        binding.edtPhone.doAfterTextChanged {
            val phone = it.toString().trim()
            binding.ivPhoneClear.visibility = if (phone.isEmpty()) View.GONE else View.VISIBLE
            binding.btnSendCode.setState(StringUtils.isMobileNO(phone))
        }
        binding.ivPhoneClear.setOnClickListener { binding.edtPhone.setText("") }
        binding.edtPw.doAfterTextChanged {
            binding.ivPwClear.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.ivPwClear.setOnClickListener { binding.edtPw.setText("") }
        binding.btnSendCode.setOnClickListener {
            val phone = binding.edtPhone.text.toString().trim()
            if (isPhoneValid(phone)) {
                LoadingDialog.show(this)
                vm.sendVerifyCode(phone)
            }
        }
        binding.tvPreLoginPwCodeChange.setOnClickListener { switchLoginType() }
        binding.ivPreLoginPwLogin.setOnClickListener { switchLoginType() }
        binding.tvForgetPwd.setOnClickListener {
            Router.go(this, ChangePasswordActivity::class.java, Bundle().apply { putString("title", "忘记密码") })
        }
        binding.btnPreLoginLogin.setOnClickListener {
            if (isPhoneValid(binding.edtPhone.text.toString().trim())) {
                runAgreed(LoginSubmitAction(this))
            }
        }
        binding.tvPreLoginAliLogin.setOnClickListener {
            runAgreed {
                LoadingDialog.show(this)
                aliAuthForBind = false
                authHelper.removeAuthRegisterXmlConfig()
                authHelper.getLoginToken(this, AUTH_TIMEOUT)
            }
        }
        binding.ivPreLoginWechat.setOnClickListener { runAgreed(WechatLoginAction(this)) }
        binding.tvPreLoginWechat.setOnClickListener { runAgreed(WechatLoginAction(this)) }
        if (needUnion()) {
            binding.ivPreLoginUnion.visibility = View.VISIBLE
            binding.tvPreLoginUnion.visibility = View.VISIBLE
            binding.ivPreLoginUnion.setOnClickListener { runAgreed(UnionLoginAction(this)) }
            binding.tvPreLoginUnion.setOnClickListener { runAgreed(UnionLoginAction(this)) }
        }
    }

    /**
     * Switches between the SMS code and the password; the password mode offers "忘记密码".
     */
    private fun switchLoginType() {
        val toPassword = binding.groupMsgCode.visibility == View.VISIBLE
        binding.groupMsgCode.visibility = if (toPassword) View.GONE else View.VISIBLE
        binding.edtPw.visibility = if (toPassword) View.VISIBLE else View.GONE
        binding.ivPwClear.visibility =
            if (toPassword && !binding.edtPw.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.tvForgetPwd.visibility = if (toPassword) View.VISIBLE else View.GONE
        binding.tvPreLoginPwCodeChange.text = if (toPassword) "验证码登录" else "密码登录"
    }

    private fun isPhoneValid(phone: String): Boolean {
        if (phone.isEmpty()) {
            "请输入手机号".toast()
            return false
        }
        if (!StringUtils.isMobileNO(phone)) {
            "手机号无效，请重新输入".toast()
            return false
        }
        return true
    }

    /**
     * Runs the block once the protocols are agreed to; until then the tip asks for agreement,
     * and agreeing there ticks the box and runs the block.
     */
    private fun runAgreed(block: () -> Unit) {
        if (binding.boxPreLoginAgree.isUserAgreeLogin()) {
            block()
            return
        }
        PreLoginAgreeTipDlg.newInstance().apply {
            setClickCallback(object : PreLoginAgreeTipDlg.OnAgreeTipDlgCallback {
                override fun onClickNotLogin() = Unit

                override fun onClickAgreeLogin() {
                    binding.boxPreLoginAgree.setUserAgreeLoginState(true)
                    block()
                }
            })
        }.show(supportFragmentManager, "PreLoginAgreeTip")
    }

    /**
     * 联运登录: signs in with the channel's own account.
     */
    fun doClickUnion() {
        if (!isHuawei()) return
        val authParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAuthorizationCode()
            .createParams()
        val service = HuaweiIdAuthManager.getService(this, authParams)
        startActivityForResult(service.signInIntent, REQUEST_CODE_HUAWEI_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_HUAWEI_SIGN_IN && isHuawei()) {
            val authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
            if (authHuaweiIdTask.isSuccessful) {
                LoadingDialog.show(this)
                val authHuaweiId = authHuaweiIdTask.result
                vm.huaweiLogin(authHuaweiId.authorizationCode, authHuaweiId.unionId)
            } else {
                runOnUiThread(HuaweiLoginToastRunnable1(this, "华为帐号登录取消", false))
            }
        }
    }

    private fun observeResults() {
        vm.sendCodeResult.observe(this) {
            LoadingDialog.dismiss()
            if (it == null) {
                "短信验证码已发送".toast()
                binding.btnSendCode.startCount()
            }
        }
        // A null result is a login; errors were already shown by the view model.
        vm.verifyCodeLoginResult.observe(this) {
            LoadingDialog.dismiss()
            if (it == null) loginSuccess()
        }
        vm.pwdLoginResult.observe(this) {
            LoadingDialog.dismiss()
            if (it == null) loginSuccess()
        }
        // The number has no account yet: it is created by binding WeChat.
        vm.bindWxResult.observe(this) {
            LoadingDialog.dismiss()
            openBindWx(it, false)
        }
        vm.wxLoginResult.observe(this) {
            LoadingDialog.dismiss()
        }
        vm.bindSignResult.observe(this) {
            LoadingDialog.dismiss()
            signFinished(it, AliLoginFakeStudyActivity.EXTRA_PARAM_WX_LOGIN)
        }
        vm.wxNeedBindPhoneResult.observe(this) {
            LoadingDialog.dismiss()
            if (it == true) startAliAuthForBind(fromUnion = false)
        }
    }

    /**
     * Asks the carrier for this phone's number to bind it to the account just logged in.
     */
    private fun startAliAuthForBind(fromUnion: Boolean) {
        aliAuthForBind = true
        aliAuthBindFromUnion = fromUnion
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_pick_up_course, WxBindPageDelegate())
                .build()
        )
        authHelper.getLoginToken(this, AUTH_TIMEOUT)
    }

    /**
     * After signing up: a relId opens the study page of the new course, otherwise the home page.
     */
    private fun signFinished(relId: Long?, fromType: String) {
        if (relId == null) {
            loginSuccess()
        } else {
            loggedInThen { AliLoginFakeStudyActivity.actionStart(this, relId, fromType) }
        }
    }

    /**
     * Logged in, with [next] screen still to come: the login screen closes below it.
     */
    private fun loggedInThen(next: () -> Unit) {
        LiveEventBus.with(LoggedInEvent::class.java).emitEvent(LoggedInEvent)
        next()
        finish()
    }

    private fun loginSuccess() {
        MainActivity.actionStart(this)
        ActivityStackManager.getAppManager().finishAllActivityAndExclude(MainActivity::class.java)
        LiveEventBus.with(LoggedInEvent::class.java).emitEvent(LoggedInEvent)
    }

    /**
     * Acts only on the answers to this screen's own WeChat requests, and before the other screens
     * that listen, which then don't act on the same answer.
     */
    @Subscribe(priority = 1)
    fun onDoLoginEvent(event: DoLoginEvent) {
        // BindWechatActivity marks a WeChat login that is to bind the channel account.
        val bindFromPage = SPUtils.get(this, KEY_NEED_BIND_WX, false) as Boolean
        if (!bindFromPage && wxResultFromType == WX_RESULT_NONE) return
        EventBus.getDefault().cancelEventDelivery(event)
        if (bindFromPage) SPUtils.put(this, KEY_NEED_BIND_WX, false)
        LoadingDialog.show(this)
        if (bindFromPage || wxResultFromType == WX_RESULT_UNION_BIND) {
            // Kept until bound: BindWechatActivity may ask WeChat again after a failure.
            wxResultFromType = WX_RESULT_UNION_BIND
            isBindingUnion = true
            vm.huaweiBindWechat(event.wechatCode)
        } else {
            wxResultFromType = WX_RESULT_NONE
            vm.wxLogin(event.wechatCode)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAliAuthLoginResult(event: AliAuthLoginResultEvent) {
        LoadingDialog.dismiss()
        if (event.throwable == null) loginSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAliAuthLoginBindWx(event: AliAuthLoginBindWxEvent) {
        LoadingDialog.dismiss()
        openBindWx(event.phoneNum, true)
    }

    /**
     * The number has no account yet: the bind page asks WeChat itself, so an earlier request of
     * this screen that WeChat never answered no longer waits.
     */
    private fun openBindWx(phoneNum: String, fromAliLogin: Boolean) {
        wxResultFromType = WX_RESULT_NONE
        AliLoginBindWxActivtiy.actionStart(this, phoneNum, fromAliLogin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindAliAuthSign(event: BindAliAuthSignEvent) {
        LoadingDialog.dismiss()
        signFinished(event.relId, AliLoginFakeStudyActivity.EXTRA_PARAM_ALI_BIND_PHONE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnionLoginResult(event: UnionLoginResultEvent) {
        LoadingDialog.dismiss()
        val throwable = event.throwable ?: return
        if (isBindingUnion) {
            // BindWechatActivity shows why and offers to try again.
            isBindingUnion = false
            EventBus.getDefault().post(BindWxFailedEvent(throwable.message ?: "绑定微信失败"))
            return
        }
        val apiException = throwable as? ApiException ?: throwable.cause as? ApiException
        if (apiException?.errorCode == 40022) {
            // The channel account has no user yet: binding WeChat creates one.
            wxResultFromType = WX_RESULT_UNION_BIND
            startActivity(Intent(this, BindWechatActivity::class.java))
        } else {
            runOnUiThread(UnionLoginToastRunnable1(this, "登录失败", false))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnionLoginBindPhone(event: UnionLoginBindPhoneEvent) {
        LoadingDialog.dismiss()
        unionBound()
        startAliAuthForBind(fromUnion = true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnionLoginBindSign(event: UnionLoginBindSignEvent) {
        LoadingDialog.dismiss()
        unionBound()
        signFinished(event.relId, AliLoginFakeStudyActivity.EXTRA_PARAM_BIND_WX)
    }

    /**
     * The channel account is logged in: a bind page still open closes.
     */
    private fun unionBound() {
        wxResultFromType = WX_RESULT_NONE
        if (isBindingUnion) {
            isBindingUnion = false
            LiveEventBus.with(LoginFishishClosePageEvent::class.java).emitEvent(LoginFishishClosePageEvent())
        }
    }
}
