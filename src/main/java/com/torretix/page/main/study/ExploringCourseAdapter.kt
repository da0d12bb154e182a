/*
 * Shows course entries as fixed-size rounded cards. setup swaps in a new list and redraws all
 * rows, and onCreateViewHolder inflates and sizes each card and its vAD view. onBindViewHolder
 * passes the course at a position to ExploringCourseVH, which also gets openMiniProgram.
 */
package com.torretix.page.main.study

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import com.torretix.util.styleCommonItemOutline
import hx.infrastructure.android.graphics.roundColorDrawable

internal class ExploringCourseAdapter(private val itemWidth: Int,
                                      private val itemHeight: Int,
                                      private val openMiniProgram: (miniId: String, url: String) -> Unit)
    : RecyclerView.Adapter<ExploringCourseVH>() {

    private var courses: List<FindCourseBean.Response.CoursesBean> = listOf()

    init {
        // Set in init, before any observer is registered; RecyclerView rejects this change once
        // the adapter has observers.
        setHasStableIds(true)
    }

    fun setup(courses: List<FindCourseBean.Response.CoursesBean>) {
        this.courses = courses
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = courses.size

    /**
     * Stable ids come from course_id parsed as a Long, so "1024" becomes 1024. A missing or
     * non-numeric id gives a position-based id near Long.MIN_VALUE; a position out of range gives -1.
     */
    override fun getItemId(p: Int): Long = courses.getOrNull(p)?.let { it.course_id?.toLongOrNull() ?: Long.MIN_VALUE + p } ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploringCourseVH {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false).apply {
            // Reassigning layoutParams, rather than only editing its fields, makes the view
            // request a new layout; itemWidth and itemHeight are used as pixels.
            layoutParams = layoutParams.also {
                it.width = itemWidth
                it.height = itemHeight
            }
            // The vAD child gets the same size, so it fills the whole card.
            findViewById<View>(R.id.vAD).let { v ->
                v.layoutParams = v.layoutParams.also {
                    it.width = itemWidth
                    it.height = itemHeight
                }
            }
        }.let {
            ExploringCourseVH(
                    view = it,
                    openMiniProgram = openMiniProgram
            )
        }.also {
            // The 9dp value becomes pixels, 27 at density 3.0, matching cornerDp = 9f in the
            // outline call below.
            it.itemView.background = roundColorDrawable(
                    ResourcesCompat.getColor(it.itemView.context.resources, R.color.white, null),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, it.itemView.context.resources.displayMetrics)
            )
            it.itemView.styleCommonItemOutline(cornerDp = 9f)
        }
    }

    override fun onBindViewHolder(vh: ExploringCourseVH, p: Int) {
        // A position outside the list returns without binding, leaving the holder's previous
        // content.
        vh.bindCourse(courses.getOrNull(p) ?: return)
    }
}
