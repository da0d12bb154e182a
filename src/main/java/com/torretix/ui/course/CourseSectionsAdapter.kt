/*
 * Shows a course's lessons as a list of section cards, styling each against the course's progress
 * value. setData stores the whole course bean, copies its lesson list for the item count, keeps
 * the click listener and refreshes the list. For each row, onBindViewHolder attaches the listener
 * and calls bind, which indexes the stored bean's lessons by the holder's adapter position. A
 * lesson whose order is below progress looks plain, the lesson equal to progress is highlighted,
 * and lessons above it are greyed and show a lock.
 */
package com.torretix.ui.course

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.ui.study.bean.CourseInfoBean
import com.torretix.util.common.color
import com.torretix.util.common.colorDrawable
import com.torretix.util.common.dpToPx
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.borderedRoundedCorners
import com.torretix.util.glide.roundedCorners
import com.torretix.util.glide.viewTargetOmitPadding

class CourseSectionsAdapter : RecyclerView.Adapter<CourseSectionsAdapter.ViewHolder>() {

    /**
     * Only its size is read, as the item count; bind reads lessons from courseInfoBean, so both
     * must come from the same setData call.
     */
    private val data = arrayListOf<CourseInfoBean.LessonsBean>()
    var item: OnItemClickListener? = null
    private var courseInfoBean = CourseInfoBean()

    /**
     * Must run before any row is bound, because onBindViewHolder dereferences the listener with a
     * non-null assertion.
     */
    fun setData(data: CourseInfoBean, item: OnItemClickListener) {
        this.data.clear()
        this.data.addAll(data.lessons)
        this.courseInfoBean = data
        this.item = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_section, parent, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position captured here is the one at bind time and is what the listener receives.
        holder.itemView.setOnClickListener { item!!.onItemClick(position) }
        holder.bind(courseInfoBean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Views are looked up again on every bind, and every styled property is set in both
         * branches, so a recycled row keeps nothing from its previous lesson.
         */
        fun bind(data: CourseInfoBean) {
            val context = itemView.context

            val tvBanner = itemView.findViewById<TextView>(R.id.tvBanner)
            val tvSection = itemView.findViewById<TextView>(R.id.tvSection)
            val imgLock = itemView.findViewById<ImageView>(R.id.imgLock)

            // Lessons past the current one get a grey fill; the current lesson gets a yellow border
            var bgColor = android.R.color.transparent
            var borderColor: Int = R.color.gray3

            // Greater than but not equal, so only lessons after the current one get the grey fill;
            // with progress 3, orders 4 and up are grey and orders up to 3 stay transparent.
            if (data.lessons[adapterPosition].order >= data.course.progress &&
                    data.lessons[adapterPosition].order != data.course.progress) {
                bgColor = R.color.gray3
            }

            // This holds only when order equals progress, so with progress 3 only lesson 3 gets
            // the yellow border and all others keep gray3.
            if (data.lessons[adapterPosition].order >= data.course.progress &&
                    (data.lessons[adapterPosition].order == data.course.progress)) {
                borderColor = R.color.yellow
            }


            var cover_title = data.lessons[adapterPosition].cover_title
            // Titles longer than four characters are cut to their first three, so a six-character
            // title shows three, while a four-character title is shown whole.
            if (data.lessons[adapterPosition].cover_title.length > 4) {
                cover_title = data.lessons[adapterPosition].cover_title.subSequence(0, 3) as String
            }
            tvBanner.text = cover_title

            Glide.with(tvBanner)
                    .load(context.colorDrawable(bgColor))
                    .borderedRoundedCorners(
                            context.dpToPx(8f),
                            context.dpToPx(1f),
                            context.color(borderColor))
                    .into(tvBanner.backgroundTarget())

            // The current lesson gets a fixed label in small white text on a rounded yellow
            // gradient.
            if (data.lessons[adapterPosition].order == data.course.progress) {
                tvSection.text = "去打卡"
                tvSection.setTextColor(context.color(R.color.white))
                tvSection.textSize = 11F
                Glide.with(tvSection)
                        .load(R.drawable.bg_gradient_yellow)
                        .roundedCorners(context.dpToPx(10f))
                        .into(tvSection.viewTargetOmitPadding { textView, drawable -> textView.background = drawable })
            } else {
                tvSection.text = "第" + data.lessons[adapterPosition].order + "节"
                tvSection.setTextColor(context.color(R.color.black))
                tvSection.textSize = 14F
                // Clears any gradient left on a recycled view from a previously bound current
                // lesson.
                tvSection.background = null
            }


            // Strictly greater, so the current lesson is never locked.
            if (data.lessons[adapterPosition].order > data.course.progress) {
                imgLock.visibility = View.VISIBLE
            } else {
                imgLock.visibility = View.GONE
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
