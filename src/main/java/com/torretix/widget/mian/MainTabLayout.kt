/*
 * Turns its MainTabItemView children into a single-selection tab bar. onFinishInflate collects
 * them in child order, selects the default and wires clicks; a click can be vetoed by the
 * pre-select callback, otherwise selectTab updates every tab and reports the index. Indexes count
 * only MainTabItemView children.
 */
package com.torretix.widget.mian

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class MainTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val tabList: MutableList<MainTabItemView> = mutableListOf()
    /**
     * -1 means nothing is selected, so the first valid selectTab always proceeds.
     */
    private var curSelectTabIndex: Int = -1
    private var onSelectTabCallback: ((index: Int) -> Unit)? = null
    private var onPreSelectTabCallback: ((index: Int) -> Boolean)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        var defaultSelectedTabIndex = 0
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            if (childAt is MainTabItemView) {
                // If several children have selectState true, the last wins; with none, tab 0 is
                // selected.
                if (childAt.selectState) {
                    defaultSelectedTabIndex = tabList.size
                }
                tabList.add(childAt)
            }
        }
        //设置默认选择的 tab
        selectTab(defaultSelectedTabIndex)
        //处理各个 tab的点击事件
        tabList.forEachIndexed { index, mainTabItemView ->
            mainTabItemView.setOnClickListener {
                //如果没有拦截默认选择
                if (onPreSelectTabCallback?.invoke(index) != true) {
                    selectTab(index)
                }
            }
        }
    }

    /**
     * 设置tab选中时的预先回调
     * @param callback 如果返回值为 true, 则拦截后续的 tab选择事件
     */
    fun setTabPreSelectedCallback(callback: (index: Int) -> Boolean) {
        onPreSelectTabCallback = callback
    }

    fun setTabSelectedCallback(callback: (index: Int) -> Unit) {
        onSelectTabCallback = callback
    }

    fun selectTab(index: Int) {
        // Out-of-range indexes and re-selecting the current tab are ignored, leaving tabs and
        // callback untouched.
        if (index < 0 || index >= tabList.size || index == curSelectTabIndex) {
            return
        }
        curSelectTabIndex = index
        tabList.forEachIndexed { tabItemIndex, mainTabItemView ->
            mainTabItemView.setSelect(tabItemIndex == curSelectTabIndex)
        }
        // The default selection runs in onFinishInflate before any callback can be registered, so
        // this callback is not told of it.
        onSelectTabCallback?.invoke(curSelectTabIndex)
    }

    fun setTabBadge(tabIndex: Int) {
        tabList.getOrNull(tabIndex)?.setBadge()
    }

    fun clearBadge(tabIndex: Int) {
        tabList.getOrNull(tabIndex)?.clearBadge()
    }
}
