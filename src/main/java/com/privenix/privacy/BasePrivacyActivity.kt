/*
 * Base screen that inflates a ViewBinding supplied by the subclass and then runs its setup hooks
 * in a fixed order: intent handling, toolbar, view, then data. Subclasses must provide the binding
 * and the toolbar. Toolbar setup makes the status bar transparent and wires the back icon to
 * onBackPressed.
 */
package com.privenix.privacy

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.privenix.privacy.view.PrivacyToolbar

abstract class BasePrivacyActivity<T : ViewBinding> : AppCompatActivity() {
    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setContentView and before any hook, because reading
        // a lateinit property before assignment throws.
        binding = itViewBinding(layoutInflater)
        setContentView(binding.root)
        intent?.let {
            initIntent(intent)
        }
        // Runs after inflation, since a subclass's itToolbar typically returns a view from
        // binding.
        initToolbar()
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}

    open fun initIntent(intent: Intent) {}

    abstract fun itViewBinding(inflater: LayoutInflater): T

    abstract fun itToolbar(): PrivacyToolbar

    private fun initToolbar() {
        val themeConfig = PrivacyManager.getThemeConfig()
        val toolbar = itToolbar()
        initSystemBar()
        toolbar.mLeftIcon = ContextCompat.getDrawable(this, themeConfig.toolbarBackIconRes)
        toolbar.setOnBackListener { onBackPressed() }
    }

    /** 设置沉浸式状态栏  */
    private fun initSystemBar() {
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        val decorView = window.decorView
        // On API 23 and above, content is drawn under the status bar and the status bar icons turn
        // dark. Below 23, only the transparent color is set.
        if (Build.VERSION.SDK_INT >= 23) {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }
}
