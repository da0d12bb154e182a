/*
 * Builds a check-in share card from intent extras and the user's stored preferences, and lets the
 * user send a snapshot of it through WeChat. onCreate reads the avatar, name, info and cover
 * extras, fills the card views, and loads the QR code from prefs. Each of the two share buttons
 * logs the same analytics event. It then captures the content layout as a bitmap and hands it to
 * wxApiUtil. The two buttons differ only in the boolean passed to shareImage.
 */
package com.torretix.page.course

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torretix.R
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.base.BaseActivity
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.torretix.widget.CommonToolbar
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.glide.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent

class ShareActivity: BaseActivity() {

    private val prefs: UserPrefs by inject()

    private val wxApiUtil: WXApiUtil by inject()

    /**
     * Extra keys callers must use when building the intent; all four values are read as strings in
     * onCreate.
     */
    companion object : KoinComponent {
        const val DATA_AVATAR_URL = "ShareActivity/DATA_AVATAR_URL"
        const val DATA_NAME_URL = "ShareActivity/DATA_NAME_URL"
        const val DATA_INFO_URL = "ShareActivity/DATA_INFO_URL"
        const val DATA_COVER_URL = "ShareActivity/DATA_COVER_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        findViewById<CommonToolbar>(R.id.toolbar)
            .setTitle("分享打卡")
            .setRightIcon(R.drawable.ic_close) {
                finish()
            }
        // Extras may be null if the caller omitted them; nulls are passed on unchanged to the text
        // views and image loader.
        val avatarUrl = intent.getStringExtra(DATA_AVATAR_URL)
        val name = intent.getStringExtra(DATA_NAME_URL)
        val info = intent.getStringExtra(DATA_INFO_URL)

        val coverUrl = intent.getStringExtra(DATA_COVER_URL)

        // Only values 1 and 2 change iv_vip; any other vipType leaves the visibility set by the
        // layout.
        if (prefs.vipType == 1) {
            findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
        } else if (prefs.vipType == 2) {
            findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
        }

        val imageLoader = ImageLoader(this)

        val codeUrl = prefs.codeUrl

        // A null or empty codeUrl skips loading, so iv_qrcode keeps whatever the layout shows.
        if (!TextUtils.isEmpty(codeUrl)) {
            imageLoader.loadNetImage(findViewById<ImageView>(R.id.iv_qrcode), codeUrl)
        }

        imageLoader.loadCircleNetImage(findViewById<ImageView>(R.id.iv_avatar), avatarUrl)

        findViewById<TextView>(R.id.tv_name).text = name
        findViewById<TextView>(R.id.tv_grade).text = info

        imageLoader.loadRadianNetImage(findViewById<ImageView>(R.id.cover), coverUrl, 10)

        findViewById<ImageView>(R.id.iv_wehcat).setOnClickListener {

            // Throws if the key is missing from arrayMap.
            val shareEvent = UmengEventConstants.arrayMap.get("mc_share_wechat_event")!!
            logService.event(
                shareEvent.key, shareEvent.value
            )

            // The snapshot is taken at click time, so it reflects whatever images have finished
            // loading by then.
            wxApiUtil.shareImage(
                loadBitmapFromViewBySystem(findViewById<RelativeLayout>(R.id.content))!!,
                false
            )
        }

        findViewById<ImageView>(R.id.iv_frends).setOnClickListener {

            val shareEvent = UmengEventConstants.arrayMap.get("mc_share_wechat_event")!!
            logService.event(
                shareEvent.key, shareEvent.value
            )

            wxApiUtil.shareImage(
                loadBitmapFromViewBySystem(findViewById<RelativeLayout>(R.id.content))!!,
                true
            )
        }
    }

    /**
     * Returns null only for a null view; otherwise enables the drawing cache, builds it and
     * returns the cached bitmap of the view's current rendering.
     */
    private fun loadBitmapFromViewBySystem(v: View?): Bitmap? {
        if (v == null) {
            return null
        }
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()

        return v.drawingCache
    }
}
