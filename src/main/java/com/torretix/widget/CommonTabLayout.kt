/*
 * Tab strip that builds one custom-view tab per title and keeps its selection in step with a
 * ViewPager2 in both directions. setupWithViewPager2 adds the tabs and attaches a selection
 * listener. That listener restyles the chosen and released tabs and moves the pager without
 * animation. It then registers a page callback that selects the matching tab whenever the pager
 * moves. The listener is called once by hand for the first tab, so the starting style and pager
 * position come from the same code path as later taps.
 */
package com.torretix.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayout
import com.torretix.R

class CommonTabLayout : TabLayout {
    inner class VpTabPageChangeCallBack : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Pager positions with no matching tab are ignored, for example page 4 when only three
            // titles were given.
            if (position < 0
                || position >= this@CommonTabLayout.tabCount
            ) {
                return
            }
            // selectTab runs the listener from setupWithViewPager2, which restyles the tab and
            // points the pager at the same page.
            this@CommonTabLayout.selectTab(this@CommonTabLayout
                .getTabAt(position), true)
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Both sizes are read once, in pixels, at construction and are applied with COMPLEX_UNIT_PX,
     * so no density conversion happens again.
     */
    val customNormalTextSize =
        resources.getDimension(
            R.dimen.common_tab_text_normal_size)
    val customSelectTextSize =
        resources.getDimension(
            R.dimen.common_tab_text_selected_size)
    /**
     * These are colour resource ids, resolved to colours each time a tab is styled.
     */
    val customNormalTextColor =
        R.color.common_tab_text_normal_color
    val customSelectTextColor =
        R.color.common_tab_text_selected_color

    /**
     * callBack defaults to VpTabPageChangeCallBack, which mirrors pager moves onto the tabs; a
     * caller-supplied callback replaces that mirroring.
     */
    fun setupWithViewPager2(
        list: List<String>, vp: ViewPager2,
        action: (() -> Unit), callBack: OnPageChangeCallback =
            VpTabPageChangeCallBack()
    ) {
        // An empty list adds no tabs and registers neither the listener nor the page callback.
        if (list.isEmpty()) {
            return
        }
        for (tabTitle in list)
            newTab().apply {
                val tabView = View.inflate(context, R.layout.home_tab_item, null)
                customView = tabView
                tabView.findViewById<TextView>(R.id.t_tab_item).apply {
                    text = tabTitle
                }
                addTab(this)
            }

        val onTabSelectedListener = object : OnTabSelectedListener {
            override fun onTabUnselected(tab: Tab?) {
                if (tab == null) {
                    return
                }
                // Styling applies only when the tab's custom view is itself a TextView; otherwise
                // the tab keeps its layout's look.
                val titleView = tab.customView as? TextView
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        customNormalTextSize)
                    titleView.setTextColor(ResourcesCompat.getColor(titleView.resources,
                        customNormalTextColor, null))
                    titleView.typeface = Typeface
                        .defaultFromStyle(Typeface.NORMAL)
                    titleView.setIncludeFontPadding(false)
                }
                // action runs on every unselect, whether or not any styling was done.
                action()
            }

            override fun onTabSelected(tab: Tab?) {
                if (tab != null) {
                    val titleView = tab.customView as? TextView
                    if (titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            customSelectTextSize)
                        titleView.setTextColor(ResourcesCompat
                            .getColor(
                                titleView.resources,
                                customSelectTextColor,
                                null
                            ))
                        titleView.typeface = Typeface
                            .defaultFromStyle(Typeface.BOLD)
                        titleView.setIncludeFontPadding(false)

                    }
                }
                // With no adapter the bound is -1, so the pager is left alone; with a 2-page
                // adapter, selecting tab 3 (index 2) also does nothing.
                if (selectedTabPosition >= 0 && selectedTabPosition <
                    (vp.adapter?.itemCount ?: -1)
                ) {
                    vp.setCurrentItem(selectedTabPosition, false)
                }
            }

            override fun onTabReselected(tab: Tab?) {

            }

        }
        addOnTabSelectedListener(onTabSelectedListener)
        vpTabPageChangeCallBack = callBack
        vp.registerOnPageChangeCallback(callBack)
        // The listener was attached after the tabs were added, so it is called directly to style
        // tab 0 and move the pager to it.
        onTabSelectedListener.onTabSelected(getTabAt(0))
    }

    private var vpTabPageChangeCallBack: OnPageChangeCallback? = null
}
