/*
 * Inflates the about screen, wires the toolbar's left icon to close it, and fills in the version
 * line.
 */
package com.torretix.page.mine

import android.os.Bundle
import com.torretix.databinding.ActivityAboutUsBinding
import com.torretix.page.base.BaseActivity
import hx.infrastructure.app.versionName

/**
 * 关于我们: the app's name and version, on the layout that ActivityAboutUsBinding binds.
 */
class AboutUsActivity : BaseActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.apply {
            // The left icon only finishes this activity; nothing is saved or returned.
            setLeftIcon { finish() }
            setTitle("关于我们")
        }
        binding.tvVersion.text = "版本 $versionName"
    }
}
