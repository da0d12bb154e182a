/*
 * Shows a check-in share card built from four string extras and the cached user's VIP type, then
 * shares a snapshot of the card to WeChat. onCreate reads the extras, fills the card views and
 * wires the two share buttons. Each button captures the content layout through
 * loadBitmapFromViewBySystem and passes the bitmap to WXUtil.shareImage. The two buttons differ
 * only in the boolean they pass.
 */
package com.torretix.ui.course

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.torretix.R
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.widget.CommonToolbar
import com.torretix.util.ImageLoader
import com.torretix.util.UserInfoCache
import com.torretix.util.act.Act0
import com.torretix.wxapi.WXUtil

class ShareActivity : BaseActivity() {

    /**
     * Keys for the intent extras read in onCreate. Each value is read as a String; a missing extra
     * gives null.
     */
    companion object {
        //头像
        const val DATA_AVATAR_URL = "ShareActivity/DATA_AVATAR_URL"

        //姓名
        const val DATA_NAME_URL = "ShareActivity/DATA_NAME_URL"

        //描述
        const val DATA_INFO_URL = "ShareActivity/DATA_INFO_URL"

        //封面
        const val DATA_COVER_URL = "ShareActivity/DATA_COVER_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        findViewById<CommonToolbar>(R.id.toolbar)
            .setTitle("分享打卡")
            .setRightIcon(R.drawable.ic_close, object : Act0 {
                override fun run() {
                    finish()
                }
            })

        // DATA_NAME_URL and DATA_INFO_URL values are shown as plain text in tv_name and tv_grade,
        // not loaded as images.
        val avatarUrl = intent.getStringExtra(DATA_AVATAR_URL)
        val nameUrl = intent.getStringExtra(DATA_NAME_URL)
        val infoUrl = intent.getStringExtra(DATA_INFO_URL)
        val coverUrl = intent.getStringExtra(DATA_COVER_URL)

        val userInfo = UserInfoCache.get()
        // vip_type 1 hides the badge and 2 shows it. Any other value leaves the visibility set by
        // the layout.
        if (userInfo.user.vip_type == 1) {
            findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
        } else if (UserInfoCache.get().user.vip_type == 2) {
            findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
        }
        ImageLoader.loadCircleNetImage(findViewById<ImageView>(R.id.iv_avatar), avatarUrl)
        findViewById<TextView>(R.id.tv_name).text = nameUrl
        findViewById<TextView>(R.id.tv_grade).text = infoUrl
        // The cover is loaded with a corner radius argument of 10.
        ImageLoader.loadRadianNetImage(findViewById<ImageView>(R.id.cover), coverUrl, 10)

        findViewById<ImageView>(R.id.iv_wehcat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Snapshots the whole content layout at tap time, so the bitmap reflects whatever
                // the card currently shows.
                WXUtil.shareImage(loadBitmapFromViewBySystem(findViewById<RelativeLayout>(R.id.content)), false)
            }
        })

        findViewById<ImageView>(R.id.iv_frends).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same capture as the other button, with true as the second argument.
                WXUtil.shareImage(loadBitmapFromViewBySystem(findViewById<RelativeLayout>(R.id.content)), true)
            }
        })
    }

    /**
     * Returns the view's drawing-cache bitmap, or null when no view is given. getDrawingCache can
     * also return null if the cache cannot be built.
     */
    private fun loadBitmapFromViewBySystem(v: View?): Bitmap? {
        if (v == null) {
            return null
        }

        // The cache must be enabled before buildDrawingCache, or no cached bitmap is kept for
        // getDrawingCache to return.
        v.setDrawingCacheEnabled(true)
        v.buildDrawingCache()
        return v.getDrawingCache()
    }

}
