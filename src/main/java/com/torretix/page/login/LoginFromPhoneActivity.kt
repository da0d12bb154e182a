/*
 * Hosts a phone-number login screen that swaps two login fragments, one for verification codes and
 * one for passwords, inside one container and binds whichever is showing to a single
 * LoginPresenter. Launch extras choose the start page and supply the flags passed to each
 * fragment's constructor; selectedIndex and the fragment tags let the same instances come back
 * after recreation. When WeChat login and union login are both enabled, it watches the view
 * model's union-login results and a union-login event that starts Huawei ID sign-in, whose result
 * comes back through onActivityResult. WeChat authorization codes arrive as EventBus DoLoginEvents
 * and are routed by the presenter's wxLoginFrom flag, so the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.torretix.page.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.privenix.write.internal.network.ApiException
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.torretix.R
import com.torretix.app.di.InternalInjector
import com.torretix.app.event.DoLoginEvent
import com.torretix.app.event.LoginFishishClosePageEvent
import com.torretix.app.event.NoramlUnionLoginEvent
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.event.SwitchLoginFragmentEvent
import com.torretix.page.main.MainActivity
import com.torretix.util.getChannelId
import com.torretix.util.isHuawei
import com.torretix.util.needUnion
import com.torretix.widget.LoadingDialog
import com.torretix.widget.dismissLoadingDialog
import hx.infrastructure.toast
import hx.infrastructure.android.app.ActivityStackManager
import com.torretix.util.Router
import hx.infrastructure.android.lifecycle.LiveEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * @description 手机号登录
 */
class LoginFromPhoneActivity : BaseActivity(hideActionBar = true) {

    /**
     * The two page indexes also serve as fragment tags through toString(), so the code fragment is
     * tagged "0" and the password fragment "1".
     */
    companion object {
        const val EXTRA_NEED_BACK = "extra_need_back"
        const val EXTRA_TO_PAGE = "extra_to_page"
        const val EXTRA_NEED_WX_LOGIN = "extra_need_wx_login"
        const val EXTRA_CLICK_CODE_LOGIN_FINISH = "extra_click_code_login_finish"

        const val LOGIN_FROM_CODE = 0
        const val LOGIN_FROM_PWD = 1

        /**
         * toPage should be LOGIN_FROM_CODE or LOGIN_FROM_PWD; any other value makes setSelection
         * add no fragment, so the screen starts empty.
         */
        fun actionStart(
            context: Context,
            toPage: Int,
            needWxLogin: Boolean = false,
            needBack: Boolean = true,
            clickCodeLoginFinish: Boolean = false
        ) {
            val intent = Intent(context, LoginFromPhoneActivity::class.java)
            intent.putExtra(EXTRA_TO_PAGE, toPage)
            intent.putExtra(EXTRA_NEED_WX_LOGIN, needWxLogin)
            intent.putExtra(EXTRA_NEED_BACK, needBack)
            intent.putExtra(EXTRA_CLICK_CODE_LOGIN_FINISH, clickCodeLoginFinish)
            context.startActivity(intent)
        }
    }

    /**
     * These references are cached so that switching pages reuses one instance of each fragment
     * instead of adding a new one each time.
     */
    private var mLoginFromVerificationCodeFragment: LoginFromVerificationCodeFragment? = null
    private var mLoginFromPwdFragment: LoginFromPwdFragment? = null
    private var mLoginPresenter: LoginPresenter? = null
    /**
     * Set to true only when the launch intent carries a "requestCode" extra of 0x101; it is public
     * so other classes can read it.
     */
    var isGuestLogin = false
    /**
     * The starting value 1 equals LOGIN_FROM_PWD, and onCreate always overwrites it before the
     * first setSelection.
     */
    private var selectedIndex = 1

    /**
     * Lazy, so the view model is created on first use; ViewModelProvider keeps it across
     * configuration changes.
     */
    private val vm by lazy { ViewModelProvider(this)[LoginFromPhoneViewModel::class.java] }

