/*
 * A ViewPager adapter that shows one page per course unit. Each page loads its unit's lessons from
 * CourseRepository when it is instantiated and lists them in a RecyclerView. setData stores the
 * course info and sets the page count from total_unit; until it runs the list is empty, so no page
 * is built. instantiateItem reads the stored course id, name and progress. Each page's request is
 * disposed when its view detaches, and tapping a lesson opens LessonDetailActivity only when that
 * lesson is unlocked.
 */
package com.torretix.page.course

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.torretix.R
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.CourseRepository
import com.torretix.data.remote.legacy.internal.bean.CourseInfoBean
import com.torretix.page.study.legacy.LessonDetailActivity
import hx.infrastructure.android.app.ToastMaker
import com.torretix.util.Router
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.functions.Consumer
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

class CoursePagersAdapter : PagerAdapter(), KoinComponent {

    internal val toastMaker by inject<ToastMaker>()
    private val courseRepository by inject<CourseRepository>()
    private val errorInterceptor by inject<ErrorInterceptor>(named("ERROR_INTERCEPTOR_TOAST"))

    /**
     * Backs getCount, so the size of this list is the number of pages.
     */
    private val data = ArrayList<Any?>()
    private var courseInfoBean = CourseInfoBean()

    fun setData(data: CourseInfoBean) {
        this.courseInfoBean = data
        this.data.clear()
        // With no course the list stays empty and the pager shows nothing; with total_unit 5 it
        // holds five entries, giving pages for units 1 to 5.
        if (data.course == null) {
            this@CoursePagersAdapter.data.addAll(arrayOf())
        } else {
            // one placeholder entry per unit; only the count is used
            val unitCount = data.course.total_unit
            this@CoursePagersAdapter.data.addAll(Array(unitCount) { 0 })
        }
        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions start at zero and units at one, so position 0 gets the title for unit 1.
        return "第${position + 1}单元"
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_course_pager, container, false)

        val tvUnit: TextView = view.findViewById(R.id.tvUnit)

        val rvSections: RecyclerView = view.findViewById(R.id.rvSections)
        rvSections.layoutManager = LinearLayoutManager(container.context)
        val sectionsAdapter = CourseSectionsAdapter()
        rvSections.adapter = sectionsAdapter

        val decoration = DividerItemDecoration(container.context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(container.context, R.drawable.shape_recyclerview_divider_white)!!)
        rvSections.addItemDecoration(decoration)
        // The unit is sent as position + 1 in string form, so position 2 requests unit "3".
        val disposable = courseRepository.getCourse(courseInfoBean.course.course_id, (position + 1).toString())
                .defaultSchedulers()
                .subscribe(Consumer { t ->
                    t.course = CourseInfoBean.CourseBean()
                    t.course.course_name = courseInfoBean.course.course_name
                    t.course.course_id = courseInfoBean.course.course_id
                    t.course.progress = courseInfoBean.course.progress
                    t.course.total_unit = courseInfoBean.course.total_unit
                    // The heading takes the first lesson's unit_id; with no lessons the string
                    // template writes "null" into the title.
                    tvUnit.text = "第${t.lessons?.firstOrNull()?.unit_id}单元"
                    sectionsAdapter.setData(t, object : CourseSectionsAdapter.OnItemClickListener {
                        override fun onItemClick(position: Int) {
                            // lessons beyond the current progress are still locked
                            val order = t.lessons?.get(position)?.order
                            // With progress 3, a lesson of order 3 opens and order 4 shows the
                            // locked toast; a null order also shows the toast.
                            if (order != null && order <= t.course.progress) {
                                val arguments = Bundle()
                                arguments.putString("course_id", t.course.course_id)
                                arguments.putString("progress", "${t.lessons[position].order}")
                                // The container's context is cast to Activity, so the pager must
                                // be hosted with an Activity context.
                                Router.go(container.context as Activity, LessonDetailActivity::class.java, arguments)
                            } else {
                                toastMaker.toast("该课节还未解锁")
                            }
                        }
                    })
                }, errorInterceptor.errorConsumer { })
        // Disposing on detach stops the callback from updating a page that destroyItem has
        // removed.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                disposable.dispose()
            }
        })
        // A white rounded background, with its 6dp value converted to pixels for the current
        // display.
        view.background = roundColorDrawable(ResourcesCompat.getColor(container.context.resources, R.color.white, null), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, container.context.resources.displayMetrics))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page view itself is the key object that instantiateItem returns.
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new setData
        // reloads every unit.
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return data.size
    }

}
