/*
 * Shows a full-screen celebration for one earned badge (an Achievement): it reads the badge, user
 * and origin from the launching Intent, passes the badge id to MainViewModel.updateMetalState,
 * fills in the badge image and texts, and plays a random Lottie animation whose end reveals the
 * buttons. The three start functions differ mainly in the source code they put into the Intent.
 * acceptMetals, reached from the back arrow, the continue button and system back, branches on that
 * source. The MediaPlayer returned by the animation helper is kept until onDestroy stops and
 * releases it.
 */
package com.torretix.page.mine.metals

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.app.event.AcceptMetalsEvent
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.data.remote.legacy.user.User
import com.torretix.page.base.BaseActivity
import com.torretix.page.main.MainViewModel
import com.torretix.page.share.ShareHomeWorkActivity
import com.torretix.util.MetalsAnimUtils
import hx.infrastructure.android.lifecycle.LiveEventBus
import java.io.Serializable
import org.koin.android.viewmodel.ext.android.viewModel

class MetalsAcceptActivity : BaseActivity() {

    companion object {
        const val KEY_METAILS_DETAIL = "key_metals_detail"
        const val KEY_USER_INFO = "key_user_info"
        const val KEY_METAILS_LIST = "key_metails_list"
        const val KEY_SOURCE = "key_source"
        const val KEY_EXIT_REVIEW = "key_exit_review"
        const val HOMEWORK_ID = "homework_id"
        const val HOMEWORK_FILE_PATH = "homework_file_path"

        const val SOURCE_DEFAULT = 0
        const val SOURCE_SUBMIT = 1
        const val SOURCE_MAIN = 2
        const val SOURCE_REVIEW = 3

        /**
         * A null badge or user is simply left out of the extras, so initIntent later reads null
         * for it.
         */
        fun startFromSubmit(
            context: Context,
            item: Achievement?, user: User?,
            homeworkId: Long, homeworkImageFilePath: String
        ) {
            with(Intent(context, MetalsAcceptActivity::class.java)) {
                item?.let { this.putExtra(KEY_METAILS_DETAIL, it) }
                user?.let { this.putExtra(KEY_USER_INFO, it) }
                this.putExtra(HOMEWORK_ID, homeworkId)
                this.putExtra(HOMEWORK_FILE_PATH, homeworkImageFilePath)
                this.putExtra(KEY_SOURCE, SOURCE_SUBMIT)
                context.startActivity(this)
            }
        }

        /**
         * When isExit is true, acceptMetals finishes without emitting AcceptMetalsEvent.
         */
        fun startFromReview(context: Context, item: Achievement?, user: User?, isExit: Boolean = false) {
            with(Intent(context, MetalsAcceptActivity::class.java)) {
                item?.let { this.putExtra(KEY_METAILS_DETAIL, it) }
                user?.let { this.putExtra(KEY_USER_INFO, it) }
                this.putExtra(KEY_SOURCE, SOURCE_REVIEW)
                this.putExtra(KEY_EXIT_REVIEW, isExit)
                context.startActivity(this)
            }
        }

        /**
         * Shows the first badge but passes the whole list, including that badge, so acceptMetals
         * can drop it and relaunch with the rest. With [A, B, C], accepting A relaunches with [B,
         * C], then with [C], and accepting C finishes with no relaunch.
         */
        fun startFromMain(context: Context, achievements: List<Achievement>) {
            if (achievements.isEmpty()) return
            val item = achievements.first()
            with(Intent(context, MetalsAcceptActivity::class.java)) {
                // putExtra needs a Serializable here, so the list is cast to one; initIntent reads
                // it back with getSerializableExtra.
                this.putExtra(KEY_METAILS_LIST, achievements as Serializable)
                this.putExtra(KEY_METAILS_DETAIL, item)
                this.putExtra(KEY_SOURCE, SOURCE_MAIN)
                context.startActivity(this)
            }
        }
    }

    private var player: MediaPlayer? = null

    private val vm: MainViewModel by viewModel()

    /**
     * Stays SOURCE_DEFAULT when no source extra is present, and that branch of acceptMetals only
     * finishes.
     */
    private var source = SOURCE_DEFAULT

    private var metalsItem: Achievement? = null
    private var userInfo: User? = null
    private var metalsList: List<Achievement>? = null
    private var isExit = false

