/*
 * Shows the detail screen for one achievement badge, which arrives as a serialized Achievement
 * plus an optional User in Intent extras that start() packs. onCreate first makes the status bar
 * transparent and lays the content out fullscreen. It then reads the extras, fills the views and
 * wires the back button, in that order, because initView relies on the fields that initIntent
 * sets. Earned badges show their earn time, a lit animation and a share button. Unearned badges
 * show a progress bar that ignores touch, built from the user's counter for the badge type, and
 * types 1, 3 and 4 also get a button that leads to where the badge can be earned.
 */
package com.torretix.page.mine.metals

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.data.remote.legacy.user.User
import com.torretix.page.base.BaseActivity
import com.torretix.page.main.MainActivity
import com.torretix.page.mine.MyWorksActivity
import com.torretix.util.clicks
import com.torretix.util.transForDate4
import kotlinx.android.synthetic.main.activity_metals_detail.*

class MetalsDetailActivity : BaseActivity(isUnityBlue = true) {
    companion object {
        const val KEY_METAILS_DETAIL = "key_metals_detail"
        const val KEY_USER_INFO = "key_user_info"
        /**
         * The user extra is put only when it is non-null, so this screen can open without one.
         */
        fun start(context: Context, item: Achievement, user: User?) {
            context.startActivity(Intent(context, MetalsDetailActivity::class.java).apply {
                putExtra(KEY_METAILS_DETAIL, item)
                user?.let { putExtra(KEY_USER_INFO, it) }
            })
        }
    }

    private var metalsItem: Achievement? = null
    private var userInfo: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metals_detail)

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        initIntent()
        initView()
        initListener()
    }

    private fun initIntent() {
        // The as? casts turn a missing or mismatched extra into null instead of throwing, and each
        // later use of these fields guards against null.
        metalsItem = intent.getSerializableExtra(KEY_METAILS_DETAIL) as? Achievement
        userInfo = intent.getSerializableExtra(KEY_USER_INFO) as? User
    }

    private fun initView() {
        //禁止进度条触摸事件
        findViewById<AppCompatSeekBar>(R.id.progress).setOnTouchListener { v, event -> true }

        // Without a badge, these views keep their layout defaults, but the button logic further
        // down still runs.
        metalsItem?.let { item->
            Glide.with(this)
                .load(if (item.isLight ==1) {item.badgeLightImg} else {item.badgeImg})
                .into(iv_metals)
            tv_name.text = item.badgeName ?: ""
            tv_rule_desc.text = item.badgeRuleDesc ?: ""
            //动机描述为空时不展示
            if (item.badgeMotivationalDesc.isNullOrEmpty()){
                v_bg_text.visibility = View.GONE
            }else{
                v_bg_text.visibility = View.VISIBLE
                tv_motivational_desc.text = item.badgeMotivationalDesc ?: ""
            }

            // An isLight of 1 marks an earned badge, and any other value is treated as not yet
            // earned.
            if (item.isLight == 1) {
                tv_get_time.visibility = View.VISIBLE
                block_progress.visibility = View.GONE
                tv_get_time.text = "${transForDate4(item.createTime)} 获得"
            } else {
                tv_get_time.visibility = View.GONE
                // Progress is filled only when a user was passed in; otherwise block_progress
                // keeps whatever visibility the layout gives it.
                userInfo?.let { user->
                    block_progress.visibility = View.VISIBLE
                    // Each badge type compares its own User counter against badgeRuleCondition;
                    // for example, type 2 uses recommendCnt. Unknown types hide the progress
                    // block.
                    when (item.badgeType) {
                        1 -> {
                            setCurrentMetalsProgress(user.homeworkCnt, item.badgeRuleCondition)
                        }
                        2 -> {
                            setCurrentMetalsProgress(user.recommendCnt, item.badgeRuleCondition)
                        }
                        3 -> {
                            setCurrentMetalsProgress(user.likeCnt, item.badgeRuleCondition)
                        }
                        4 -> {
                            setCurrentMetalsProgress(user.listenCnt, item.badgeRuleCondition)
                        }
                        else -> {
                            block_progress.visibility = View.GONE
                        }
                    }
                }
            }
        }
        //对 未获得 和 已获得 的奖牌进行按钮差异化处理
        val unlightType = listOf<Int?>(1, 3, 4)
        //首先将所有按钮设置为可见状态
        btn.visibility = View.VISIBLE
        // The lit-line animation starts hidden and is shown only for earned badges, and onDestroy
        // cancels it.
        anim_light_line.visibility = View.GONE
        // An earned badge gets a share button, and unearned types 1, 3 and 4 get an earn button.
        // Any other case, including type 2 or a missing badge, hides the button, because null is
        // not in unlightType.
        if (metalsItem?.isLight == 1) {
            anim_light_line.visibility = View.VISIBLE
            btn.text = "分享成就"
            btn.clicks()
                .subscribe {
                    //分享成就
                    goMetalsItemSharePage()
                }
        }else if (unlightType.contains(metalsItem?.badgeType)){
            btn.text = "去获得"
            btn.clicks()
                .subscribe {
                    //去获得奖牌
                    goGetMetals(metalsItem?.badgeType)
                }
        } else {
            //隐藏按钮
            btn.visibility = View.GONE
        }


    }
    //初始化点击监听
    private fun initListener() {
        back.setOnClickListener {
            finish()
        }
    }




    //设置当前拥有的奖牌进度
    private fun setCurrentMetalsProgress(curNum: Int, totalNum: Int) {
        // With totalNum 10 and curNum 3, the bar sits at 3 of 10. With totalNum 0 or less, max is
        // left unchanged and progress is set to 100.
        if (totalNum > 0) {
            progress.max = totalNum
            progress.progress = curNum
        } else {
            progress.progress = 100
        }

        // The label shows curNum in bold orange followed by " /totalNum" in grey, for example "3
        // /10".
        tv_progress_desc.text = buildSpannedString {
            bold {
                color(Color.parseColor("#FF9D08")){ append(curNum.toString()) }
            }
            color(Color.parseColor("#9092A1")){ append(" /${totalNum}") }
        }
    }

    //去获得奖牌
    private fun goGetMetals(badgeType:Int? = null){
        // Type 1 opens the study page of MainActivity, and types 3 and 4 open MyWorksActivity.
        // Both close this screen afterwards. When the user is logged out, doLoggedIn gets an empty
        // callback, so nothing follows a login.
        when(badgeType){
            1 ->{
                if (isLoggedIn()){
                    MainActivity.actionStart(this, MainActivity.STUDY_PAGE)
                    finish()
                }else{
                    doLoggedIn(){
                        //nothing
                    }
                }
            }
            3, 4 ->{
                if (isLoggedIn()){
                    startActivity(Intent(this, MyWorksActivity::class.java))
                    finish()
                }else{
                    doLoggedIn(){
                        //nothing
                    }
                }
            }
            else -> { }
        }
    }


    /*******************************************分享成就*****************************************/
    private fun goMetalsItemSharePage() {
        // The badge is passed on as it is, even if it is null.
        ShareMetalItemActivity.start(this, metalsItem)
    }

    override fun onDestroy() {
        // The animation is cancelled before the activity's own teardown runs.
        anim_light_line?.cancelAnimation()
        super.onDestroy()
    }
}
