/*
 * Runs a password login screen. It restores the last saved phone number and enables the login
 * button only while the phone field holds a valid 11-character number and the password is
 * non-empty. A tap on login hands the trimmed phone and password to the presenter supplied through
 * setPresenter. The presenter answers through the view methods, such as showLoading,
 * setLoginBtnEnable, startMainActivity and startBindWechatActivity. Three constructor flags, kept
 * in the arguments, decide whether the WeChat and union buttons appear, whether the back arrow
 * shows, and whether the switch link closes the activity.
 */
package com.torretix.page.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torretix.R
import com.torretix.app.event.LoggedInEvent
import com.torretix.page.base.BaseFragment
import com.torretix.page.login.event.SwitchLoginFragmentEvent
import com.torretix.page.main.MainActivity
import com.torretix.page.mine.ChangePasswordActivity
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.torretix.util.ClickProxy
import com.torretix.util.getChannelId
import com.torretix.util.isHuawei
import com.torretix.util.needUnion
import com.torretix.widget.LoadingDialog
import com.torretix.widget.showLoadingDialog

import hx.infrastructure.android.app.ActivityStackManager
import com.torretix.util.Router
import hx.infrastructure.android.content.SPUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.facility.LogService
import com.torretix.util.StringUtils

import kotlinx.android.synthetic.main.fragment_login_from_pwd.*

import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * 密码登录
 */
