/*
 * Feeds course cards to a pager. The adapter keeps its own list, which setData replaces. Cards are
 * built in code with a rounded outline whose shadow setup depends on API level. Binding loads the
 * first vertical cover, fills the text, and locks cards for courses the user has not signed up
 * for. The optional moreClick callback is called only for signed-up courses.
 */
package com.torretix.page.schedule

import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.ScheduleService
import hx.infrastructure.android.view.RoundedCornerOutlineProvider
import hx.infrastructure.glide.roundedCorners

class CourseAdapter(private val moreClick: ((CourseView, ScheduleService.ScheduleCourse) -> Unit)? = null) : RecyclerView.Adapter<CourseVH>() {
    /**
     * A private list, cleared and refilled by setData, so getItemCount and binding never read the
     * caller's list object.
     */
    private val courses = mutableListOf<ScheduleService.ScheduleCourse>()

    /**
     * With notify false, no change notification is sent, so the caller must notify the adapter
     * itself before the new list shows.
     */
    fun setData(courses: List<ScheduleService.ScheduleCourse>, notify: Boolean = true) {
        this.courses.clear()
        this.courses.addAll(courses)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseVH {
        val view = CourseView(parent.context)
        val cornerRadius =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, view.resources.displayMetrics)
        // On API 28 and later, the outline gets extra arguments, and both shadow colors are set to
        // a semitransparent blue. Earlier versions only get the 10dp rounded outline and a 4dp
        // elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.outlineProvider = RoundedCornerOutlineProvider(
                cornerRadius, 0f, 0, 0, 0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics)
                    .toInt()
            )
            view.outlineAmbientShadowColor = ResourcesCompat.getColor(view.resources, R.color.app_semitransparent_blue2, null)
            view.outlineSpotShadowColor = ResourcesCompat.getColor(view.resources, R.color.app_semitransparent_blue2, null)
        } else {
            view.outlineProvider = RoundedCornerOutlineProvider(cornerRadius)
            view.elevation = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, view.resources.displayMetrics)
        }
        // Pages inside ViewPager2 must fill the pager, so both sizes are MATCH_PARENT.
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return CourseVH(view)
    }

    override fun getItemCount(): Int = courses.size

    override fun onBindViewHolder(holder: CourseVH, position: Int) {
        val course = courses[position]
        val verticalCovers = course.verticalCovers
        // Only the first cover is used; a null list or empty list gives a null cover.
        val cover = verticalCovers?.firstOrNull()
        if (!cover.isNullOrEmpty()) {
            Glide.with(holder.image)
                .load(cover)
                .roundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, holder.itemView.resources.displayMetrics))
                .into(holder.image)
        } else {
            // Clearing cancels any load still pending for this view, so a recycled card does not
            // keep showing the previous course's cover.
            Glide.with(holder.image).clear(holder.image)
        }
        // Captured at bind time. A later change to isSignedUp has no effect until the card is
        // bound again.
        val unsubscribed = !course.isSignedUp
        holder.name.text = course.courseName
        holder.desc.text = course.courseAim
        // The more button is shown only when moreInfo is non-empty.
        holder.more.isVisible = !course.moreInfo.isNullOrEmpty()
        holder.more.setOnClickListener {
            // Taps on a locked card's more button are dropped without calling moreClick.
            if (unsubscribed) return@setOnClickListener
            moreClick?.invoke(holder.courseView, course)
        }
        holder.courseView.locked = unsubscribed
    }
}
