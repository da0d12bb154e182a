/*
 * Hosts the welfare web page in a full-screen activity with a transparent status bar. start passes
 * isHome, and onCreate uses it together with the stored user key to build the page URL. That URL
 * is then handed to CommonWebviewFragment together with a list of JavaScript interface class
 * names.
 */
package com.torretix.page.webview

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.base.BaseActivity

import org.koin.android.ext.android.inject

class WebviewActivity : BaseActivity() {

    companion object {
        fun start(context: Context, isHome: Boolean) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("isHome", isHome)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 背景侵入状态栏，6.0以上改变状态栏字体颜色
        val color = ContextCompat.getColor(this, android.R.color.transparent)
        // The light status bar flag is added only on API 23 and above; older versions get the
        // layout flags alone.
        val option: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = color
        window.decorView.systemUiVisibility = option

        // Defaults to true when the extra is absent, which loads the plain page.
        val isHomeUrl = intent.getBooleanExtra("isHome", true)
        val mallUrl = if(!isHomeUrl) "#/mall" else ""
        val userPrefs: UserPrefs by inject()
        // For example, with isHome false and key abc the URL is welfare.html#/mall?key=abc, so the
        // fragment comes before the query string.
        val url = "https://h5.next.example/statich5/app/welfare.html${mallUrl}?key=${userPrefs.key}"
        CommonWebviewFragment.start(supportFragmentManager, url, ArrayList<String>(1).apply { add("com.torretix.page.webview.JavascriptInterface1") })
    }

    /**
     * Returns the assets of this activity's own resources object.
     */
    override fun getAssets(): AssetManager = resources.assets;
}
