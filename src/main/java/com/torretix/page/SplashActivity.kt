/*
 * Runs a two-step consent chain at launch: the minor-protocol dialog first, then the
 * privacy-protocol dialog, each skipped when already agreed. Agreeing to both leads, after 1.5 s,
 * to a recent-medal splash or else to the main or pre-login page. Rejecting either step leads,
 * after 1.5 s, to the preview page instead. All delayed navigation goes through one main-looper
 * handler, and onDestroy clears its pending callbacks and dismisses any showing dialog.
 */
package com.torretix.page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.dialog.MinorDialog
import com.privenix.privacy.dialog.OnProtocolClickListener
import com.privenix.privacy.protocol.ProtocolDialog
import com.torretix.app.MainApplication
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.PreLoginActivity
import com.torretix.page.main.MainActivity
import com.torretix.page.mine.metals.MetalSplashActivity
import com.torretix.preview.PreviewActivity
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity(true) {

    private var minorDialog: MinorDialog? = null
    private var protocolDialog: ProtocolDialog? = null
    private val userConfigPrefs: UserConfigPrefs by inject()
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is relaunched onto an already running task, it closes at once and does
        // not rerun the consent flow.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        initFlow()
    }

    private fun initFlow() {
        // The callbacks are nested, so the protocol dialog can only appear after the minor step
        // has passed.
        showMinorDialog {
            // 步骤2：隐私弹窗阅读完后的逻辑
            showProtocolDialog {
                jumpToMain()
            }
        }
    }

    private fun showMinorDialog(next: () -> Unit) {
        if (PrivacyManager.isAgreeMinorProtocol()) {
            next.invoke()
        } else {
            minorDialog = MinorDialog(this)
            minorDialog?.setOnProtocolClickListener(object : OnProtocolClickListener {
                override fun onAgreeProtocol() {
                    next.invoke()
                }

                // Rejecting does not invoke next, so the chain stops here and only the preview
                // page follows.
                override fun onRejectProtocol() {
                    jumpToPreview()
                }
            })
            minorDialog?.show()
        }
    }

    private fun showProtocolDialog(next: () -> Unit) {
        if (PrivacyManager.isAgreeProtocol()) {
            next.invoke()
        } else {
            protocolDialog = ProtocolDialog(this)
            protocolDialog?.setOnProtocolClickListener(object : ProtocolDialog.OnProtocolClickListener{
                override fun onAgreeProtocol() {
                    // next only posts a delayed task, so the agreement flag is written and
                    // third-party setup is started before that navigation runs.
                    next.invoke()
                    userConfigPrefs.isAgreePrivacy = true
                    initDelayThirdParty()

                }

                override fun onRejectProtocol() {
                    jumpToPreview()
                }
            })
            protocolDialog?.show()
        }
    }

    /**
     * 初始化延期初始化组件
     */
    private fun initDelayThirdParty(){
        MainApplication.app?.initDelayThirdPartyItem()
    }

    /**
     * 跳转到主应用
     */
    private fun jumpToMain(){
        // Waits 1500 ms before leaving; if the activity is destroyed first, onDestroy removes this
        // pending task so no page is started.
        handler.postDelayed({
            navigateToPage()
        }, 1500)
    }

    private fun jumpToPreview() {
        handler.postDelayed({
            startActivity(Intent(this, PreviewActivity::class.java))
            finish()
        }, 1500)
    }

    /**
     * 跳转到主页或登录页
     */
    private fun navigateToPage(){

        // When no recent medal exists, this block runs synchronously inside the check.
        checkHasRecentlyMetal {
            if(isLoggedIn()){
                startActivity(Intent(this, MainActivity::class.java))
            }else{
                startActivity(Intent(this, PreLoginActivity::class.java))
            }
        }
        // The activity finishes in every branch, whether the medal splash, the main page or the
        // login page was started.
        finish()
    }

    /**
     * 检查是否有最近获得的勋章
     */
    private fun checkHasRecentlyMetal(block: () -> Unit){
        // When a recent medal is found, the medal splash opens and the block is skipped, so
        // neither the main nor the login page is opened from here.
        userConfigPrefs.checkRecentlyMetal()?.let {
            MetalSplashActivity.start(this,it)
        } ?: block.invoke()
    }


    /**
     * 隐藏隐私弹窗
     */
    private fun hideProtocolDialog(){
        if(protocolDialog?.isShowing == true){
            protocolDialog?.dismiss()
        }
    }

    /**
     * 隐藏未成年人弹窗
     */
    private fun hideMinorDialog(){
        if(minorDialog?.isShowing == true){
            minorDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideMinorDialog()
        hideProtocolDialog()
        // A null token removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

}
