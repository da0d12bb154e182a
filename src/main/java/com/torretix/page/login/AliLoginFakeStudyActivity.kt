/*
 * Shows a guide screen with a looping palm animation over a bottom navigation bar whose dashboard
 * item is preselected, and sends every tap on its clickable views to a WeChat mini program page
 * before closing. The launch type comes from the intent extra set by actionStart and picks the
 * analytics event name both when the screen is shown and when it is tapped, using the same four
 * branches. Window insets pad the title bar and size the navigation bar. The animation starts in
 * onCreate, pauses and resumes with the lifecycle and is cancelled on destroy.
 */
package com.torretix.page.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.util.getChannelId
import com.torretix.wxapi.WXApiUtil
import kotlinx.android.synthetic.main.activity_ali_login_fake_study.*
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * 引导页面
 */
class AliLoginFakeStudyActivity :BaseActivity(),KoinComponent {
    /**
     * Falls back to -1 when the intent carries no rel id.
     */
    private val relid by lazy {
        intent.getLongExtra(EXTRA_REL_ID,-1)
    }

    /**
     * A value outside the four known types matches no branch, so no show or click event is logged,
     * but a tap still opens the mini program.
     */
    private val fromType by lazy {
        intent.getStringExtra(EXTRA_FROM_TYPE) ?: EXTRA_PARAM_BIND_WX
    }
    /**
     * Cached inset values, kept at zero until the first nonzero inset arrives.
     */
    private var top = 0
    private var bottom = 0
    override fun onApplySystemWindowInsets(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onApplySystemWindowInsets(left, top, right, bottom)
        // Only the first nonzero value is kept: if the top inset is 63 and a later pass reports 0,
        // the title padding stays 63.
        if(this.top == 0)this.top = top
        if(this.bottom == 0)this.bottom = bottom
        llTitle.setPadding(0,this.top,0,0)
        navigation.updateLayoutParams<ViewGroup.LayoutParams> {
            // The height is the bottom inset plus 56dp, for example 126 + 168 = 294px at density
            // 3.
            this.height = bottom + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics
            ).toInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar transparent and lets the layout draw behind it, with dark status
        // icons on API 23 and later.
        window.statusBarColor = ContextCompat.getColor(this,android.R.color.transparent)
        var flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flag
        // Must come before the synthetic view references below, which look the views up in this
        // layout.
        setContentView(R.layout.activity_ali_login_fake_study)
        animGuidePalm.playAnimation()
        when(fromType){
            EXTRA_PARAM_BIND_WX -> {
                log("mc_show_fake_study1_event")
            }
            EXTRA_PARAM_INPUT_BIND_PHONE ->{
                log("mc_show_fake_study3_event")
            }
            EXTRA_PARAM_WX_LOGIN ->{
                log("mc_show_fake_study4_event")
            }
            EXTRA_PARAM_ALI_BIND_PHONE ->{
                log("mc_show_fake_study2_event")
            }
        }
        // A null tint list keeps the selected icon in its own drawable colors instead of the
        // navigation tint.
        navigation.itemIconTintList = null
        navigation.menu.findItem(R.id.navigation_dashboard)
            .setIcon(R.drawable.ic_study_selected)
        navigation.selectedItemId = R.id.navigation_dashboard
        ivCover.setOnClickListener(launchAddListener)
        ivFakeCourse.setOnClickListener(launchAddListener)
        animGuidePalm.setOnClickListener(launchAddListener)
        // A constraint Group does not take clicks for its members, so each referenced view gets
        // the listener itself.
        groupFakeAddTeacher.referencedIds.forEach {
            findViewById<View>(it).setOnClickListener(launchAddListener)
        }
    }

    override fun onResume() {
        super.onResume()
        animGuidePalm.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        animGuidePalm.pauseAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        animGuidePalm.cancelAnimation()
    }

    /**
     * Property initializers run at construction, before onCreate, so this listener exists when
     * onCreate assigns it.
     */
    private val launchAddListener = View.OnClickListener {
        when(fromType){
            EXTRA_PARAM_BIND_WX -> {
                log("mc_click_fake_study1_event")
            }
            EXTRA_PARAM_INPUT_BIND_PHONE ->{
                log("mc_click_fake_study3_event")
            }
            EXTRA_PARAM_WX_LOGIN ->{
                log("mc_click_fake_study4_event")
            }
            EXTRA_PARAM_ALI_BIND_PHONE ->{
                log("mc_click_fake_study2_event")
            }
        }
        // Resolved through KoinComponent on each tap rather than held as a field.
        val wxapiutil :WXApiUtil by inject()
        wxapiutil.openMiniProgram("gh_def5603b53ad","pages/addTeacher/addTeacher")
        // Closes the guide so going back does not return to it.
        finish()
    }

    companion object{
        const val EXTRA_REL_ID = "extra_rel_id"
        const val EXTRA_FROM_TYPE = "extra_from_type"
        const val EXTRA_PARAM_BIND_WX = "extra_bind_wx"
        const val EXTRA_PARAM_INPUT_BIND_PHONE = "extra_input_bind_phone"
        const val EXTRA_PARAM_WX_LOGIN = "extra_wx_login"
        const val EXTRA_PARAM_ALI_BIND_PHONE = "extra_ali_bind_phone"

        /**
         * Without a fromType argument the screen logs the bind-WeChat event names.
         */
        fun actionStart(context: Context,relId :Long,fromType:String = EXTRA_PARAM_BIND_WX){
            context.startActivity(Intent(context,AliLoginFakeStudyActivity::class.java).apply {
                putExtra(EXTRA_REL_ID,relId)
                putExtra(EXTRA_FROM_TYPE,fromType)
            })
        }
    }

    /**
     * Every event carries the channel id as its only parameter.
     */
    private fun log(eventId: String) {
        logService.event(eventId, mapOf(
            "channel" to getChannelId(
                this
            )
        ))
    }
}
