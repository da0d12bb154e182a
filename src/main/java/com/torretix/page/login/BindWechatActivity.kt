/*
 * Prompts the user to bind WeChat: tapping the bind row logs a click, stores the "is_need_bind_wx"
 * preference and starts WeChat login through WXApiUtil. Failures come back as BindWxFailedEvent on
 * the greenrobot EventBus, which this activity registers for in onCreate and unregisters from in
 * onDestroy; each one opens a dialog whose button retries the login. The page also finishes when a
 * LoginFishishClosePageEvent arrives over LiveEventBus.
 */
package com.torretix.page.login

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.torretix.R
import com.torretix.app.event.LoginFishishClosePageEvent
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.event.BindWxFailedEvent
import com.torretix.util.getChannelId
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.content.SPUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import kotlinx.android.synthetic.main.activity_bind_wechat.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

class BindWechatActivity: BaseActivity() {

    private val wxApiUtil by inject<WXApiUtil>()

    /**
     * Status bar settings are applied once the window is attached, giving a transparent bar with
     * the layout drawn behind it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        window.statusBarColor = ContextCompat.getColor(this,android.R.color.transparent)
        var flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_wechat)
        // Pairs with the unregister in onDestroy, so failure events stop reaching this activity
        // after it is destroyed.
        EventBus.getDefault().register(this)

        iv_back.setOnClickListener {
            finish()
        }
        
        ll_bind_wechat.setOnClickListener {
            logService.event("mc_click_bind_wechat_event", mapOf(
                "channel" to getChannelId(
                    this
                )
            ))
            // Written before wechatLogin is called, so the preference is already set when the
            // login flow starts.
            SPUtils.put(this,"is_need_bind_wx",true)
            wxApiUtil.wechatLogin()
        }
        //添加这句代码，这样就可以在状态栏不为透明的时候,设置布局沉浸了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rootView = findViewById<View>(R.id.container)
            //调用这个方法，获取所有系统的装饰值
            rootView.setOnApplyWindowInsetsListener { v, insets ->
                //给布局加上系统的内边距，这样内容才不会被系统遮挡
                adjust_block.setPadding(0,0,0,insets.systemWindowInsetTop)
                // Pushes the back button below the status bar by the top inset.
                iv_back.setPadding(0,insets.systemWindowInsetTop,0,0)
                // The insets are returned unchanged so that other views can still apply them.
                insets
            }
        }
        logService.event("mc_enter_bind_wechat_event", mapOf(
            "channel" to getChannelId(
                this
            )
        ))
        // Observed with this activity as owner, so the observer is tied to its lifecycle.
        LiveEventBus.with(LoginFishishClosePageEvent::class)
            .observe(this) {
                finish()
            }
    }

    @Subscribe
    fun bindWxFailed(bindWxFailedEvent: BindWxFailedEvent) {
        // Each failure event builds a new dialog, so two failures show two dialogs.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("提示")
        dialog.setMessage(bindWxFailedEvent.msg)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,"微信登录"){ di, i ->
            if(di != null){
                di.dismiss()
            }
            wxApiUtil.wechatLogin()
        }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
