/*
 * Settings screen on top of BaseEntryActivity that lists three entries, hides the inherited save
 * button and adds a logout button pinned to the bottom. Logout first calls the server. Only on
 * success does it clear Prefs and stop RemindingService. On the main subscriber it then unbinds
 * the push account, logs out of the chat client and opens LoginActivity as a fresh task. The clear
 * cache entry deletes the app cache dir and the HeXiang folder, then refreshes its size label
 * through getCacheSize.
 */
package com.torretix.ui.mine.subpage

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.torretix.R
import com.torretix.data.UserRepository
import com.torretix.data.local.Prefs
import com.torretix.ui.course.RemindingService
import com.torretix.ui.login.LoginActivity
import com.torretix.ui.mine.AboutUsActivity
import com.torretix.ui.mine.component.EntryView
import com.torretix.ui.widget.LoadingDialog
import com.torretix.util.LogUtils
import com.torretix.util.common.clickFeedback
import com.torretix.util.common.color
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.dpToPx
import com.torretix.util.common.startActivity
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.math.max

class SettingsActivity : BaseEntryActivity() {

    private val entryCustomerCenter = "账户中心"
    private val entryAboutUs = "关于我们"
    val entryClearCache = "清除缓存"
    /**
     * These same strings are the keys later used with entries[...], so each name here must match
     * its lookup in initViews.
     */
    override fun entryNames(): List<String> {
        return listOf(entryCustomerCenter, entryAboutUs, entryClearCache)
    }

    /**
     * Only the label, right text and arrow stay visible on each styled entry.
     */
    override fun EntryView.defaultEntryStyle() {
        editText.visibility = View.GONE
        line.visibility = View.GONE
    }

