/*
 * Drives the login screen: it checks the phone number, then runs password, SMS-code or WeChat
 * login through use cases and sends the outcome back to the attached view. setLoginView must run
 * before any other call, because every path dereferences mLoginView with !!. Each request is bound
 * to lifecycleOwner and run with defaultSchedulers. On success the loading dialog is dismissed and
 * the main screen opens. Some failures and phone statuses send the user to the WeChat binding page
 * instead, and the rest go to the toast error interceptor.
 */
package com.torretix.page.login

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.privenix.write.internal.network.ApiException
import com.torretix.app.MainApplication
import com.torretix.app.event.NoramlUnionLoginEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.local.LocalDataSource
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.remote.legacy.user.AliAuthRsp
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.usecase.user.CheckPhoneStatusUseCase
import com.torretix.usecase.user.LoginFromCodeUseCase
import com.torretix.usecase.user.LoginFromPwdUseCase
import com.torretix.usecase.user.LoginFromWxUseCase
import com.torretix.usecase.user.RequestVerificationCodeUseCase
import com.torretix.usecase.user.internal.StoreUserWhenLoggedInUseCase
import com.torretix.util.getChannelId
import com.torretix.widget.LoadingDialog
import com.torretix.wxapi.WXApiUtil
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.errorinterceptor.LocalPrintLogErrorInterceptor
import hx.infrastructure.rxjava.DisposableActivity
import hx.infrastructure.rxjava.defaultSchedulers
import com.torretix.util.StringUtils
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

/**
 * loginFromVerificationCode casts lifecycleOwner to DisposableActivity, so that path throws
 * ClassCastException unless the owner is one.
 */