    private var homeworkId = 0L
    private var homeworkImageFilePath = ""

    /**
     * A missing extra falls back to false, SOURCE_DEFAULT, null, 0L or an empty path.
     */
    private fun initIntent() {
        this.isExit = this.intent.getBooleanExtra(KEY_EXIT_REVIEW, false)
        this.source = this.intent.getIntExtra(KEY_SOURCE, SOURCE_DEFAULT)
        this.metalsItem = this.intent.getSerializableExtra(KEY_METAILS_DETAIL) as? Achievement
        this.userInfo = this.intent.getSerializableExtra(KEY_USER_INFO) as? User
        this.homeworkId = this.intent.getLongExtra(HOMEWORK_ID, 0L)
        this.homeworkImageFilePath = this.intent.getStringExtra(HOMEWORK_FILE_PATH) ?: ""
        // The cast checks only that the extra is a List; element types are not verified.
        @Suppress("UNCHECKED_CAST")
        this.metalsList = this.intent.getSerializableExtra(KEY_METAILS_LIST) as? List<Achievement>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 沉浸式
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        // Layout-fullscreen flags plus a transparent status bar let the content draw behind the
        // status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.activity_metals_accept)

        // Must run before updateMetalState and initView, which read metalsItem; without a badge
        // the id sent is 0.
        initIntent()

        // 更新奖章
        vm.updateMetalState(metalsItem?.id ?: 0L)

        initView()
        initListener()
    }

    private fun initView() {
        // 基本信息
        metalsItem?.apply {
            // The whole block is skipped when no badge arrived, so the views keep their layout
            // defaults.
            Glide.with(this@MetalsAcceptActivity)
                .load(this.badgeLightImg).into(findViewById<AppCompatImageView>(R.id.iv_metals))

            findViewById<AppCompatTextView>(R.id.tv_name).text = this.badgeName ?: ""
            findViewById<AppCompatTextView>(R.id.tv_rule_desc).text = this.badgeRuleDesc ?: ""
        }

        // 随机播放一个动画
        player = MetalsAnimUtils.randomPlayAnim(findViewById<LottieAnimationView>(R.id.anim_full)) {
            // Runs when the helper's animation callback fires, revealing the continue and share
            // buttons.
            findViewById<Group>(R.id.btnMetalsGroup).visibility = View.VISIBLE
        }

    }

    private fun initListener() {
        // The back arrow, the continue button and system back all go through acceptMetals, so
        // every exit follows the source-specific path.
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener { acceptMetals() }
        findViewById<TextView>(R.id.btnContinue).setOnClickListener { acceptMetals() }
        findViewById<TextView>(R.id.btnShare).setOnClickListener {
            ShareMetalItemActivity.start(this, metalsItem)
        }
    }

    override fun onDestroy() {
        // The player is null when initView has not assigned one, hence the safe calls; it is
        // stopped before release.
        player?.stop()
        player?.release()
        // Both animation views are cancelled before super.onDestroy.
        findViewById<LottieAnimationView>(R.id.anim_light_line)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.anim_full)?.cancelAnimation()
        super.onDestroy()
    }

    override fun onBackPressed() {
        acceptMetals()
    }

    private fun acceptMetals() {
        when (source) {
            SOURCE_SUBMIT -> {
                LiveEventBus.with(AcceptMetalsEvent::class.java).emitEvent(AcceptMetalsEvent())
                ShareHomeWorkActivity.startActivity(
                    this,
                    homeworkId,
                    homeworkImageFilePath,
                    userInfo
                )
                finish()
            }
            SOURCE_MAIN -> {
                // Works on a copy, so the list held in the Intent is not changed; a missing list
                // becomes empty.
                val list = metalsList?.toMutableList() ?: mutableListOf()

                // 移除一个
                metalsItem?.let { list.remove(it) }

                // The shown badge was removed with remove, which drops the first element equal to
                // it, so an empty remainder means the last badge was just accepted.
                if (list.isNotEmpty()) {
                    startFromMain(this, list)
                }

                finish()
            }
            SOURCE_REVIEW -> {
                // With isExit set, the screen closes without notifying AcceptMetalsEvent
                // listeners.
                if (!isExit) {
                    LiveEventBus.with(AcceptMetalsEvent::class.java).emitEvent(AcceptMetalsEvent())
                }
                finish()
            }
            else -> {
                finish()
            }
        }
    }
}
