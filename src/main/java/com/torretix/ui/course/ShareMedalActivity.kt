/*
 * Shows a medal card for the current user and shares a snapshot of share_content to WeChat.
 * onCreate reads a MedalInfoBean.Response from the "medal_info" extra and fills the medal name,
 * image and day count. The user's avatar, city and grade come from UserInfoCache. Both share
 * buttons capture share_content and call InternalInjector.wxApiUtil.shareImage, passing false or
 * true.
 */
package com.torretix.ui.course

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torretix.R
import com.torretix.ui.base.BaseActivity
import com.torretix.data.remote.legacy.internal.bean.MedalInfoBean
import com.torretix.widget.CommonToolbar
import com.torretix.util.ImageLoader
import com.torretix.util.StringUtils
import com.torretix.util.UserInfoCache
import com.torretix.app.di.InternalInjector

/**
 * Shows a medal card and shares a snapshot of share_content to WeChat.
 */
class ShareMedalActivity : BaseActivity() {

    /**
     * Suppresses the lint warning for text built by concatenation in setText.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_medal)
        // finish() does not return from onCreate. When the extra is missing, the avatar, grade,
        // toolbar and listeners below are still set up.
        if (intent == null || intent.extras == null || !intent.extras.containsKey("medal_info")) {
            finish()
        } else {
            // The cast throws ClassCastException if the extra holds another type. For days = 30,
            // tv_content reads "我在青竹练字已经坚持30天了".
            val medalInfo = intent.extras.get("medal_info") as MedalInfoBean.Response
            ImageLoader.loadCircleNetImage(findViewById<ImageView>(R.id.iv_medal), medalInfo.badge_img)
            findViewById<TextView>(R.id.tv_medal_name).text = medalInfo.badge_name
            findViewById<TextView>(R.id.tv_content).text = "我在青竹练字已经坚持" + medalInfo.days + "天了"
            findViewById<TextView>(R.id.tv_name).text = UserInfoCache.get().user.nick_name
        }

        //头像
        ImageLoader.loadCircleNetImage(findViewById<ImageView>(R.id.iv_avatar), UserInfoCache.get().user.avatar_url)
        //城市和年级
        findViewById<TextView>(R.id.tv_grade).text = UserInfoCache.get().user.city + " | " + StringUtils.conversionGradeStr(this, UserInfoCache.get().user.grade)


        // The left toolbar icon closes the screen.
        findViewById<CommonToolbar>(R.id.titlebar).setTitle("分享勋章").setLeftIcon(object : CommonToolbar.Func {
            override fun invoke() {
                finish()
            }
        })

        findViewById<ImageView>(R.id.iv_wehcat_medal).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null snapshot skips the share call. Pressing this button passes false.
                loadBitmapFromViewBySystem(findViewById<ConstraintLayout>(R.id.share_content))?.let { InternalInjector.wxApiUtil.shareImage(it, false) }
            }
        })

        findViewById<ImageView>(R.id.iv_frends_medal).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same capture as the other button, passing true.
                loadBitmapFromViewBySystem(findViewById<ConstraintLayout>(R.id.share_content))?.let { InternalInjector.wxApiUtil.shareImage(it, true) }
            }
        })
    }

    /**
     * Returns the drawing-cache bitmap of v, or null when v is null or no cache could be built.
     */
    private fun loadBitmapFromViewBySystem(v: View?): Bitmap? {
        if (v == null) {
            return null
        }

        v.setDrawingCacheEnabled(true)
        v.buildDrawingCache()
        return v.getDrawingCache()
    }
}