    override fun toolbarTitle(): String = "设置"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val btnSave = findViewById<Button>(R.id.btnSave)
        btnSave.visibility = View.GONE
        // The label shows the size measured at creation; it is refreshed only after a confirmed
        // clear.
        entries[entryClearCache]?.apply {
            tvRight.setTextColor(this@SettingsActivity.color(R.color.yellow))
            tvRight.text = "${getCacheSize()}KB"
            arrow.visibility = View.GONE
        }
        val btnLogout = Button(this)
        btnLogout.apply {
            text = "退出登录"
            setTextColor(this@SettingsActivity.color(R.color.yellow))
            textSize = 18f
            gravity = Gravity.CENTER
            background = ColorDrawable(Color.WHITE).clickFeedback(context)
            setOnClickListener {
                // The isEnabled guard stops repeated taps from starting a second logout while one
                // is running. Both the success and error consumers turn it back on.
                if (isEnabled) {
                    isEnabled = false
                    LoadingDialog.show(this@SettingsActivity)
                    // doOnSuccess runs before the subscriber, so local data is wiped and the
                    // reminder service stopped only when the server logout succeeds.
                    // bindUntilEvent drops the chain on ON_DESTROY, so its callbacks do not touch
                    // a destroyed activity.
                    UserRepository.instance
                            .logout()
                            .doOnSuccess {
                                //清除本地保存的数据
                                Prefs.instance.clear()
                                //停止提醒服务
                                stopService(Intent(this@SettingsActivity, RemindingService::class.java))
                            }
                            .bindUntilEvent(this@SettingsActivity, Lifecycle.Event.ON_DESTROY)
                            .defaultSchedulers()
                            .subscribe(Consumer {
                                isEnabled = true
                                LoadingDialog.dismiss()
                                // Order is push unbind, then chat logout, then the login screen.
                                // A failed push unbind or chat logout still goes on to the login
                                // screen, as local data is cleared.
                                PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
                                    override fun onSuccess(p0: String?) {
                                        // The true argument asks the chat client to also unbind
                                        // the device push token during logout.
                                        EMClient.getInstance().logout(true, object : EMCallBack {
                                            override fun onSuccess() {
                                                LogUtils.d("logout: onSucces")
                                                // The chat callback is not assumed to be on the main
                                                // thread, so starting the login screen is posted to
                                                // it.
                                                runOnUiThread {
                                                    val intent = Intent(this@SettingsActivity, LoginActivity::class.java)
                                                    // CLEAR_TASK together with NEW_TASK empties the back
                                                    // stack, so Back from login cannot return to this
                                                    // screen.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                    startActivity(intent)
                                                }
                                            }

                                            override fun onProgress(progress: Int, status: String?) {
                                            }


                                            // A chat logout error is logged and then treated as
                                            // success by calling this object's own onSuccess.
                                            override fun onError(code: Int, message: String?) {
                                                LogUtils.e("logout: onFail" + message)
                                                onSuccess()
                                            }
                                        })
                                    }

                                    // A failed unbind is routed into onSuccess, so the chat logout
                                    // still runs.
                                    override fun onFailed(p0: String?, p1: String?) {
                                        onSuccess(p0)
                                    }

                                })
                            }, defaultErrorConsumer {
                                // On a server logout error nothing local is cleared and the user
                                // stays on this screen with the button usable again.
                                isEnabled = true
                                LoadingDialog.dismiss()
                            })
                }
            }
        }
        // The 50dp tall button is anchored to the bottom of the root layout.
        findViewById<ConstraintLayout>(R.id.root).addView(btnLogout, ConstraintLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50f).toInt())
                .apply { bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID })
        // A 1px grey divider is given a 50dp bottom margin so it sits right on top of the logout
        // button.
        findViewById<ConstraintLayout>(R.id.root).addView(
                View(this@SettingsActivity).apply { setBackgroundColor(Color.parseColor("#DDDDDD")) },
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        1)
                        .apply {
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomMargin = dpToPx(50f).toInt()
                        }
        )

        entries[entryCustomerCenter]?.apply {
            setOnClickListener {
                this@SettingsActivity.startActivity(AccountCenterActivity::class.java)
            }
        }
        entries[entryAboutUs]?.apply {
            setOnClickListener {
                this@SettingsActivity.startActivity(AboutUsActivity::class.java)
            }
        }
        entries[entryClearCache]?.apply {
            setOnClickListener {
                AlertDialog.Builder(this@SettingsActivity)
                        .setTitle(entryClearCache)
                        .setMessage("确定要清除缓存吗？")
                        .setNegativeButton("取消") { _, _ -> }
                        .setPositiveButton("确定") { _, _ ->
                            cacheDir.deleteRecursively()
                            // The external HeXiang folder is the same path getCacheSize reads, so
                            // the refreshed label reflects both deletions.
                            File("${Environment.getExternalStorageDirectory()}/HeXiang").deleteRecursively()
                            // The label is recomputed rather than set to 0. The HeXiang part may
                            // not be fully gone, and cache dir content under 16384 bytes is not
                            // counted anyway.
                            entries[entryClearCache]?.apply {
                                tvRight?.apply {
                                    text = "${this@SettingsActivity.getCacheSize()}KB"
                                }
                            }
                        }
                        .show()
            }
        }
    }

    /**
     * Reports whole kilobytes of the files in the HeXiang folder plus those in the cache dir. The
     * cache dir only counts once it reaches 16384 bytes, so 20480 + 10000 gives 20 and 0 + 20480
     * also gives 20. max keeps the result at 0 or above.
     */
    fun getCacheSize() = max(((File("${Environment.getExternalStorageDirectory()}/HeXiang").filesLength()
            + cacheDir.filesLength().let { if (it < 16384) 0L else it }) / 1024), 0L).toInt()

    /**
     * walkTopDown visits the root and every subfolder. Only regular files add their length, so a
     * missing or empty folder sums to 0.
     */
    private fun File.filesLength() = walkTopDown().filter { it.isFile }.map { it.length() }.sum()
}
