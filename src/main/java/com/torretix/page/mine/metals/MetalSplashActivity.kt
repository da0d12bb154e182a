/*
 * Shows a full-screen splash for a newly earned badge, then opens MainActivity or PreLoginActivity
 * depending on login state. Callers launch it through start, which puts the optional
 * GetNewAchievementResp into the intent. onCreate reads that data back, fills in the badge, avatar
 * and a grid of at most 12 badge users, then starts a countdown. A Timer thread posts message 0 to
 * a main-looper Handler each second, and the handler either updates the skip label or, at zero,
 * stops the timer and navigates. Tapping the skip view stops the timer and navigates the same way,
 * and onDestroy also cancels the timer.
 */
package com.torretix.page.mine.metals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.user.GetNewAchievementResp
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.PreLoginActivity
import com.torretix.page.main.MainActivity
import com.torretix.util.clicks
import com.torretix.util.loadPic
import com.torretix.widget.mian.dpToPx

import java.util.Timer
import java.util.TimerTask

import org.koin.android.ext.android.inject

class MetalSplashActivity : BaseActivity() {

    companion object {
        const val KEY_METAILS = "key_data"
        fun start(
            context: Context,
            data: GetNewAchievementResp?
        ) {
            val intent = Intent(context, MetalSplashActivity::class.java).apply {
                // When data is null the extra is left out, so initIntent stores null and initView
                // shows nothing.
                data?.let { putExtra(KEY_METAILS, it) }
            }
            context.startActivity(intent)
        }
    }

    private var data: GetNewAchievementResp? = null

    private fun initIntent() {
        val data = intent.getSerializableExtra(KEY_METAILS)
        // Any extra under this key that is not a GetNewAchievementResp is treated as absent.
        this@MetalSplashActivity.data = if (data is GetNewAchievementResp) {
            data
        } else {
            null
        }
    }

    private val prefs: UserPrefs by inject()

    private var timer: Timer? = null
    /**
     * The first tick arrives after 1000 ms, so the label shows 2s and then 1s, and the third tick
     * (count 0) navigates about three seconds after start.
     */
    private var count: Int = 3
    /**
     * The handler is bound to the main looper so that ticks sent from the Timer thread touch views
     * only on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    count--
                    when {
                        count <= 0 -> {
                            stopCountdown()
                            navigateToPage()
                        }

                        else -> {
                            findViewById<TextView?>(R.id.ignore)?.let {
                                it.text = "跳过 ${count}s"
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_metals_splash)
        // initIntent must run before initView, because initView reads data.
        initIntent()
        initView()
        initListener()
        startCountdown()
    }

    private fun initView() {
        data?.let {
            it.badge?.let { badge ->
                Glide.with(this).load(badge.badgeLightImg).into(findViewById<AppCompatImageView>(R.id.iv_metals))
                findViewById<AppCompatTextView>(R.id.tv_name).text =
                    badge.badgeName ?: ""
            }
            // 设置头像和用户名
            val avatar = prefs.avatarUrl
            val childName = prefs.childName
            findViewById<View>(R.id.vAvatar).loadPic(
                avatar,
                {
                    transform {
                        centerCrop()
                        oval()
                    }
                    thumbnail(R.drawable.ic_default_avator)
                },
                R.drawable.ic_default_avator
            )
            findViewById<TextView>(R.id.tv_user_name).text = childName

            val view = findViewById<View>(R.id.bg_list)
            // post defers this work until after layout, so measuredWidth and measuredHeight hold
            // real sizes instead of 0.
            view.post {
                val availableWidth = findViewById<View>(R.id.bg_list).measuredWidth.toFloat() - dpToPx(
                    this,
                    20F
                )
                // The height is that fraction of the background minus 10 dp; for example, an 800
                // px background gives about 311.6 px before the dp offset is subtracted.
                val availableHeight =
                    findViewById<View>(R.id.bg_list).measuredHeight * 0.38951311 - dpToPx(this, 10F)
                // 初始化RecyclerView
                val rvMetals = findViewById<RecyclerView>(R.id.rv_metals)
                rvMetals.adapter = SplashMetalsAdapter()

                // 准备数据并设置到Adapter
                val metalData = it.badgeUserList ?: emptyList()
                // A list of 20 users is cut to the first 12 as a subList view, and shorter lists
                // pass through unchanged.
                val limitedData = if (metalData.size > 12) {
                    metalData.subList(0, 12)
                } else {
                    metalData
                }

                // 设置数据和动态尺寸
                (rvMetals.adapter as? SplashMetalsAdapter)?.setData(
                    limitedData,
                    availableWidth.toInt(),
                    availableHeight.toInt()
                )
            }
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.ignore).clicks().subscribe {
            stopCountdown()
            navigateToPage()
        }
    }

    private fun navigateToPage() {
        //判断是否登录
        if (isLoggedIn()) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, PreLoginActivity::class.java))
        }
        // This check keeps finish from being called again on an activity that is already
        // finishing.
        if (!isFinishing) {
            finish()
        }
    }

    private fun startCountdown() {
        timer = Timer()
        // Timer runs on its own thread, so the task only sends a message, with a 1000 ms delay and
        // a 1000 ms period.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(0)
            }
        }, 1000, 1000)
    }

    private fun stopCountdown() {
        timer?.cancel()
        // Clearing the field makes any later stopCountdown call a no-op.
        timer = null
    }

    override fun onDestroy() {
        // No further ticks are scheduled once the activity is being destroyed.
        stopCountdown()
        super.onDestroy()
    }

}
