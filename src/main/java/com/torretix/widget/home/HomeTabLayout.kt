/*
 * Collects the TabItemView children of this layout once inflation finishes and keeps exactly one
 * of them selected. onFinishInflate builds tabList in child order, picks the first tab to select
 * and routes every tab click to selectTab. selectTab restyles all tabs and then reports the index
 * to the callback from setTabSelectedCallback. A callback registered after inflation is not told
 * about the initial selection.
 */
package com.torretix.widget.home

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class HomeTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var onSelectTabCallback: ((Int) -> Unit)? = null
    private val tabList: MutableList<TabItemView> = mutableListOf()

    /**
     * A value of -1 means nothing is selected yet, so the first selectTab call, even with index 0,
     * is not rejected as a repeat.
     */
    private var curSelectTabIndex: Int = -1

    override fun onFinishInflate() {
        super.onFinishInflate()

        var selectTabIndex = 0
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView is TabItemView) {
                if (childView.selectState) {
                    // The index is the tab's position in tabList, not among all children. For
                    // children [image, tab, tab(selected)] this gives 1. If several tabs start
                    // selected, the last one wins.
                    selectTabIndex = tabList.size
                }
                tabList.add(childView)
            }
        }

        selectTab(selectTabIndex)

        // 设置Tab的点击事件
        tabList.forEachIndexed { index, tabItemView ->
            tabItemView.setOnClickListener {
                selectTab(index)
            }
        }
    }

    /**
     * 选中Tab的回调
     */
    fun setTabSelectedCallback(onSelectTabCallback: (Int) -> Unit) {
        this.onSelectTabCallback = onSelectTabCallback
    }

    /**
     * 选中Tab
     */
    fun selectTab(tabIndex: Int) {
        // Out-of-range indexes are ignored, including any index when there are no tabs. So is the
        // current index, so clicking the selected tab again neither restyles it nor fires the
        // callback.
        if (tabIndex < 0 || tabIndex >= tabList.size || tabIndex == curSelectTabIndex) {
            // 都无须选择
            return
        } else {
            // 1.更新当前选中的索引
            curSelectTabIndex = tabIndex
            // 2.全部Tab设置选中状态
            tabList.forEachIndexed { idx, tabItemView ->
                tabItemView.setSelect(idx == curSelectTabIndex)
            }
            // 3.选中
            onSelectTabCallback?.invoke(curSelectTabIndex)
        }
    }
}
