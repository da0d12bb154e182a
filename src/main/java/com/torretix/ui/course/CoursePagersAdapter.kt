/*
 * A pager with one page per course unit. setData stores the course info and fills data with
 * total_unit placeholders, so the page count equals total_unit. Each page, when instantiated,
 * builds a three-column grid and requests that unit's lessons using the stored course_id and unit
 * number position + 1. The response's course is replaced by a copy of the stored course fields
 * before it reaches a CourseSectionsAdapter with a click listener. Because getItemPosition returns
 * POSITION_NONE, every page is recreated after notifyDataSetChanged, so each setData call makes
 * the visible pages request again.
 */
package com.torretix.ui.course

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.http.RetrofitClient
import com.torretix.http.callback.ICallback
import com.torretix.ui.base.BaseModel
import com.torretix.ui.study.CourseDetailActivity
import com.torretix.ui.study.bean.CourseInfoBean
import com.torretix.ui.study.bean.GetCourseBean
import com.torretix.util.LogUtils
import com.torretix.util.Router
import com.torretix.util.ToastUtils
import com.torretix.util.common.colorDrawable
import com.torretix.util.common.dpToPx
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.roundedCorners

class CoursePagersAdapter : PagerAdapter() {
    /**
     * Only its size is read, through getCount, and the entries are placeholders.
     */
    private val data = ArrayList<Any>()
    internal var courseInfoBean = CourseInfoBean()
    fun setData(data: CourseInfoBean) {
        courseInfoBean = data
        this.data.clear()
        // Example: total_unit 5 gives five zeros, so getCount returns 5 and the tabs run from unit
        // 1 to unit 5.
        this.data.addAll(Array(data.course.total_unit) { 0 })
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_course_pager, container, false)
        val tvUnit = view.findViewById<TextView>(R.id.tvUnit)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(container.context, 3)

        val adapter = CourseSectionsAdapter()

        recyclerView.adapter = adapter

        val request = GetCourseBean.Request()
        request.setCourse_id(courseInfoBean.course.course_id)
        // Page positions start at 0 and unit ids at 1, so position 0 requests unit "1".
        request.setUnit_id((position + 1).toString() + "")
        RetrofitClient.apiService
                .getCourse(request)
                .enqueue(object : ICallback<BaseModel<CourseInfoBean>>() {
                    override fun onFailure(t: Throwable?) {
                        t?.message?.let { LogUtils.e(it) }
                    }

                    override fun onSuccess(t: BaseModel<CourseInfoBean>?) {
                        if (t != null) {
                            // Overwrites the per-unit response's course with name, id, progress
                            // and total_unit from the stored course, so the unlock check below
                            // compares against the stored progress.
                            t.data.course = CourseInfoBean.CourseBean()
                            t.data.course.course_name = courseInfoBean.course.course_name
                            t.data.course.course_id = courseInfoBean.course.course_id
                            t.data.course.progress = courseInfoBean.course.progress
                            t.data.course.total_unit = courseInfoBean.course.total_unit
                            // The label comes from the first lesson's unit_id, so this needs a
                            // non-empty lessons list.
                            tvUnit.text = "第" + t.data.lessons[0].unit_id + "单元"
                            adapter.setData(t.data, object : CourseSectionsAdapter.OnItemClickListener {
                                override fun onItemClick(position: Int) {
                                    val lesson = t.data.lessons[position]
                                    // Example: with progress 3, lessons with order 1 to 3 open the
                                    // detail screen, and order 4 shows the toast instead.
                                    if (lesson.order <= t.data.course.progress) {
                                        val bundle = Bundle()
                                        bundle.putString("course_id", t.data.course.course_id)
                                        // The lesson's order is passed under the key "progress" as
                                        // a string.
                                        bundle.putString("progress", t.data.lessons[position].order.toString())
                                        Router.go(container.context as Activity?, CourseDetailActivity::class.java, bundle)
                                    } else {
                                        ToastUtils.show("该课节还未解锁")
                                    }
                                }
                            })
                        }
                    }
                })
        val c = container.context
        // Gives the page a white background with corners rounded by 6dp, converted to pixels.
        Glide.with(view)
                .load(c.colorDrawable(R.color.white))
                .roundedCorners(c.dpToPx(6f))
                .into(view.backgroundTarget())
        // The same view is returned as the page key, which is what lets isViewFromObject compare
        // by identity and destroyItem remove it.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return "第" + (position + 1) + "单元"
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Treats every existing page as stale on each data change, forcing instantiateItem to run
        // again.
        return POSITION_NONE
    }
}