    private fun log(event: String) {
        // Every logged event gets the channel id attached under the "channel" key.
        logService.event(event, mapOf("channel" to getChannelId(this)))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        val color = ContextCompat.getColor(this, android.R.color.transparent)
        // Lays content out behind a transparent status bar; from API 23 the light-status-bar flag
        // switches the status icons to dark.
        var systemUiFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemUiFlag = systemUiFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = color
        window.decorView.systemUiVisibility = systemUiFlag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_from_phone)
        EventBus.getDefault().register(this)
        // After recreation the fragment manager re-attaches the fragments itself, so finding them
        // by tag keeps setSelection from adding a second copy.
        if (savedInstanceState != null) {
            mLoginFromPwdFragment =
                supportFragmentManager.findFragmentByTag(LOGIN_FROM_PWD.toString()) as LoginFromPwdFragment?
            mLoginFromVerificationCodeFragment =
                supportFragmentManager.findFragmentByTag(LOGIN_FROM_CODE.toString()) as LoginFromVerificationCodeFragment?
            selectedIndex = savedInstanceState.getInt("selectedIndex")
        }
        // This is an ordinary intent extra, not the code from startActivityForResult.
        val requestCode = intent.getIntExtra("requestCode", 0)
        if (requestCode == 0x101) {
            isGuestLogin = true
        }

        // The start page is read from the launch extra and defaults to password login. The index
        // read from the saved state above is kept after recreation.
        if (savedInstanceState == null) {
            selectedIndex = intent.getIntExtra(EXTRA_TO_PAGE, LOGIN_FROM_PWD)
        }
        // setSelection runs first because it returns the fragment the presenter is then bound to.
        setLoginView(setSelection(selectedIndex))

        // Any LoginFishishClosePageEvent closes this page; the observer is tied to this activity's
        // lifecycle.
        LiveEventBus.with(LoginFishishClosePageEvent::class).observe(this) {
            finish()
        }

        val mNeedBack = intent.getBooleanExtra(EXTRA_NEED_BACK, true)

