/*
 * Puts a horizontal course pager into a delegate layout as one row. The pager's adapter is one
 * CourseAdapter owned by this adapter, and setData forwards to it. Each pager is made 116dp tall
 * and gets the caller's page-change callback. Binding does nothing when isSystem is true.
 * Otherwise it sets vertical margins and side padding, turns off clipping, and adds a page
 * transformer, so neighbouring pages show at the edges.
 */
package com.torretix.page.schedule

import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.torretix.data.remote.ScheduleService
import com.torretix.util.styleCommonItemOutline

class CourseListAdapter(
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback,
    moreClick: ((CourseView, ScheduleService.ScheduleCourse) -> Unit)? = null,
    private val isSystem: Boolean
) : DelegateAdapter.Adapter<CourseListViewHolder>() {
    private val helper = SingleLayoutHelper()
    /**
     * Shared by every pager this adapter creates, so data set through setData reaches whichever
     * pager is on screen.
     */
    private val courseAdapter = CourseAdapter(moreClick)
    fun setData(courseList: List<ScheduleService.ScheduleCourse>, notify: Boolean = true) {
        courseAdapter.setData(courseList, notify)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseListViewHolder {
        val pager2 = ViewPager2(parent.context)
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    116f,
                    pager2.resources.displayMetrics
                ).toInt()
        )

        pager2.layoutParams = layoutParams
        // The callback is registered on each newly created pager and is never unregistered here.
        pager2.registerOnPageChangeCallback(onPageChangeCallback)
        pager2.styleCommonItemOutline(cornerDp = 10F)
        pager2.adapter = courseAdapter
        return CourseListViewHolder(pager2)
    }

    override fun onCreateLayoutHelper(): SingleLayoutHelper = helper
    override fun onBindViewHolder(holder: CourseListViewHolder, position: Int) {
        val vp = holder.viewPager2
        if (!isSystem) {
            // Dips are converted to pixels and truncated. At a density of 3, 20dp gives 60px of
            // margin and 22dp gives 66px of padding.
            val offscreenMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, vp.resources.displayMetrics).toInt()
            val sidePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, vp.resources.displayMetrics).toInt()
            // The cast relies on onCreateViewHolder having set RecyclerView.LayoutParams on the
            // pager.
            val lp = vp.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0, offscreenMargin, 0, offscreenMargin)

            // Setting the params again makes the view request a new layout with the changed
            // margins.
            vp.layoutParams = lp
            // 自身 padding 和 margin 产生的空间无法滑动进入；
            // 再配合禁用自身的 clip padding 和 clip childern;
            // 就可以达到侧边页面既能预览，又能覆盖上去的效果
            vp.clipToPadding = false
            vp.clipChildren = false
            // Keeps two pages on each side laid out, so the neighbours exposed by the padding are
            // drawn instead of blank.
            vp.offscreenPageLimit = 2
            vp.setPadding(sidePadding, 0, sidePadding, 0)
            // The transformer is given the same pixel margin used above.
            vp.setPageTransformer(SchedulePageTransformer(offscreenMargin))
        }
    }

    /**
     * Always one row, because the whole course list lives inside the single pager.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = TYPE_COURSE
}
