/*
 * Builds one pager page per lesson of a course, styling its button, divider and click action by
 * whether the lesson's order is below, equal to or above the course's progress. setData swaps in
 * the bean and refreshes, and getCount sizes the pager from the bean's lessons. Each page view is
 * inflated detached, added to the container by instantiateItem, and returned as its own key
 * object. destroyItem later removes that view. The toast helper is resolved through Koin.
 */
package com.torretix.page.course

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.ResourcesCompat.getColor
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.CourseInfoBean
import com.torretix.page.study.legacy.LessonDetailActivity

import hx.infrastructure.android.app.ToastMaker
import com.torretix.util.Router
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.glide.roundedCorners
import hx.infrastructure.glide.viewTargetOmitPadding

import org.koin.core.KoinComponent
import org.koin.core.inject

class ExperiencedCourseSectionAdapter : PagerAdapter(), KoinComponent {
    private var pageMargin: Int = 0
    /**
     * Lazily resolved from Koin on first access, which happens when a locked page is clicked.
     */
    private val toastMaker: ToastMaker by inject()
    private var data =
        CourseInfoBean()

    /**
     * notifyDataSetChanged makes the pager recount its pages from the new bean's lessons.
     */
    fun setData(data: CourseInfoBean, pageMargin: Int) {
        this.pageMargin = pageMargin
        this.data = data
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(container.context)
                .inflate(R.layout.item_experienced_section, container, false)
        val context = container.context
        val tvCoverTitle = view.findViewById<TextView>(R.id.tvCoverTitle)
        // When lessons is null getCount is 0, so the pager normally requests no page at all.
        val lessons = data.lessons ?: return view
        tvCoverTitle.text = lessons[position].cover_title
        // White rounded background with a 4dp radius, which is 12px at a density of 3.0.
        view.background =
            roundColorDrawable(
                getColor(context.resources, R.color.white, null),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    context.resources.displayMetrics
                )
            )
        val btnClockIn = view.findViewById<Button>(R.id.btnClockIn)
        val line = view.findViewById<View>(R.id.line)

        // Earlier lessons get a yellow3 divider, a gradient button, and a click that opens the
        // lesson detail screen.
        if (lessons[position].order < data.course.progress) {
            btnClockIn.text = "去学习"
            line.setBackgroundResource(R.color.yellow3)
            // Passes the course id and this lesson's order as the progress string; the cast needs
            // the pager to sit in an Activity context, otherwise a ClassCastException is thrown on
            // click.
            view.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("course_id", data.course.course_id)
                bundle.putString("progress", lessons[position].order.toString())
                Router.go(container.context as Activity, LessonDetailActivity::class.java, bundle)
            }
            // Loads the yellow gradient with 22dp corners into a viewTargetOmitPadding target,
            // whose callback sets it as the button background wrapped by clickFeedback.
            Glide.with(btnClockIn)
                .load(R.drawable.bg_gradient_yellow2)
                .roundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        22f,
                        context.resources.displayMetrics
                    )
                ).into(
                    btnClockIn.viewTargetOmitPadding { button, drawable ->
                        button.background = drawable.clickFeedback(context)
                    }
                )

            // The page must be in the container before it is returned, because destroyItem later
            // removes this same view.
            container.addView(view)
            // No compound drawable for an unlocked lesson, so the button shows only its text.
            btnClockIn.setCompoundDrawables(null, null, null, null)
        } else if (lessons[position].order == data.course.progress) {
            btnClockIn.text = "去打卡"
            line.setBackgroundResource(R.color.yellow3)
            Glide.with(btnClockIn)
                .load(R.drawable.bg_gradient_yellow2)
                .roundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        22f,
                        context.resources.displayMetrics
                    )
                ).into(
                    btnClockIn.viewTargetOmitPadding { button, drawable ->
                        button.background = drawable.clickFeedback(context)
                    }
                )

            container.addView(view)
            btnClockIn.setCompoundDrawables(null, null, null, null)
            view.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("course_id", data.course.course_id)
                bundle.putString("progress", lessons[position].order.toString())
                Router.go(container.context as Activity, LessonDetailActivity::class.java, bundle)
            }
        } else {
            // Lessons above progress are locked: gray divider, grey gradient button with a lock
            // icon, and a toast instead of navigation.
            btnClockIn.text = "未解锁"
            line.setBackgroundResource(R.color.gray)
            btnClockIn.setBackgroundResource(R.drawable.bg_gradient_grey)
            val drawable =
                ResourcesCompat.getDrawable(container.context.resources, R.drawable.ic_lock, null)!!
            // setCompoundDrawables draws nothing without bounds, so the icon is first given its
            // minimum width and height.
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            btnClockIn.setCompoundDrawables(drawable, null, null, null)
            container.addView(view)
            view.setOnClickListener { toastMaker.toast("该课程尚未解锁") }
        }

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity match works because instantiateItem returns the page view itself as the key.
        return view == `object`
    }

    override fun getCount(): Int {
        return data.lessons?.size ?: 0
    }
}
