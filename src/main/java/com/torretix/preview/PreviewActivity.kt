/*
 * Shows a pre-login preview as a four-page pager whose first page is the preview home and whose
 * other pages are blank. Each tab pre-selection runs one chain: the minor-protocol dialog, then
 * the privacy-protocol dialog, then PreLoginActivity. Each step runs only once the one before it
 * is agreed or was already agreed. The activity stays registered on EventBus from onCreate to
 * onDestroy and finishes itself when a login-success event arrives.
 */
package com.torretix.preview

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.dialog.MinorDialog
import com.privenix.privacy.dialog.OnProtocolClickListener
import com.privenix.privacy.protocol.ProtocolDialog
import com.torretix.app.MainApplication
import com.torretix.app.event.AppLoginSuccessEvent
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.databinding.ActivityPreviewBinding
import com.torretix.page.login.PreLoginActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class PreviewActivity : AppCompatActivity() {

    companion object {
        /** 共 4 个 Tab */
        private const val TAB_COUNT = 4
        private const val TAB_HOME_PAGE = 0
        private const val TAB_MY_PAGE = 3
    }

    private val userConfigPrefs: UserConfigPrefs by inject()

    private lateinit var binding: ActivityPreviewBinding

    private var minorDialog: MinorDialog? = null
    private var protocolDialog: ProtocolDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏，内容延伸到状态栏下方；6.0 及以上使用深色状态栏图标
        val uiOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = uiOptions

        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPreviewViewPager()
        // Registration comes after the view is set up and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun initPreviewViewPager() {
        // 将preview 的homeFragment 添加到 ViewPager 中
        binding.vpPreview.adapter = PreviewTabAdapter(this)
        // With swiping off, a gesture cannot move the user away from the preview home page.
        binding.vpPreview.isUserInputEnabled = false
        // The callback fires for whichever tab is chosen, starts the dialog chain and returns
        // true.
        binding.navigationMainTab.setTabPreSelectedCallback {
            onClickEvent()
            true
        }
    }

    private class PreviewTabAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = TAB_COUNT

        /**
         * Position 0 gets PreviewHomeFragment, and positions 1 to 3 each get an empty Fragment.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            TAB_HOME_PAGE -> PreviewHomeFragment()
            else -> {
                // 其他 Tab 使用空白占位 Fragment
                Fragment()
            }
        }
    }

    /**
     * If the minor protocol was already agreed, the continuation runs at once. Otherwise a new
     * dialog is built on every call and the continuation runs only on agree. Reject does nothing,
     * so the chain stops until the next tab press.
     */
    private fun showMinorDialog(onDialogNext: () -> Unit) {
        if (PrivacyManager.isAgreeMinorProtocol()) {
            onDialogNext.invoke()
        } else {
            minorDialog = MinorDialog(this)
            minorDialog?.setOnProtocolClickListener(object : OnProtocolClickListener {
                override fun onAgreeProtocol() {
                    onDialogNext.invoke()
                }

                override fun onRejectProtocol() {
                }
            })
            minorDialog?.show()
        }
    }

    /**
     * Works like showMinorDialog. On agree, the continuation, which starts PreLoginActivity, runs
     * before the agreed flag is saved and before third-party initialisation.
     */
    private fun showProtocolDialog(onDialogNext: () -> Unit) {
        if (PrivacyManager.isAgreeProtocol()) {
            onDialogNext.invoke()
        } else {
            protocolDialog = ProtocolDialog(this)
            protocolDialog?.setOnProtocolClickListener(object : ProtocolDialog.OnProtocolClickListener {
                override fun onAgreeProtocol() {
                    onDialogNext.invoke()
                    // 同意隐私协议，系统中标记用户已同意协议
                    userConfigPrefs.isAgreePrivacy = true
                    // 同意隐私协议后，初始化第三方库
                    initDelayThirdParty()
                }

                override fun onRejectProtocol() {
                }
            })
            protocolDialog?.show()
        }
    }

    /**
     * 延迟初始化第三方库
     */
    private fun initDelayThirdParty() {
        // If MainApplication.app is null, the safe call skips initialisation.
        MainApplication.app?.initDelayThirdPartyItem()
    }

    /**
     * The nesting makes the minor check always come before the privacy check, and both come before
     * the login screen opens.
     */
    fun onClickEvent() {
        showMinorDialog {
            showProtocolDialog {
                startActivity(Intent(this, PreLoginActivity::class.java))
            }
        }
    }

    /**
     * MAIN delivery means finish is called on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: AppLoginSuccessEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without unregistering, the bus would keep a reference to the destroyed activity and
        // still deliver events to it.
        EventBus.getDefault().unregister(this)
    }

}
