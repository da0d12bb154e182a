/*
 * Shows each lesson of a course as a list row whose colors, texts and icons depend on how the
 * lesson's order compares with the course's progress. setData copies the lessons list, keeps the
 * whole bean, and stores the click listener. Each bind then reads the lesson for its adapter
 * position straight from that bean. Clicks go to the listener with the bound position, so setData
 * must run before any row can be clicked, because onBindViewHolder dereferences the listener with
 * !!.
 */
package com.torretix.page.course

import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat.getColor
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.CourseInfoBean

import hx.infrastructure.glide.backgroundTarget
import hx.infrastructure.glide.borderedRoundedCorners

class CourseSectionsAdapter :
    RecyclerView.Adapter<CourseSectionsAdapter.ViewHolder>() {
    /**
     * Used only for getItemCount; a null lessons list in the bean leaves it empty, so no rows are
     * bound.
     */
    private val data = arrayListOf<CourseInfoBean.LessonsBean>()
    private var courseInfoBean = CourseInfoBean()

    /**
     * Replaces the whole content: old lessons are cleared before adding, so repeated calls never
     * duplicate rows, and notifyDataSetChanged rebinds every visible row.
     */
    fun setData(data: CourseInfoBean, listener: OnItemClickListener) {
        this.data.clear()
        this.data.addAll(data.lessons ?: emptyList())
        this.courseInfoBean = data
        this.listener = listener
        this.notifyDataSetChanged()
    }

    var listener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_course_section, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Captures the position at bind time; the listener receives that index into the bean's
        // lessons.
        holder.itemView.setOnClickListener { listener!!.onItemClick(position) }
        holder.bind(courseInfoBean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: CourseInfoBean) {
            // Returns without touching the views when the bean has no lessons; otherwise every
            // lookup below indexes the bean's list by adapterPosition, which matches the count set
            // by the same setData call.
            val lessons = data.lessons ?: return
            val tvBanner = itemView.findViewById<TextView>(R.id.tvBanner)
            val tvSection = itemView.findViewById<TextView>(R.id.tvSection)
            val imgLock = itemView.findViewById<ImageView>(R.id.imgLock)
            val tvStage = itemView.findViewById<TextView>(R.id.tvStage)
            val ivStatus = itemView.findViewById<ImageView>(R.id.iv_status)
            val context = itemView.context
            // Fill of the banner: a lesson below or equal to progress gets a transparent fill, one
            // above progress gets gray3. With progress 3, orders 1, 3 and 5 give transparent,
            // transparent and gray3.
            val backgroundId = when {
                lessons[adapterPosition].order < data.course.progress -> {
                    android.R.color.transparent
                }
                lessons[adapterPosition].order >= data.course.progress -> {
                    if (lessons[adapterPosition].order == data.course.progress) {
                        android.R.color.transparent
                    } else R.color.gray3
                }
                else -> {
                    android.R.color.transparent
                }
            }

            // Border and accent color: yellow only for the lesson whose order equals progress,
            // gray3 for every other one. With progress 3, only order 3 is yellow.
            val borderId = when {
                lessons[adapterPosition].order < data.course.progress -> {
                    R.color.gray3
                }
                lessons[adapterPosition].order >= data.course.progress -> {
                    if (lessons[adapterPosition].order == data.course.progress) {
                        R.color.yellow
                    } else R.color.gray3
                }
                else -> {
                    R.color.gray3
                }
            }

            val title = lessons[adapterPosition].cover_title
            val stage = lessons[adapterPosition].stage_title
            // Titles longer than four characters are cut to their first three; a six-character
            // title keeps three, a four-character one stays whole.
            val section =
                if (lessons[adapterPosition].cover_title.length > 4) lessons[adapterPosition].cover_title.substring(
                    0,
                    3
                ) else title

            tvStage.text = stage
            tvBanner.text = section

            // Draws the chosen fill as the banner background with 8dp rounded corners and a 1dp
            // border in the border color; at a density of 3.0 these become 24px and 3px.
            Glide.with(tvBanner)
                .load(ColorDrawable(getColor(context.resources, backgroundId, null)))
                .borderedRoundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        context.resources.displayMetrics
                    ),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        context.resources.displayMetrics
                    ),
                    getColor(context.resources, borderId, null)
                ).into(tvBanner.backgroundTarget())

            // The current lesson colors both texts with the yellow border color; other lessons get
            // a black section label and a gray3 stage title.
            if (lessons[adapterPosition].order == data.course.progress) {
                tvSection.text = "第${lessons[adapterPosition].order}节"
                tvStage.setTextColor(getColor(context.resources, borderId, null))
                tvSection.setTextColor(getColor(context.resources, borderId, null))
            } else {
                tvSection.text = "第${lessons[adapterPosition].order}节"
                tvSection.setTextColor(getColor(context.resources, R.color.black, null))
                tvStage.setTextColor(getColor(context.resources, borderId, null))
                // Clears the section background only for lessons other than the current one.
                tvSection.background = null
            }
            // Locked lessons (order above progress) show the lock and the video icon; the current
            // lesson shows the learning icon and earlier ones the finished icon.
            if (lessons[adapterPosition].order > data.course.progress) {
                imgLock.visibility = View.VISIBLE
                ivStatus.setImageResource(R.drawable.ic_video)
            } else {
                imgLock.visibility = View.GONE
                if (lessons[adapterPosition].order == data.course.progress) {
                    ivStatus.setImageResource(R.drawable.ic_learning)
                } else {
                    ivStatus.setImageResource(R.drawable.ic_finished)
                }
            }
        }
    }

    /**
     * Implemented by the screen that hosts the list; receives the clicked row index.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
