/*
 * Builds one pager page per lesson, each a card with its title and a button styled by the lesson's
 * order compared with the course progress. setData swaps in a new course bean and notifies the
 * pager, and getCount follows that bean's lesson list. instantiateItem inflates a fresh page, adds
 * it to the container and returns the view itself as the page key, which isViewFromObject compares
 * by equality and destroyItem removes. Earlier and current lessons open the course detail screen
 * with the course id and the lesson's order, while later lessons only show a toast.
 */
package com.torretix.ui.course

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.ui.study.CourseDetailActivity
import com.torretix.ui.study.bean.CourseInfoBean
import com.torretix.util.Router
import com.torretix.util.ToastUtils
import com.torretix.util.common.clickFeedback
import com.torretix.util.common.colorDrawable
import com.torretix.util.common.dpToPx
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.roundedCorners
import com.torretix.util.glide.viewTargetOmitPadding

class ExperiencedCourseSectionAdapter : PagerAdapter() {

    private var data = CourseInfoBean()
    private var pageMargin = 0

    fun setData(data: CourseInfoBean, pageMargin: Int) {
        this.pageMargin = pageMargin
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * A bean with an empty lesson list gives zero pages.
     */
    override fun getCount(): Int = data.lessons.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Each call inflates a new view, so nothing is reused between pages and each branch below sets
     * up the page in full.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_experienced_section, container, false)

        val context = container.context

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = data.lessons[position].cover_title

        Glide.with(view)
                .load(context.colorDrawable(R.color.white))
                .roundedCorners(context.dpToPx(4f))
                .into(view.backgroundTarget())

        val button = view.findViewById<Button>(R.id.btnClockIn)
        val line = view.findViewById<View>(R.id.line)

        when {
            // Lessons before the current one open their detail screen, passing the lesson's order
            // as the progress string; with progress 3, lesson 1 sends "1".
            data.lessons[position].order < data.course.progress -> {
                button.text = "去学习"
                line.setBackgroundResource(R.color.yellow3)

                view.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("course_id", data.course.course_id)
                    bundle.putString("progress", data.lessons[position].order.toString())
                    // The cast requires the pager to sit in a view hierarchy whose context is an
                    // Activity.
                    Router.go(container.context as Activity, CourseDetailActivity::class.java, bundle)
                }

                Glide.with(button)
                        .load(R.drawable.bg_gradient_yellow2)
                        .roundedCorners(context.dpToPx(22f))
                        .into(button.viewTargetOmitPadding { button, drawable -> button.background = drawable.clickFeedback(context) })

                container.addView(view)
                // Removes any compound drawable the layout may give the button, so only locked
                // pages show an icon.
                button.setCompoundDrawables(null, null, null, null)
            }

            // Exactly the current lesson gets the same yellow styling and navigation as earlier
            // lessons, with a different label.
            data.lessons[position].order == data.course.progress -> {
                button.text = "去打卡"
                line.setBackgroundResource(R.color.yellow3)

                Glide.with(button)
                        .load(R.drawable.bg_gradient_yellow2)
                        .roundedCorners(context.dpToPx(22f))
                        .into(button.viewTargetOmitPadding { button, drawable -> button.background = drawable.clickFeedback(context) })

                container.addView(view)
                button.setCompoundDrawables(null, null, null, null)

                view.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("course_id", data.course.course_id)
                    bundle.putString("progress", data.lessons[position].order.toString())
                    Router.go(container.context as Activity, CourseDetailActivity::class.java, bundle)
                }
            }

            else -> {
                button.text = "未解锁"
                line.setBackgroundResource(R.color.gray)
                button.setBackgroundResource(R.drawable.bg_gradient_grey)

                val drawable = ResourcesCompat.getDrawable(container.context.resources, R.drawable.ic_lock, null)!!
                // setCompoundDrawables draws using the drawable's bounds, so without setting them
                // to its intrinsic minimum size the icon would not appear.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                button.setCompoundDrawables(drawable, null, null, null)
                container.addView(view)

                view.setOnClickListener { ToastUtils.show("该课程尚未解锁") }
            }
        }
        return view
    }

    /**
     * obj is the view returned by instantiateItem, so removing it undoes the addView done there.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
