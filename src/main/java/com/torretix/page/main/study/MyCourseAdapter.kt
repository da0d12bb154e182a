/*
 * Shows a user's courses in a RecyclerView as three back-to-back segments: unexpired courses,
 * legacy courses, then expired courses, split by one time snapshot taken in setup. setup fills the
 * lists and computes the two segment start offsets, and both stay -1 until it runs, so binding
 * does nothing before then. getItemId and onBindViewHolder map a position to a segment by
 * comparing it with those offsets. Each view holder receives the constructor's click and resign
 * callbacks.
 */
package com.torretix.page.main.study

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.bean.CourseBean
import com.torretix.wxapi.WXApiUtil

import hx.infrastructure.android.graphics.roundColorDrawable

import org.joda.time.DateTime

internal class MyCourseAdapter(
    private val wxApiUtil: WXApiUtil,
    private val resign: (courseId: Long, success: () -> Unit, fail: (Throwable) -> Unit) -> Unit,
    private val doBeforeClickItem: (courseId: Long, beforeCompletion: () -> Unit) -> Unit
) : RecyclerView.Adapter<MyCourseVH>() {

    private var courses: List<StudyService.GetMyCoursesData.Course> = listOf()
    private var coursesLegacy: List<CourseBean.CoursesInfoBean> = listOf()
    private var expiredCourses: List<StudyService.GetMyCoursesData.Course> = listOf()

    /**
     * Start offsets of the legacy and expired segments; -1 means setup has not run yet.
     */
    private var coursesLegacyBegin: Int = -1
    private var expiredCoursesBegin: Int = -1

    /**
     * Shared by the filters and binding, so a course shown in the active segment is judged against
     * the same instant it was sorted by.
     */
    private var now: DateTime = DateTime()

    init {
        setHasStableIds(true)
    }

    // Items are listed as active courses, then legacy courses, then expired courses.
    fun setup(
        courses: List<StudyService.GetMyCoursesData.Course>,
        coursesLegacy: List<CourseBean.CoursesInfoBean>
    ) {
        now = DateTime()

        // A course whose expireTime equals now fails this test and passes the >= test below, so
        // each course lands in exactly one list.
        this.courses =
            courses
                .filter { now.millis < it.expireTime }

        this.coursesLegacy =
            coursesLegacy

        this.expiredCourses =
            courses
                .filter { now.millis >= it.expireTime }

        coursesLegacyBegin =
            this.courses.size

        // Example: 3 active and 2 legacy courses give offsets 3 and 5, so position 4 is legacy
        // index 1 and position 5 is expired index 0.
        expiredCoursesBegin =
            this.courses.size + this.coursesLegacy.size

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return courses.size + coursesLegacy.size + expiredCourses.size
    }

    override fun getItemId(position: Int): Long {
        if (coursesLegacyBegin == -1 || expiredCoursesBegin == -1)
            // Negative positions serve as fallback ids, used also when a legacy course_id does not
            // parse as a Long.
            return -position.toLong()
        else
            if (position < coursesLegacyBegin)
                return courses
                    .getOrNull(position)
                    ?.let { it.courseId }
                    ?: -position.toLong()
            else
                if (position < expiredCoursesBegin)
                    return coursesLegacy
                        .getOrNull(position - coursesLegacyBegin)
                        ?.let { it.course_id.toLongOrNull() }
                        ?: -position.toLong()
                else
                    return expiredCourses
                        .getOrNull(position - expiredCoursesBegin)
                        ?.let { it.courseId }
                        ?: -position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCourseVH {
        val vh = LayoutInflater.from(parent.context).inflate(R.layout.item_my_course, parent, false)
            .let { MyCourseVH(it, wxApiUtil, doBeforeClickItem) }

        // White background with corners of 20dp converted to pixels for the current display
        // density.
        vh.itemView.background = roundColorDrawable(
            ResourcesCompat.getColor(vh.itemView.context.resources, R.color.white, null),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, vh.itemView.context.resources.displayMetrics)
        )

        return vh
    }

    override fun onBindViewHolder(vh: MyCourseVH, position: Int) {
        if (coursesLegacyBegin == -1 || expiredCoursesBegin == -1)
            return
        else
            if (position < coursesLegacyBegin)
                vh.bindCourse(courses.getOrNull(position) ?: return, now, resign)
            else
                if (position < expiredCoursesBegin)
                    vh.bindCourseLegacy(coursesLegacy.getOrNull(position - coursesLegacyBegin) ?: return)
                else
                    vh.bindCourse(expiredCourses.getOrNull(position - expiredCoursesBegin) ?: return, now, resign)
    }
}