class LoginPresenter(
    private val lifecycleOwner: LifecycleOwner
) : LoginContract.Presenter,
    KoinComponent {

    private val toastMaker: ToastMaker by inject()

    private val defaultErrorInterceptor: ErrorInterceptor by inject(
        named("ERROR_INTERCEPTOR_TOAST")
    )

    private val localDataSource: LocalDataSource by inject()

    private val userService: UserService by inject()

    private val appDataPrefs: AppDataPrefs by inject()

    /**
     * These initializers read the injected localDataSource, appDataPrefs and userService while the
     * presenter is being constructed, so Koin must already provide them. One
     * storeUserWhenLoggedInUseCase is shared by both login use cases.
     */
    private val storeUserWhenLoggedInUseCase =
        StoreUserWhenLoggedInUseCase(localDataSource, appDataPrefs)

    private val loginFromPwdUseCase =
        LoginFromPwdUseCase(storeUserWhenLoggedInUseCase, userService)

    private val loginFromCodeUseCase =
        LoginFromCodeUseCase(storeUserWhenLoggedInUseCase, userService)

    private val requestVerificationCodeUseCase =
        RequestVerificationCodeUseCase(userService)

    private val checkStatusUseCase: CheckPhoneStatusUseCase by inject()

    /**
     * Stays null until setLoginView runs, and every method below uses it with !!.
     */
    private var mLoginView: LoginContract.View<*>? = null

    private val wxApiUtil: WXApiUtil by inject()
    private val loginFromWxUseCase: LoginFromWxUseCase by inject()

    fun setLoginView(loginView: LoginContract.View<*>) {
        mLoginView = loginView
        // Links the view back to this presenter so the view can forward user actions here.
        mLoginView!!.setPresenter(this)
    }

    override fun loginFromPwd(phoneNumber: String, pwd: String) {
        val isValidPhone = isMobileNO(phoneNumber)
        // isMobileNO already shows a toast for a bad number, so an invalid phone skips both
        // branches silently. A valid phone with an empty password only shows a toast and disables
        // the login button.
        if (isValidPhone && TextUtils.isEmpty(pwd)) {
            toastMaker.toast("请输入密码")
            mLoginView!!.setLoginBtnEnable(false)
            return
        } else if (isValidPhone && !TextUtils.isEmpty(pwd)) {
            mLoginView!!.showLoading("正在登录中...")
            // The error handler dismisses the dialog and passes the throwable to bindWx. This lets
            // a login failure turn into a redirect to the WeChat binding page.
            val onError = errorConsumer(LocalPrintLogErrorInterceptor(), {
                LoadingDialog.dismiss()
                bindWx(phoneNumber, it)
            })
            loginFromPwdUseCase.execute(
                LoginFromPwdUseCase.Params(
                    phoneNumber,
                    pwd,
                    MainApplication.app!!.getChannelId()
                )
            )
                .bindToLifecycle(lifecycleOwner)
                .defaultSchedulers()
                .subscribe({
                    LoadingDialog.dismiss()
                    mLoginView!!.startMainActivity()
                }, {
                    onError(it)
                })
        }
    }

    override fun loginFromVerificationCode(phoneNumber: String, code: String, source: String) {
        val isValidPhone = isMobileNO(phoneNumber)
        if (isValidPhone && TextUtils.isEmpty(code)) {
            toastMaker.toast("请输入短信验证码", false)
            mLoginView!!.setLoginBtnEnable(false)
            return
        } else if (isValidPhone && !TextUtils.isEmpty(code)) {
            mLoginView!!.showLoading("正在登录中...")
            checkStatusUseCase.execute(
                lifecycleOwner as DisposableActivity,
                AliAuthRsp(phoneNumber, code).apply { this.source = source },
                {
                    // Status 1 or 2 goes on to the SMS-code login. Status 3 or 4 skips login and
                    // opens the binding page for this number. Any other value matches no branch.
                    when (it.status) {
                        1 -> {
                            verifyCodeLogin(phoneNumber, code)
                        }
                        2 -> {
                            verifyCodeLogin(phoneNumber, code)
                        }
                        // Statuses 3 and 4 lead to the WeChat binding page
                        3 -> {
                            LoadingDialog.dismiss()
                            mLoginView!!.startBindWechatActivity(phoneNumber)
                        }
                        4 -> {
                            LoadingDialog.dismiss()
                            mLoginView!!.startBindWechatActivity(phoneNumber)
                        }
                    }
                },
                {
                    LoadingDialog.dismiss()
                    // A null error only dismisses the dialog; a non-null one goes to the toast
                    // interceptor.
                    it?.let(defaultErrorInterceptor::interceptError)
                })
        }
    }


    /**
     * Reached only from status 1 or 2 above. It handles errors the same way as the password login.
     */
    private fun verifyCodeLogin(phoneNumber: String, code: String) {
        val onError = errorConsumer(LocalPrintLogErrorInterceptor(), {
            LoadingDialog.dismiss()
            bindWx(phoneNumber, it)
        })
        loginFromCodeUseCase.execute(
            LoginFromCodeUseCase.Params(
                phoneNumber,
                code,
                MainApplication.app!!.getChannelId()
            )
        )
            .bindToLifecycle(lifecycleOwner)
            .defaultSchedulers()
            .subscribe({
                LoadingDialog.dismiss()
                mLoginView!!.startMainActivity()
            }, { onError(it) })
    }

    private fun bindWx(phoneNumber: String, throwable: Throwable) {
        // Only the cause is checked, not the throwable itself. For example, a wrapper whose cause
        // is an ApiException with errorCode 40022 opens the binding page. An ApiException with
        // another code, or one thrown without wrapping, falls through to the toast interceptor.
        if (throwable.cause is ApiException) {
            // Error code 40022 sends the user to the WeChat binding page
            if ((throwable.cause as ApiException).errorCode == 40022) {
                mLoginView!!.startBindWechatActivity(phoneNumber)
                return
            }
        }
        defaultErrorInterceptor.interceptError(throwable)
    }

    override fun sendVerificationCode(phoneNumber: String) {
        if (isMobileNO(phoneNumber)) {
            // The loading message is empty here. Success closes the loading view through the
            // view's dismissLoading, while errors close it through LoadingDialog.dismiss and then
            // show a toast.
            mLoginView!!.showLoading("")
            val onError = errorConsumer(defaultErrorInterceptor, { LoadingDialog.dismiss() })
            requestVerificationCodeUseCase
                .execute(RequestVerificationCodeUseCase.Params(phoneNumber))
                .bindToLifecycle(lifecycleOwner)
                .defaultSchedulers()
                .subscribe({
                    mLoginView!!.dismissLoading()
                    toastMaker.toast("短信验证码已发送")
                    // The timing starts only after the server accepts the request, never on
                    // failure.
                    mLoginView!!.startTiming()
                }, { onError(it) })
        }
    }

    override fun launchWxLogin() {
        // Sets the public wxLoginFrom to 1 before handing off to WXApiUtil.
        wxLoginFrom = 1
        wxApiUtil.wechatLogin()
    }

    override fun wxLogin(wxCode: String, phoneNumber: String) {
        // Bundles the WeChat code, the app channel id and the phone number into one request.
        val params = LoginFromWxUseCase.Params(wxCode, MainApplication.app!!.getChannelId(), phoneNumber)

        mLoginView!!.showLoading("")
        val onError = errorConsumer(LocalPrintLogErrorInterceptor(), {
            LoadingDialog.dismiss()
            // Resolves the same named toast interceptor as defaultErrorInterceptor, but inside the
            // error handler.
            val errorInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))
            errorInterceptor.interceptError(it)
        })
        loginFromWxUseCase
                .execute(params)
                .bindToLifecycle(lifecycleOwner)
                .defaultSchedulers()
                .subscribe({
                    LoadingDialog.dismiss()
                    mLoginView!!.startMainActivity()
                }, {
                    onError(it)
                })
    }

    /**
     * Returns true only when the number is non-empty and StringUtils accepts it. Otherwise it
     * shows one toast, either for an empty number or for a rejected one, so callers must not show
     * their own toast for this case.
     */
    fun isMobileNO(phoneNumber: String): Boolean {
        if (!TextUtils.isEmpty(phoneNumber) && StringUtils.isMobileNO(phoneNumber)) {
            return true
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            toastMaker.toast("请输入手机号")
        } else {
            toastMaker.toast("手机号无效，请重新输入")
        }
        return false
    }

    override fun unionLogin() {
        // Only posts the event; whoever observes NoramlUnionLoginEvent carries out the login.
        LiveEventBus.with(NoramlUnionLoginEvent::class.java)
                .emitEvent(NoramlUnionLoginEvent())
    }

    /**
     * Starts at 0 and is set to 1 only by launchWxLogin.
     */
    var wxLoginFrom = 0
}
