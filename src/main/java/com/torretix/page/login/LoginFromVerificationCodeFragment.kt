/*
 * A phone-and-SMS-code login screen that acts as the View of a login presenter. Taps are forwarded
 * to the presenter, which calls back to show loading, toggle the login button, start the code
 * countdown or navigate. Text watchers on the two fields keep the login button enabled only for an
 * 11-character number that passes StringUtils.isMobileNO plus a non-blank code. A valid number is
 * saved under "login_cellphone" and restored on the next setup. setPresenter must run before the
 * send-code or login taps, which dereference the presenter with !!.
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
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.torretix.util.ClickProxy
import com.torretix.util.getAliLoginSignReferSource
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

import kotlinx.android.synthetic.main.fragment_login_from_code.*

import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.inject

class LoginFromVerificationCodeFragment(
    needWxLogin: Boolean = false,
    needBack: Boolean = true
) : BaseFragment(), LoginContract.View<LoginPresenter>, View.OnClickListener,
    KoinComponent {

    // The flags live in the arguments, which the fragment manager gives back to the instance it
    // recreates through the no-argument constructor.
    init {
        arguments = Bundle().apply {
            putBoolean("needWxLogin", needWxLogin)
            putBoolean("needBack", needBack)
        }
    }

    /**
     * Read from the arguments on every access, so the values survive recreation; the constructor
     * defaults only seed a freshly built instance.
     */
    val needWxLogin get() = requireArguments().getBoolean("needWxLogin")
    val needBack get() = requireArguments().getBoolean("needBack")

    /**
     * Stays null until setPresenter; the WeChat and union handlers use ?. and then do nothing,
     * while the other handlers throw.
     */
    private var mPresenter: LoginContract.Presenter? = null

    private val logService: LogService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_from_code, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {

        // Matches the dimmed 0.6 or full alpha to whatever enabled state the layout declares,
        // using the same rule as setLoginBtnEnable.
        if (!btn_login.isEnabled) {
            btn_login.alpha = 0.6f
        } else {
            btn_login.alpha = 1f
        }
        // The watchers are attached further down, so this restored number does not re-evaluate the
        // button; it keeps its layout state until the user edits a field.
        ed_phone.setText(SPUtils.get(context, "login_cellphone", "") as CharSequence)
        tv_login_send_code.setOnClickListener(this)
        tv_switch_phone_login.setOnClickListener(this)
        iv_back.setOnClickListener(this)

        // Both inputs are trimmed of every character up to and including the space, so pasted
        // spaces or control characters are not sent.
        btn_login.setOnClickListener(ClickProxy {
            mPresenter!!.loginFromVerificationCode(
                ed_phone!!.text.toString().trim { it <= ' ' },
                ed_code!!.text.toString().trim { it <= ' ' },
                requireContext().getAliLoginSignReferSource())
        })


        // Pads the block's bottom and the back icon's top by the status-bar inset; returning the
        // insets unconsumed lets other views receive them too.
        adjust_block.setOnApplyWindowInsetsListener { v, insets ->

            v.setPadding(0, 0, 0, insets.systemWindowInsetTop)

            iv_back.setPadding(0, insets.systemWindowInsetTop, 0, 0)

            return@setOnApplyWindowInsetsListener insets

        }

        // Forces an insets pass so the listener above runs even if insets were already dispatched.
        requireActivity().window.decorView.requestApplyInsets()



        ed_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Disables first and re-enables only if every check passes. For example, with code
                // "1234", the 11th valid digit enables the button, and deleting one digit disables
                // it again. The length test uses the untrimmed text.
                setLoginBtnEnable(false)
                if (s.toString().length == 11) {
                    if (!TextUtils.isEmpty(ed_phone.text.toString().trim { it <= ' ' })) {
                        if (StringUtils.isMobileNO(ed_phone.text.toString().trim { it <= ' ' })) {
                            SPUtils.put(context, "login_cellphone", ed_phone.text.toString().trim { it <= ' ' })
                        }
                    }
                    if (StringUtils.isMobileNO(s.toString().trim { it <= ' ' })) {
                        if (!TextUtils.isEmpty(ed_code.text.toString().trim { it <= ' ' })) {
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

        ed_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setLoginBtnEnable(false)
                // Mirrors the phone watcher's enable rule, but never saves the number.
                if (ed_phone.text.toString().length == 11) {
                    if (StringUtils.isMobileNO(ed_phone.text.toString().trim { it <= ' ' })) {
                        if (!TextUtils.isEmpty(ed_code.text.toString().trim { it <= ' ' })) {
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

    override fun setPresenter(presenter: LoginContract.Presenter) {
        mPresenter = presenter
    }

    override fun showLoading(message: String) {
        showLoadingDialog(message, true)
    }

    override fun showError() {

    }

    override fun dismissLoading() {
        LoadingDialog.dismiss()
    }

    override fun setLoginBtnEnable(btnEnable: Boolean) {
        btn_login!!.isEnabled = btnEnable
        if (!btn_login!!.isEnabled) {
            btn_login!!.alpha = 0.6f
        } else {
            btn_login!!.alpha = 1f
        }
    }

    /**
     * Logs the login event first. A guest-login host is told of success and finished; otherwise
     * MainActivity opens and every other activity closes. LoggedInEvent is emitted on both paths.
     * The cast assumes the host is LoginFromPhoneActivity and throws for any other type.
     */
    override fun startMainActivity() {
        logService.event(
            UmengEventConstants.arrayMap["mc_phone_login_event"]!!.key,
            UmengEventConstants.arrayMap["mc_phone_login_event"]!!.value
        )
        val loginPhoneActivity = (activity as LoginFromPhoneActivity?)
        if (loginPhoneActivity != null && loginPhoneActivity.isGuestLogin) {
            loginPhoneActivity.loginSuccess()
            activity!!.finish()
        } else {
            Router.go(requireActivity(), MainActivity::class.java)
            ActivityStackManager.getAppManager().finishAllActivityAndExclude(MainActivity::class.java)
        }
        LiveEventBus.with<LoggedInEvent>(LoggedInEvent::class.java).emitEvent(LoggedInEvent)
    }

    override fun startBindWechatActivity(phoneNumber: String) {
        AliLoginBindWxActivtiy.actionStart(requireContext(), phoneNumber)
        // Clears the stack down to the bind screen, so back does not return to login.
        ActivityStackManager.getAppManager().finishAllActivityAndExclude(AliLoginBindWxActivtiy::class.java)
    }

    override fun startTiming() {
        // Called by the presenter after a code is sent; cancelled in onDestroyView.
        tv_login_send_code!!.start()
    }


    /**
     * 设置需要微信授权登录时 显示对应的ui 默认隐藏
     */
    private fun modifyUi() {
        if (needWxLogin) {
            tvWxLogin.visibility = View.VISIBLE
            ivWxLogin.visibility = View.VISIBLE
            ivWxLogin.setOnClickListener(this)
            llOtherLogin.visibility = View.VISIBLE
            requireContext().apply {
                // Inside apply the receiver is the Context, so the listener needs the qualified
                // this to point at the fragment.
                if (needUnion()) {
                    ivUnionLogin.visibility = View.VISIBLE
                    ivUnionLogin.setOnClickListener(this@LoginFromVerificationCodeFragment)
                    if (isHuawei()) {
                        ivUnionLogin.setImageResource(R.drawable.ic_ali_login_huawei_union_normal)
                    }
                }
            }
        }

        if (!needBack) {
            iv_back.visibility = View.GONE
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivWxLogin -> {
                mPresenter?.launchWxLogin()
            }
            R.id.tv_login_send_code -> mPresenter!!.sendVerificationCode(ed_phone!!.text.toString().trim { it <= ' ' })
            R.id.tv_switch_phone_login -> {
                // The host listens for this event to swap in the password-login fragment.
                EventBus.getDefault().post(SwitchLoginFragmentEvent(LoginFromPhoneActivity.LOGIN_FROM_PWD))
            }
            R.id.iv_back -> requireActivity().onBackPressed()
            R.id.ivUnionLogin -> {
                mPresenter?.unionLogin()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it no longer updates a view whose layout is gone.
        tv_login_send_code!!.cancel()
    }

    /**
     * Only records the event on screens showing WeChat login, tagging it with the channel id.
     */
    private fun log(event: String) {
        if (needWxLogin) {
            logService.event(event, mapOf("channel" to requireContext().getChannelId()))
        }
    }

}
