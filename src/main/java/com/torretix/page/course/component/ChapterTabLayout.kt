/*
 * Builds one custom-view tab for each title string and keeps the tabs and a ViewPager2 in step in
 * both directions. setupWithViewPager2 clears the old tabs and inflates the new ones. It adds a
 * selection listener that restyles the text and moves the pager, and it registers a page callback
 * that selects the matching tab. Selecting a tab jumps the pager without animation, and turning a
 * page selects its tab. unregisterOnPageChangeCallback detaches only the callback registered by
 * the most recent setup.
 */
package com.torretix.page.course.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayout
import com.torretix.R

/**
 * 对TabLayout的二次封装，其实就是将通用的Tab布局进行封装
 */
class ChapterTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TabLayout(context, attrs, defStyleAttr) {
    /**
     * These are stored only so unregisterOnPageChangeCallback can detach the callback later.
     */
    private var vp: ViewPager2? = null
    private var vpTabPageChangeCallBack: OnPageChangeCallback? = null

    fun setupWithViewPager2(
        list: List<@JvmSuppressWildcards String>,
        vp: ViewPager2,
        callBack: OnPageChangeCallback = VpTabPageChangeCallBack(),
        customNormalTextSize: Float = resources.getDimension(R.dimen.common_tab_item_text_normal_size),
        customSelectTextSize: Float = resources.getDimension(R.dimen.common_tab_item_text_selected_size),
        @ColorRes customNormalTextColor: Int = R.color.common_tab_item_text_normal_color,
        @ColorRes customSelectTextColor: Int = R.color.common_tab_item_text_selected_color,
        type: Int = 0
    ) {
        // With an empty list, only the tabs are cleared. No listener or callback is registered.
        removeAllTabs()
        if (list.isEmpty()) {
            return
        }

        for (s in list) {
            val tab = newTab()
            val view = View.inflate(context, R.layout.common_tab_item, null)
            tab.setCustomView(view)
            view.findViewById<TextView>(R.id.tv_common_tab_item).text = s

            addTab(tab)
            //重置父布局裁剪
            tab.view.clipChildren = false
            (tab.view.parent as? ViewGroup)?.setClipChildren(false)
        }

        val tabSelectedListener = object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_common_tab_item)?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, customSelectTextSize)
                    setTextColor(ResourcesCompat.getColor(resources, customSelectTextColor, null))
                    includeFontPadding = false
                }
                //选中时，跳转位置
                if (selectedTabPosition >= 0 && selectedTabPosition < (vp.adapter?.itemCount
                        ?: -1)
                ) {
                    vp.setCurrentItem(selectedTabPosition, false)
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_common_tab_item)?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, customNormalTextSize)
                    setTextColor(ResourcesCompat.getColor(resources, customNormalTextColor, null))
                    includeFontPadding = false
                }
            }

            override fun onTabReselected(tab: Tab?) {
            }
        }
        // TabLayout auto-selects the first tab added, before this listener exists. So the listener
        // is then called by hand for tab 0 to style it and move the pager to item 0.
        addOnTabSelectedListener(
            tabSelectedListener
        )
        this.vp = vp
        vpTabPageChangeCallBack = callBack
        // The default callback is the inner class below. A custom callback replaces the
        // page-to-tab sync.
        vp.registerOnPageChangeCallback(callBack)
        //默认按第一项的选中状态显示
        tabSelectedListener.onTabSelected(getTabAt(0))
    }

    /**
     * Does nothing until setup has registered a callback.
     */
    fun unregisterOnPageChangeCallback() {
        vpTabPageChangeCallBack?.let {
            vp?.unregisterOnPageChangeCallback(it)
        }
    }

    /**
     * This is an inner class, so it reaches this layout's tabCount and selectTab.
     */
    inner class VpTabPageChangeCallBack : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            //页面切换时，同步选中对应的tab
            if (position >= 0 && position < tabCount) {
                // Selecting the tab runs the listener, which restyles the text and calls
                // setCurrentItem with the same position.
                selectTab(getTabAt(position), true)
            }
        }
    }
}
