/*
 * Lets a user who signed in by phone pick one of several accounts and claim it through WeChat
 * login. The accounts come from a JSON list kept in shared preferences under "wxAccountList".
 * onCreate registers LiveData observers on the view model, asks it to parse that list and wires up
 * the buttons. Both action buttons start a WeChat login. The returned code arrives over EventBus
 * as a DoLoginEvent, and onDoLoginEvent passes it to vm.wxLogin; a true wxLoginResult then leads
 * to enforceBindPhone. State is shared in two places: needCheckSame ties each click to the result
 * observer, and the claim button's tag holds the selected Pair(position, user).
 */
package com.torretix.page.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import com.privenix.write.internal.network.ApiException
import com.torretix.R
import com.torretix.app.event.DoLoginEvent
import com.torretix.app.event.FinishClaimLoginEvent
import com.torretix.app.event.LoggedInEvent
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.user.UnverifiedUser
import com.torretix.domain.User
import com.torretix.page.base.BaseActivity
import hx.infrastructure.app.channelId
import com.torretix.widget.LoadingDialog
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.content.SPUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class ClaimAccountActivity : BaseActivity(), KoinComponent {
    private val localDataSource: LocalDataSource by inject()

    /**
     * Set to true by the claim button and to false by the bind-WeChat button before login starts.
     * The wxLoginResult observer reads it to decide whether to pass the selected user's id to
     * enforceBindPhone.
     */
    private var needCheckSame: Boolean = false

    private val wxApiUtil: WXApiUtil by inject()

    private val vm: ClaimAccountViewModel by lazy {
        ViewModelProvider(this).get(ClaimAccountViewModel::class.java)
    }
    /**
     * Index of the selected row in ll_accounts, or -1 when nothing is selected. The row callback
     * uses it to clear the previous row's selected state.
     */
    private var selectIndex: Int =
        -1

    /**
     * Falls back to an empty string when the extra is missing. The value is passed unchanged to
     * enforceBindPhone.
     */
    private val phoneNum: String by lazy {
        intent.getStringExtra(EXTRA_PHONE_NUM) ?: ""
    }
    private val smsCode: String by lazy {
        intent.getStringExtra(EXTRA_SMS_CODE) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_account)

        // JSON handed to vm.getWxUserList at the end of setup. back() clears it, so a later launch
        // does not reuse a stale list.
        val accountListJson = SPUtils.get(this, "wxAccountList", "") as String

        // 存在多个，选择账号
        vm.mWxUserList.observe(this) {
            // A null or empty list shows an error toast and leaves through back(). The looper
            // check shows the toast directly on the main thread and posts it there otherwise.
            if (it == null || it.isEmpty()) {
                if (Looper.myLooper() === Looper.getMainLooper()) {
                    ToastCompat.makeText(this, "数据异常", Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(this, "数据异常", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                back()
                return@observe
            }
            showUserList(it)
        }
        // 选择结果
        vm.wxLoginResult.observe(this) {
            // Null is ignored. Only true starts binding, and false does nothing in this observer.
            it ?: return@observe
            if (it == true) {
                if (needCheckSame) {
                    // The tag is the Pair(position, UnverifiedUser) stored by the row callback in
                    // showUserList. If it is missing, the loading dialog is dismissed and binding
                    // stops.
                    val data = findViewById<TextView>(R.id.tv_claim_account).tag as? Pair<*, *>
                    if (data == null) {
                        LoadingDialog.dismiss()
                        Timber.e("data set tag to claim button is not correct")
                        return@observe
                    }
                    vm.enforceBindPhone(
                        phoneNum, smsCode, (data.second as UnverifiedUser).userId
                    )
                } else {
                    vm.enforceBindPhone(phoneNum, smsCode)
                }
            }
        }
        // Dismisses the loading dialog that onDoLoginEvent shows before calling wxLogin.
        vm.wxLoginThrowable.observe(this) {
            LoadingDialog.dismiss()
            if (Looper.myLooper() === Looper.getMainLooper()) {
                ToastCompat.makeText(this, "账号认领失败", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "账号认领失败", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        // True emits LoggedInEvent and FinishClaimLoginEvent on LiveEventBus and closes the
        // screen. Any other value forces the guest user and tells the user the account does not
        // match this WeChat login.
        vm.checkSelf.observe(this) {
            LoadingDialog.dismiss()
            if (it == true) {
                LiveEventBus.with(LoggedInEvent.javaClass).emitEvent(LoggedInEvent)
                val finishEvent = FinishClaimLoginEvent()
                LiveEventBus.with(finishEvent.javaClass).emitEvent(finishEvent)
                finish()
            } else {
                localDataSource.forceSetUser(User.GUEST)
                if (Looper.myLooper() === Looper.getMainLooper()) {
                    ToastCompat.makeText(
                        this,
                        "该账号不是这个微信登录，请换个试试", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(
                            this,
                            "该账号不是这个微信登录，请换个试试", Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
        vm.checkSelfThrowable.observe(this) {
            LoadingDialog.dismiss()
            it ?: return@observe
            // An ApiException's errorMsg is preferred over the plain message. When neither is set,
            // the toast falls back to the generic login-failure text.
            val errorMsg = if (it is ApiException) it.errorMsg else it.message
            localDataSource.forceSetUser(User.GUEST)
            val msg = errorMsg ?: "登录失败"
            if (Looper.myLooper() === Looper.getMainLooper()) {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Starts the flow. The parsed list comes back through mWxUserList, which the observer
        // above handles.
        vm.getWxUserList(accountListJson)

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            back()
        }
        findViewById<TextView>(R.id.tv_claim_account).setOnClickListener {
            // A null tag means no row has been picked yet. In that case the claim shows a prompt
            // instead of starting WeChat login.
            val data = it.tag as? Pair<*, *>
            if (data == null) {
                if (Looper.myLooper() === Looper.getMainLooper()) {
                    ToastCompat.makeText(this, "请选择账号", Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(this, "请选择账号", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                return@setOnClickListener
            }
            needCheckSame = true
            wxApiUtil.wechatLogin()
        }
        findViewById<TextView>(R.id.tv_bind_wechat).setOnClickListener {
            needCheckSame = false
            wxApiUtil.wechatLogin()
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Appends one 84dp row per user to ll_accounts. Each row's callback acts only when a different
     * position is chosen. For example, after row 0 a tap on row 2 clears row 0, selects row 2,
     * sets selectIndex to 2, enables the claim button and stores Pair(2, user) in its tag.
     */
    private fun showUserList(list: List<UnverifiedUser>) {
        list.forEachIndexed { index, user ->
            val vh = ClaimVH(
                findViewById(R.id.ll_accounts), index, user
            ) { position, data ->
                if (selectIndex != position) {
                    // The bounds check skips deselection while selectIndex is still -1.
                    if (selectIndex >= 0 && selectIndex < findViewById<LinearLayout>(R.id.ll_accounts).childCount) {
                        findViewById<LinearLayout>(R.id.ll_accounts).get(selectIndex).isSelected =
                            false
                    }
                    if (position >= 0 && position < findViewById<LinearLayout>(R.id.ll_accounts).childCount) {
                        findViewById<LinearLayout>(R.id.ll_accounts).get(index).isSelected = true
                    }
                    selectIndex = position
                    findViewById<TextView>(R.id.tv_claim_account).isEnabled = true
                    findViewById<TextView>(R.id.tv_claim_account).tag = Pair(position, data)
                }
            }
            // applyDimension converts 84dp to pixels using the screen density; at density 2.0 the
            // row height is 168px.
            findViewById<LinearLayout>(R.id.ll_accounts).addView(
                vh.itemView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        84F, resources.displayMetrics
                    ).toInt()
                )
            )
        }
    }

    /**
     * Shared by the back arrow, the system back press and the empty-list case. It always clears
     * the stored account list before finishing.
     */
    private fun back() {
        SPUtils.put(this, "wxAccountList", "")
        finish()
    }

    override fun onBackPressed() = back()

    /**
     * Priority 1 lets this handler run before lower-priority DoLoginEvent subscribers.
     * cancelEventDelivery then stops the event from reaching them while this screen is registered.
     */
    @Subscribe(priority = 1)
    fun onDoLoginEvent(event: DoLoginEvent) {
        EventBus.getDefault().cancelEventDelivery(event)
        LoadingDialog.show(this)
        vm.wxLogin(
            event.wechatCode,
            referId = channelId.toString()
        )
    }

    /**
     * Matches the register call at the end of onCreate, so the activity stops receiving events
     * once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val EXTRA_PHONE_NUM = "extra_phone_num"
        const val EXTRA_SMS_CODE = "extra_sms_code"
        /**
         * Puts the phone number and SMS code in the extras that the lazy phoneNum and smsCode
         * properties read.
         */
        fun actionStart(context: Context, phoneNum: String, smsCode: String) {
            val intent = Intent(context, ClaimAccountActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUM, phoneNum)
            intent.putExtra(EXTRA_SMS_CODE, smsCode)
            context.startActivity(intent)
        }
    }
}
