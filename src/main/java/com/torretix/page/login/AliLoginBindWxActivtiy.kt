/*
 * Runs the screen that asks a user who has just logged in by phone to link a WeChat account, and
 * then sends them on to the next page. Tapping the button starts WeChat login. The auth code comes
 * back later as a DoLoginEvent on EventBus, which runs the WeChat login use case. On success the
 * screen calls the ViewModel's webSign. The screen observes relIdValue to choose the next page,
 * close the loading dialog and finish. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.torretix.page.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.privenix.write.internal.network.ApiException
import com.torretix.app.event.DoLoginEvent
import com.torretix.app.event.LoggedInEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.page.base.BaseActivity
import com.torretix.page.main.MainActivity
import com.torretix.usecase.user.LoginFromWxUseCase
import com.torretix.util.getChannelId
import com.torretix.widget.LoadingDialog
import com.torretix.wxapi.WXApiUtil
import com.torretix.R
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.errorinterceptor.LocalPrintLogErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

/**
 * desc: 阿里登录绑定微信页面
 */
class AliLoginBindWxActivtiy : BaseActivity(), KoinComponent {
    companion object {
        const val EXTRA_PHONE_NUMBER = "extra_phone_nuber"
        const val EXTRA_FROM_ALI_LOGIN = "extra_from_ali_login"

        fun actionStart(context: Context, phoneNumber: String, fromAliLogin: Boolean = false) {
            val intent = Intent(context, AliLoginBindWxActivtiy::class.java).apply {
                putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                putExtra(EXTRA_FROM_ALI_LOGIN, fromAliLogin)
            }
            context.startActivity(intent)
        }
    }

    private val wxApiUtil: WXApiUtil by inject()

    /**
     * A missing extra becomes an empty string, and wxLogin then sends that empty string as the
     * phone number.
     */
    private val phoneNumber: String by lazy { intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: "" }
    private val fromAliLogin: Boolean by lazy { intent.getBooleanExtra(EXTRA_FROM_ALI_LOGIN, false) }
    /**
     * The ViewModel is scoped to this activity, so relIdValue and its observer share one instance
     * for the screen's lifetime.
     */
    private val vm: AliLoginBindWxViewModel by lazy { ViewModelProvider(this).get(AliLoginBindWxViewModel::class.java) }
    private val loginFromWxUseCase: LoginFromWxUseCase by inject()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 透明状态栏，内容延伸到状态栏下
        val color = ContextCompat.getColor(this, android.R.color.transparent)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get the same
        // layout flags without dark status bar icons.
        val visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = color
        window.decorView.systemUiVisibility = visibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen before the WeChat result can arrive, or onDoLoginEvent would
        // never be called.
        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_ali_login_bind_wx)

        // [打点] 登录-绑定微信页面展示
        if (fromAliLogin) {
            log("mc_show_bind_wx_ali_login4_event")
        } else {
            log("mc_show_bind_wx_normal4_event")
        }


        findViewById<AppCompatButton>(R.id.btnBindWx).setOnClickListener {
            // [打点] 登录-绑定微信点击
            if (fromAliLogin) {
                log("mc_click_bind_wx_wechat4_event")
            } else {
                log("mc_click_bind_wx_normal4_wechat_event")
            }

            // The result does not come back here; it arrives asynchronously as a DoLoginEvent
            // handled by onDoLoginEvent.
            wxApiUtil.wechatLogin()
        }

        // A null relId sends the user to the main page, and any other value opens the study page
        // with it. Both branches close the loading dialog opened in wxLogin and finish this
        // screen.
        vm.relIdValue.observe(this, Observer { relId ->
            if (relId == null) {
                LoadingDialog.dismiss()
                MainActivity.actionStart(this)
                finish()
            } else {
                // [打点] 登录-绑定微信登录成功
                if (fromAliLogin) {
                    log("mc_bind_wx_wechat4_sign_event")
                } else {
                    log("mc_bind_wx_normal4_wechat_sign_event")
                }

                AliLoginFakeStudyActivity.actionStart(this, relId)
                LoadingDialog.dismiss()
                finish()
            }
        })
    }

    /**
     * 执行微信登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoLoginEvent(doLoginEvent: DoLoginEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so wxLogin can show the dialog
        // directly.
        wxLogin(doLoginEvent.wechatCode)
    }

    /**
     * 微信登录
     */
    private fun wxLogin(wxCode: String, needPhoneNumber: Boolean = true) {
        // On success the dialog stays up through both network calls; only the relIdValue observer
        // or the error branch dismisses it.
        LoadingDialog.show(this)
        // When needPhoneNumber is false, an empty string is sent in place of phoneNumber.
        plus(loginFromWxUseCase.execute(LoginFromWxUseCase.Params(wxCode, getChannelId(this), if (needPhoneNumber) phoneNumber else ""))
            .defaultSchedulers()
            .subscribe({
                // [打点] 登录-绑定微信页面登录流程
                if (fromAliLogin) {
                    log("mc_bind_wx_wechat4_event")
                } else {
                    log("mc_bind_wx_normal4_wechat_event")
                }

                // Other listeners learn of the login before webSign runs, whatever webSign's
                // outcome.
                LiveEventBus.with(LoggedInEvent::class.java).emitEvent(LoggedInEvent)

                // The channel id is passed as a string here; the ViewModel parses it to a Long and
                // publishes null if it is not positive.
                vm.webSign(
                    getChannelId(this),
                    if (fromAliLogin) {
                        "YJlogin" // 阿里手机号登录
                    } else {
                        "PTlogin" // 普通手机号登录
                    },
                    phoneNumber
                )
            }, errorConsumer(LocalPrintLogErrorInterceptor()) {
                LoadingDialog.dismiss()
                // The toast interceptor is resolved from Koin by name, and only inside the error
                // branch.
                val errorInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))
                // For this error code, the call is made again with needPhoneNumber false, which
                // shows the dialog again; every other error goes to the toast interceptor.
                if (it.cause is ApiException && (it.cause as ApiException).errorCode == 40033) { //不带手机号重新调用
                    wxLogin(wxCode, false)
                } else {
                    errorInterceptor.interceptError(it)
                }
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 日志埋点
     */
    private fun log(event: String) {
        // Every tracking event carries the channel id as its "channel" property.
        logService.event(event, mapOf("channel" to getChannelId(this)))
    }
}