class LoginFromPwdFragment(
    needWxLogin: Boolean = false,
    needBack: Boolean = true,
    needClickFinish: Boolean = false) : BaseFragment(), LoginContract.View<LoginPresenter>, View.OnClickListener,
    KoinComponent {

    // The flags live in the arguments, which the fragment manager gives back to the instance it
    // recreates through the no-argument constructor.
    init {
        arguments = Bundle().apply {
            putBoolean("needWxLogin", needWxLogin)
            putBoolean("needBack", needBack)
            putBoolean("needClickFinish", needClickFinish)
        }
    }

    /**
     * Each read goes back to the arguments bundle, so the flags come from the arguments rather
     * than from fields cached at construction.
     */
    val needWxLogin get() = requireArguments().getBoolean("needWxLogin")
    val needBack get() = requireArguments().getBoolean("needBack")
    val needClickFinish get() = requireArguments().getBoolean("needClickFinish")

    /**
     * Only setPresenter assigns this. The login click dereferences it with !!, so a tap before a
     * presenter is attached throws. The WeChat and union clicks use ?. and do nothing while it is
     * null.
     */
    private var mPresenter: LoginContract.Presenter? = null
    private val logService by inject<LogService>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_login_from_pwd, container, false)
    }

    /**
     * initView runs here because the synthetic view references need the view already inflated in
     * onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The button keeps the enabled state given by the layout. It gets the same dimming rule as
        // setLoginBtnEnable: 0.6 alpha when disabled, 1 when enabled.
        if (!btn_login.isEnabled) {
            btn_login.alpha = 0.6f
        } else {
            btn_login.alpha = 1f
        }

        // The number comes from the "login_cellphone" preference, with an empty string as default.
        // It is set before the watchers are attached below, so restoring it does not re-evaluate
        // the button.
        val inputPhone: CharSequence = SPUtils[context, "login_cellphone", ""] as CharSequence
        ed_phone.setText(inputPhone)
        // Pads adjust_block at the bottom and the back arrow at the top by the status bar height,
        // so the arrow sits below the system bar.
        adjust_block.setOnApplyWindowInsetsListener { v, insets ->
            adjust_block.setPadding(0, 0, 0, insets.systemWindowInsetTop)
            iv_back.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }
        // Asks for a fresh inset dispatch so the listener above runs at least once for the current
        // window.
        requireActivity().window.decorView.requestApplyInsets()
        tv_switch_code_login.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_login_forget_pwd.setOnClickListener(this)
        btn_login.setOnClickListener(ClickProxy {
            mPresenter!!.loginFromPwd(ed_phone.text.toString().trim(),
                ed_pwd.text.toString().trim())
        })
        ed_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every edit first disables the button. It is re-enabled only when the raw text is
            // exactly 11 characters, passes isMobileNO, and the password trims to non-empty. For
            // example, typing a 12th digit leaves the button disabled.
            override fun afterTextChanged(s: Editable) {
                setLoginBtnEnable(false)
                if (s.toString().length == 11) {

                    // A valid number is saved as soon as it is complete, even if the password is
                    // still empty.
                    val enterPhone = ed_phone.text.toString().trim()
                    if (!TextUtils.isEmpty(enterPhone)) {
                        if (StringUtils.isMobileNO(enterPhone)) {
                            SPUtils.put(context, "login_cellphone", enterPhone)
                        }
                    }

                    val phoneNum = s.toString().trim()
                    if (StringUtils.isMobileNO(phoneNum)) {
                        val pwd = ed_pwd.text.toString().trim()
                        if (!TextUtils.isEmpty(pwd)) {
                            setLoginBtnEnable(true)
                        }
                    }
                }
            }

        })
        ed_pwd.addTextChangedListener(object : TextWatcher{
            // Mirrors the phone watcher but measures the trimmed phone. A password made only of
            // spaces trims to empty and keeps the button disabled.
            override fun afterTextChanged(s: Editable) {
                setLoginBtnEnable(false)
                val phoneNum = ed_phone.text.toString().trim()
                if (phoneNum.length == 11) {
                    if (StringUtils.isMobileNO(phoneNum)) {
                        val pwd = ed_pwd.text.toString().trim()
                        if (!TextUtils.isEmpty(pwd)) {
                            setLoginBtnEnable(true)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        modifyUi()
    }

    override fun showLoading(message: String) = showLoadingDialog(message, true)

    override fun dismissLoading() = LoadingDialog.dismiss()

    override fun setPresenter(presenter: LoginContract.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * Has no effect on this screen; nothing here counts down.
     */
    override fun startTiming() {
    }

    /**
     * Keeps the alpha in step with the enabled state, so callers only pass the flag.
     */
    override fun setLoginBtnEnable(btnEnable: Boolean) {
        btn_login.isEnabled = btnEnable
        if (!btn_login.isEnabled) {
            btn_login.alpha = 0.6f
        } else {
            btn_login.alpha = 1f
        }
    }


    /**
     * Skips all work if the host activity is gone or finishing. The cast assumes the host is a
     * LoginFromPhoneActivity and throws under any other host.
     */
    override fun startMainActivity() {
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            logService.event(
                UmengEventConstants.arrayMap["mc_phone_login_event"]!!.key,
                UmengEventConstants.arrayMap["mc_phone_login_event"]!!.value)
            // A guest login reports success and finishes back to its caller. Otherwise
            // MainActivity opens and every other activity is finished. LoggedInEvent is emitted in
            // both cases.
            if ((activity as LoginFromPhoneActivity).isGuestLogin) {
                activity.loginSuccess()
                activity.finish()
            } else {
                Router.go(requireActivity(), MainActivity::class.java)
                ActivityStackManager.getAppManager()
                    .finishAllActivityAndExclude(MainActivity::class.java)
            }
            LiveEventBus.with(LoggedInEvent::class.java).emitEvent(LoggedInEvent)
        }
    }

    override fun startBindWechatActivity(phoneNumber: String) {
        // Opens the WeChat binding screen with the phone number, then finishes every other
        // activity on the stack.
        AliLoginBindWxActivtiy.actionStart(requireContext(),phoneNumber)
        ActivityStackManager.getAppManager()
            .finishAllActivityAndExclude(AliLoginBindWxActivtiy::class.java)
    }

    private fun modifyUi() {
        // Click listeners are attached only to buttons made visible here, so the ivWxLogin and
        // ivUnionLogin branches of onClick fire only under these flags.
        if (needWxLogin) {
            tvWxLogin.visibility = View.VISIBLE
            ivWxLogin.visibility = View.VISIBLE
            ivWxLogin.setOnClickListener(this)
            llOtherLogin.visibility = View.VISIBLE

            val context = requireContext()
            // The union button needs needWxLogin and needUnion together. On Huawei devices it only
            // swaps its image.
            if (context.needUnion()) {
                ivUnionLogin.visibility = View.VISIBLE
                ivUnionLogin.setOnClickListener(this)
                if (context.isHuawei()) {
                    ivUnionLogin.setImageResource(R.drawable.ic_ali_login_huawei_union_normal)
                }
            }
        }

        // The back arrow is hidden only when needBack is false. Otherwise it keeps its layout
        // visibility.
        if (!needBack) {
            iv_back.visibility = View.GONE
        }
    }

    override fun showError() = Unit

    /**
     * Handles back, switch, forgot-password, WeChat and union clicks. The login button has its own
     * ClickProxy listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                requireActivity().onBackPressed()
            }
            R.id.tv_switch_code_login -> {
                // With needClickFinish the activity closes instead of switching fragments.
                // Otherwise a SwitchLoginFragmentEvent for LOGIN_FROM_CODE goes out on the default
                // EventBus.
                if (needClickFinish) {
                    requireActivity().finish()
                } else {
                    EventBus.getDefault().post(SwitchLoginFragmentEvent(LoginFromPhoneActivity.LOGIN_FROM_CODE))
                    // Saves a valid number under the same key that initView reads at startup.
                    val enterPhone = ed_phone.text.toString().trim()
                    if (!TextUtils.isEmpty(enterPhone)) {
                        if (StringUtils.isMobileNO(enterPhone)) {
                            SPUtils.put(context, "login_cellphone", enterPhone)
                        }
                    }
                }
            }
            R.id.tv_login_forget_pwd -> {
                // ChangePasswordActivity receives its title under the "title" key.
                val bundle = Bundle().apply {
                    putString("title", "忘记密码")
                }

                Router.go(requireActivity(), ChangePasswordActivity::class.java, bundle)
            }
            R.id.ivWxLogin -> {
                mPresenter?.launchWxLogin()
            }
            R.id.ivUnionLogin -> {
                mPresenter?.unionLogin()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Sends the event with the channel id only when needWxLogin is set; otherwise nothing is
     * logged.
     */
    private fun log(event: String) {
        if (this.needWxLogin) {
            val channel = requireContext().getChannelId()
            logService.event(event, mapOf("channel" to channel))
        }
    }

}