        val mNeedWxLogin = intent.getBooleanExtra(EXTRA_NEED_WX_LOGIN, false)
        if (mNeedWxLogin && needUnion()) {
            // A null result means login succeeded; both loading-dialog helpers are dismissed first
            // so that no spinner stays up on any branch.
            vm.unionLoginResult.observe(this) {
                LoadingDialog.dismiss()
                dismissLoadingDialog()
                when (it) {
                    null -> {
                        Router.go(this, MainActivity::class.java, true)
                        // Closes every activity except MainActivity, this one included, so Back
                        // cannot return to the login screen.
                        ActivityStackManager.getAppManager().finishAllActivityAndExclude(MainActivity::class.java)
                    }
                    is ApiException -> {
                        if (it.errorCode == 40022) {
                            // account not bound yet: bind through WeChat login
                            mLoginPresenter?.wxLoginFrom = 2
                            InternalInjector.wxApiUtil.wechatLogin()
                        } else {
                            ("登录失败, ${it.errorMsg}").toast()
                        }
                    }
                    else -> {
                        "登录失败".toast()
                    }
                }
            }
            LiveEventBus.with(NoramlUnionLoginEvent::class).observe(this) {
                // Asks only for an authorization code; the result comes back to onActivityResult
                // under the same request code, 8888.
                if (isHuawei()) {
                    val authParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                        .setAuthorizationCode()
                        .createParams()
                    val service = HuaweiIdAuthManager.getService(this, authParams)
                    startActivityForResult(service.signInIntent, 8888)
                }
            }
        }
    }

    @Subscribe
    fun onSwitchLoginFragment(switchLoginFragmentEvent: SwitchLoginFragmentEvent) {
        // An unknown fragmentType gives null without calling setSelection, so the current fragment
        // stays visible and the presenter keeps its view.
        val view = when (switchLoginFragmentEvent.fragmentType) {
            LOGIN_FROM_CODE -> {
                setSelection(LOGIN_FROM_CODE)
            }
            LOGIN_FROM_PWD -> {
                setSelection(LOGIN_FROM_PWD)
            }
            else -> null
        }
        setLoginView(view)
    }

    /**
     * Creates the presenter once, then rebinds it to each non-null view; a null view leaves the
     * old binding in place.
     */
    private fun setLoginView(loginView: LoginContract.View<*>?) {
        if (mLoginPresenter == null) {
            mLoginPresenter = LoginPresenter(this)
        }

        loginView?.run {
            mLoginPresenter?.setLoginView(loginView)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the index is saved; the fragment instances are recovered by tag in onCreate.
        outState.putInt("selectedIndex", selectedIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8888 && isHuawei()) {
            val authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
            // On success the loading dialog stays up until the unionLoginResult observer dismisses
            // it after huaweiLogin reports back.
            if (authHuaweiIdTask.isSuccessful) {
                LoadingDialog.show(this)
                val authHuaweiId = authHuaweiIdTask.result
                vm.huaweiLogin(authHuaweiId.authorizationCode, authHuaweiId.unionId)
                Timber.i("huawei authorizationCode received")
            } else {
                LoadingDialog.dismiss()
                dismissLoadingDialog()
                "华为帐号登录取消".toast()
                val exception = authHuaweiIdTask.exception
                val apiException =
                    if (exception is com.huawei.hms.common.ApiException) exception else null
                Timber.w("huawei sign in failed : " + (apiException?.statusCode))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only sets the result code 0x1003 for the caller; it does not finish the activity.
     */
    fun loginSuccess() {
        setResult(0x1003)
    }

    /**
     * Each call opens a new transaction, hides every cached fragment, and then adds the target on
     * first use or shows it again. Switching from password (1) to code (0) the first time hides
     * the password fragment and adds the code fragment tagged "0"; switching back hides it and
     * shows the cached password fragment. Only the two known indexes commit, so any other index
     * leaves the transaction uncommitted and returns null, though selectedIndex still takes that
     * index.
     */
    fun setSelection(index: Int): LoginContract.View<*>? {
        val transaction = supportFragmentManager.beginTransaction()

        hideAllFragment(transaction)
        selectedIndex = index
        var viewInterface: LoginContract.View<*>? = null

        // The flags are read again from the intent on each call, but a fragment only receives them
        // when it is first built.
        val mNeedWxLogin = intent.getBooleanExtra(EXTRA_NEED_WX_LOGIN, false)

        val mNeedBack = intent.getBooleanExtra(EXTRA_NEED_BACK, true)

        val mClickCodeLoginFinish = intent.getBooleanExtra(EXTRA_CLICK_CODE_LOGIN_FINISH, false)

        when (index) {
            LOGIN_FROM_CODE -> {
                if (mLoginFromVerificationCodeFragment == null) {
                    mLoginFromVerificationCodeFragment =
                        LoginFromVerificationCodeFragment(mNeedWxLogin, mNeedBack)
                    transaction.add(
                        com.mobile.auth.R.id.container,
                        mLoginFromVerificationCodeFragment!!,
                        LOGIN_FROM_CODE.toString()
                    )
                } else {
                    transaction.show(mLoginFromVerificationCodeFragment!!)
                }
                transaction.commit()
                viewInterface = mLoginFromVerificationCodeFragment
            }

            LOGIN_FROM_PWD -> {
                if (mLoginFromPwdFragment == null) {
                    mLoginFromPwdFragment =
                        LoginFromPwdFragment(mNeedWxLogin, mNeedBack, mClickCodeLoginFinish)
                    transaction.add(
                        com.mobile.auth.R.id.container,
                        mLoginFromPwdFragment!!,
                        LOGIN_FROM_PWD.toString()
                    )
                } else {
                    transaction.show(mLoginFromPwdFragment!!)
                }
                transaction.commit()
                viewInterface = mLoginFromPwdFragment
            }
        }

        return viewInterface
    }

    /**
     * Fragments not yet created or restored are skipped, so the first call on a fresh screen hides
     * nothing.
     */
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        if (mLoginFromPwdFragment != null) {
            fragmentTransaction.hide(mLoginFromPwdFragment!!)
        }
        if (mLoginFromVerificationCodeFragment != null) {
            fragmentTransaction.hide(mLoginFromVerificationCodeFragment!!)
        }
    }

    /**
     * Delivered on the main thread. A flag of 1 does a plain WeChat login with an empty second
     * argument, 2 binds WeChat to the Huawei account, and any other value is ignored; the flag
     * goes back to 0 so a later code is not handled the same way twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoLoginEvent(doLoginEvent: DoLoginEvent) {
        if (mLoginPresenter != null) {
            if (mLoginPresenter?.wxLoginFrom == 1) {
                mLoginPresenter?.wxLogin(doLoginEvent.wechatCode, "")
                mLoginPresenter?.wxLoginFrom = 0
            } else if (mLoginPresenter?.wxLoginFrom == 2) {
                LoadingDialog.show(this)
                if (isHuawei()) {
                    vm.huaweiBindWechat(doLoginEvent.wechatCode)
                }
                mLoginPresenter?.wxLoginFrom = 0
            }
        }
    }
}
