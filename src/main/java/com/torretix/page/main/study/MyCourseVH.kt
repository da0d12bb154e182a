/*
 * Fills one row of the my-courses RecyclerView list from either of two course models and decides
 * where a tap on the row leads. bindCourse takes a StudyService course together with a
 * caller-supplied current time and a reactivation callback, while bindCourseLegacy takes a
 * CourseBean.CoursesInfoBean and reads the clock itself. Both pick one display state (not
 * activated, expired, not yet started, or studying) and then rewrite the title color, the three
 * info lines, the action badge and the row's click listener for that state. Because the holder is
 * recycled, branches set visibility and listeners explicitly instead of relying on layout
 * defaults, and both methods use the itemView tag to record which cover URL is already loaded.
 * Most taps are routed through doBeforeClickItem, which receives the course id and the navigation
 * as a lambda.
 */
package com.torretix.page.main.study

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.privenix.write.internal.network.ApiException
import com.torretix.R
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.bean.CourseBean
import com.torretix.page.course.CourseActivity
import com.torretix.page.course.ExperiencedCourseActivity
import com.torretix.page.study.CourseDetailsActivity
import com.torretix.page.study.legacy.IntroductionCourseActivity
import com.torretix.page.study.legacy.PracticeCourseActivity
import com.torretix.page.webview.HeadTeacherH5Activity
import com.torretix.util.daysBetween
import com.torretix.util.loadPic
import com.torretix.wxapi.WXApiUtil
import com.torretix.util.Router
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.roundColorDrawable
import me.drakeet.support.toast.ToastCompat
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Period

/**
 * View holder for one course row. Most row taps hand their navigation to doBeforeClickItem as the
 * second argument, so whether and when the target screen opens is decided by the caller's
 * implementation of that function.
 */
internal class MyCourseVH(view: View, private val wxApiUtil: WXApiUtil, private val doBeforeClickItem: (Long, () -> Unit) -> Unit) :
        RecyclerView.ViewHolder(view) {


    /**
     * Binds a StudyService course and returns the same itemView. The state is chosen in order: not
     * checked first, then expired, then by classroomState, so an unchecked course shows the
     * activation state even if it has also expired. resign is called only from the expired
     * reactivation case, with the course's relId plus a success and a failure callback.
     */
    fun bindCourse(
        course: StudyService.GetMyCoursesData.Course,
        now: DateTime, resign:(Long, ok:()-> Unit, fail:(Throwable)-> Unit)-> Unit
    ): View {

        // Takes the first vertical cover, or an empty string when the list is null or has no
        // elements, so the tag comparison below always has a non-null value.
        val imgUrl = course.verticalCovers?.getOrNull(0) ?: ""
        // Skips the image request when this recycled row already holds the same URL; the tag is
        // then updated unconditionally so the next bind compares against the current course.
        if (itemView.tag != imgUrl) {
            itemView.findViewById<View>(R.id.vCover).loadPic(imgUrl) {
                transform {
                    centerCrop()
                    roundCorner(10f)
                }
                thumbnailIfNeed()
            }
        }
        itemView.tag = imgUrl

        itemView.findViewById<TextView>(R.id.tvTitle).text = course.courseTitle

        //未激活状态
        if (!course.checked) {
            // Restored to black here because an expired course bound earlier into this holder
            // would have left the title gray.
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
                ResourcesCompat.getColor(itemView.context.resources, R.color.app_black, null)
            )
            itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                text = "未激活"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_red5, null))
            }

            // Forced visible because the expired and studying branches hide this line with GONE
            // and the holder may be reused.
            itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                visibility = View.VISIBLE
                text = "加入微信群"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).run{
                text = "激活课程"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
            }


            // The badge is a rounded fill whose 15dp radius is converted to pixels for the display
            // density; on a density of 3.0 the radius becomes 45 pixels. The same construction,
            // differing only in color, is repeated for every badge in this class.
            itemView.findViewById<TextView>(R.id.vAction).background = roundColorDrawable(
                ResourcesCompat.getColor(itemView.context.resources, R.color.app_red6, null),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
            ).clickFeedback(itemView.context)
            // Set visible explicitly because the not-yet-started branches leave the badge
            // INVISIBLE on a recycled holder.
            itemView.findViewById<TextView>(R.id.vAction).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.vAction).text = "去激活"



            // Tapping an unactivated course bypasses doBeforeClickItem and opens the head-teacher
            // page directly with a fixed string argument.
            itemView.setOnClickListener {
                HeadTeacherH5Activity.actionStartMyTeacher(itemView.context, "app_android_qjh")
            }
        }

        //过期状态
        else if (now.millis > course.expireTime) {
            // Expired means the supplied now is strictly later than expireTime, both compared as
            // epoch milliseconds; equality still counts as valid. The title and all info lines
            // turn gray.
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
                    ResourcesCompat.getColor(itemView.context.resources, R.color.app_gray3, null)
            )
            itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                text = "最新课节：${course.lastUnlockLessonTitle}"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray3, null))
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                text = "学习计划：暂无学习计划"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray3, null))
                // The plan text is still set, but GONE removes the line from the layout so it
                // takes no space.
                visibility = View.GONE
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).run{
                text = "有效期：已过期"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray3, null))
            }
            // Only an expired course with lastLearnLessonId of 0 and vipType of 2 is offered
            // reactivation; any other expired course gets the review badge instead. Either way the
            // row listener replaces whatever an earlier bind installed.
            if(course.lastLearnLessonId == 0L && course.vipType == 2L) {
                itemView.findViewById<TextView>(R.id.vAction).background = roundColorDrawable(
                    ResourcesCompat.getColor(itemView.context.resources, R.color.app_red6, null),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                ).clickFeedback(itemView.context)
                itemView.findViewById<TextView>(R.id.vAction).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.vAction).text = "重新激活"
                // Reactivation does not go through doBeforeClickItem; resign gets relId, and on
                // success the details screen opens with the same four arguments the other branches
                // use.
                itemView.setOnClickListener {
                    resign(course.relId, {
                        CourseDetailsActivity.start(itemView.context, course.courseId, course.lastLearnLessonId, course.classroomId, course.vipType)
                    }, { throwable ->
                        val errmsg = if (throwable is ApiException) {
                            throwable.errorMsg ?: "重新激活失败"
                        } else "重新激活失败"

                        val context = itemView.context
                        // The failure callback is handled on either thread: the toast is shown
                        // directly when already on the main looper and otherwise posted to it,
                        // since a Toast needs a thread with a looper.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastCompat.makeText(context, errmsg, Toast.LENGTH_SHORT).show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ToastCompat.makeText(context, errmsg, Toast.LENGTH_SHORT).show()
                            }
                        }

                    })
                }

            }else{
                // Other expired courses still open the course details through doBeforeClickItem,
                // shown with a blue review badge.
                itemView.findViewById<TextView>(R.id.vAction).background = roundColorDrawable(
                    ResourcesCompat.getColor(itemView.context.resources, R.color.app_blue, null),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                ).clickFeedback(itemView.context)
                itemView.findViewById<TextView>(R.id.vAction).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.vAction).text = "过期回看"
                itemView.setOnClickListener {
                    doBeforeClickItem(course.courseId) {
                        CourseDetailsActivity.start(itemView.context, course.courseId, course.lastLearnLessonId, course.classroomId, course.vipType)
                    }
                }
            }

        } else {
            // For valid courses the title goes back to black and the listener is cleared first, so
            // classroomState 1 and 2 below, which set none, leave a row that does nothing on tap
            // instead of keeping a listener from a previous binding.
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
                    ResourcesCompat.getColor(itemView.context.resources, R.color.app_black, null)
            )

            itemView.setOnClickListener(null)
            // classroomState 1 and 2 are shown as not yet started; any other value, including 0 or
            // an unknown code, falls to the studying layout with remaining days and a tap target.
            when (course.classroomState) {
                1 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                        text = "${course.classroomTitle}"
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
                    }

                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                        visibility = View.VISIBLE
                        text = "即将开课"
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
                    }

                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).run{
                        // inSpans applies its span only to the text appended inside its block,
                        // giving a black first part and a blue second part; SpannedString.valueOf
                        // then copies the builder into an immutable Spanned for the TextView.
                        val span = SpannableStringBuilder()
                        span.inSpans(ForegroundColorSpan(ResourcesCompat.getColor(itemView.context.resources, R.color.app_black, null))) {
                            append("开课时间请")
                        }
                        span.inSpans(ForegroundColorSpan(ResourcesCompat.getColor(itemView.context.resources, R.color.app_blue, null))) {
                            append("加入大家庭")
                        }
                        text = SpannedString.valueOf(span)
                    }

                    itemView.findViewById<TextView>(R.id.vAction).run{
                        text="待开课"
                        background = roundColorDrawable(
                                ResourcesCompat.getColor(itemView.context.resources, R.color.app_yellow5, null),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                        ).clickFeedback(itemView.context)
                        // INVISIBLE hides the badge but keeps the space it takes, so the row
                        // layout matches the states where the badge shows.
                        visibility = View.INVISIBLE
                    }
                }
                2 -> {
                    // Whole days come from Days.daysBetween, because the Period's own days field
                    // would exclude whole weeks and months; hours, minutes and seconds come from
                    // the Period, whose standard type makes them the remainders below one day. A
                    // start 2 days, 3 hours, 4 minutes and 5 seconds after now yields nowDay 2 and
                    // the text 2天3小时4分5秒后开课. The text is computed once from the now passed in and
                    // only changes when the row is bound again.
                    val nowPeriod = Period(now.millis, course.classroomOnTime)
                    val nowDay = Days.daysBetween(DateTime(now.millis), DateTime(course.classroomOnTime)).days

                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                        text = "${course.classroomTitle}"
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
                    }

                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                        text = "开课倒计时"
                        visibility = View.VISIBLE
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
                    }

                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).run{
                        text = "${nowDay}天${nowPeriod.hours}小时${nowPeriod.minutes}分${nowPeriod.seconds}秒后开课"
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_blue, null))
                    }
                    itemView.findViewById<TextView>(R.id.vAction).run{
                        text = "待开课"
                        background = roundColorDrawable(
                                ResourcesCompat.getColor(itemView.context.resources, R.color.app_yellow5, null),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                        ).clickFeedback(itemView.context)
                        visibility = View.INVISIBLE
                    }
                }
                else -> {
                    // Remaining days come from the project's daysBetween helper applied from now
                    // to expireTime, both epoch milliseconds.
                    val nowDay = daysBetween(now.millis, course.expireTime)
                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                        text = "最新课节：${course.lastUnlockLessonTitle}"
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray, null))
                    }

                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                        text = "学习计划：每周7课"
                        visibility = View.GONE
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray, null))
                    }

                    itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).run{
                        text = "剩余有效期：${nowDay}天"
                        setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray, null))
                    }

                    itemView.findViewById<TextView>(R.id.vAction).run{
                        text = "去学习"
                        background = roundColorDrawable(
                                ResourcesCompat.getColor(itemView.context.resources, R.color.app_blue, null),
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                        ).clickFeedback(itemView.context)
                        visibility = View.VISIBLE
                    }

                    // Tapping a studying course goes through doBeforeClickItem to the course
                    // details screen.
                    itemView.setOnClickListener {
                        doBeforeClickItem(course.courseId) {
                            CourseDetailsActivity.start(itemView.context, course.courseId, course.lastLearnLessonId, course.classroomId, course.vipType)
                        }
                    }
                }
            }
        }

        // Returns the holder's own view so the caller can use the bound row directly.
        return itemView
    }

    /**
     * Binds the legacy bean and returns the same itemView. It has no unactivated state and no
     * reactivation: validity_period below 0 means expired, and otherwise isStatus and
     * classroom_state pick the display, with the current time read from the device clock at bind
     * time.
     */
    fun bindCourseLegacy(course: CourseBean.CoursesInfoBean): View {

        // Shares the tag check with bindCourse, so a holder bound by either method reloads the
        // cover only when the URL differs.
        val imgUrl = course.cover_img
        if (itemView.tag != imgUrl) {
            itemView.findViewById<View>(R.id.vCover).loadPic(imgUrl) {
                transform {
                    centerCrop()
                    roundCorner(10f)
                }
                thumbnailIfNeed()
            }
        }
        itemView.tag = imgUrl
        itemView.findViewById<TextView>(R.id.tvTitle).text = course.course_name
        // course_id is a string; the parsed Long is used only for doBeforeClickItem, while each
        // bundle gets the original string. A non-numeric id such as "abc" becomes 0 here but is
        // still passed unchanged as "abc" to the opened screen.
        val courseId: Long = try {
            course.course_id.toLong()
        } catch (e: NumberFormatException) {
            0L
        }
        //过期状态
        if (course.validity_period < 0) {
            // Expired legacy courses stay tappable: course_type 1 opens the practice course,
            // otherwise rel_type 1 or 3 opens the experienced course and 2 the regular course
            // screen; any other rel_type opens nothing. The cast requires the row's context to be
            // an Activity, or it throws ClassCastException when tapped.
            itemView.setOnClickListener {
                doBeforeClickItem(courseId) {
                    val context = itemView.context
                    val bundle = Bundle()
                    bundle.putString("course_id", course.course_id)

                    if (course.course_type == 1) {
                        Router.go(context as Activity, PracticeCourseActivity::class.java, bundle)
                    } else {
                        //体验课程
                        if (course.rel_type == 1 || course.rel_type == 3) {
                            Router.go(context as Activity, ExperiencedCourseActivity::class.java, bundle)
                        } else if (course.rel_type == 2) {
                            Router.go(context as Activity, CourseActivity::class.java, bundle)
                        }
                    }
                }
            }

            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
                ResourcesCompat.getColor(itemView.context.resources, R.color.app_gray3, null)
            )

            itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                text = "最新课节：${course.lesson_title ?: ""}"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray3, null))
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                text = "学习计划：暂无学习计划"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray3, null))
                visibility = View.GONE
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).run{
                text = "有效期：已过期"
                setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray3, null))
            }

            // A gray badge marks the expired state; unlike bindCourse's expired case there is no
            // review or reactivation label.
            itemView.findViewById<TextView>(R.id.vAction).background = roundColorDrawable(
                ResourcesCompat.getColor(itemView.context.resources, R.color.app_gray4, null),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
            ).clickFeedback(itemView.context)
            itemView.findViewById<TextView>(R.id.vAction).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.vAction).text = "已过期"

        } else {

            // Routing for valid legacy courses, all inside doBeforeClickItem: course_type 1 always
            // opens the practice course; otherwise rel_type decides. For rel_type 1 and 2 nothing
            // opens unless isStatus is true, and then classroom_state 3 goes to the experienced or
            // regular course screen respectively while any other state goes to the introduction
            // screen; rel_type 3 opens the experienced course regardless of isStatus; other
            // rel_type values open nothing. For example rel_type 2 with isStatus true and
            // classroom_state 5 opens the introduction screen.
            itemView.setOnClickListener {
                doBeforeClickItem(courseId) {
                    val activity = itemView.context as Activity
                    if (course.course_type == 1) {
                        val bundle = Bundle()
                        bundle.putString("course_id", course.course_id)
                        Router.go(activity, PracticeCourseActivity::class.java, bundle)
                    } else {
                        val isStatus = course.isStatus
                        val classroom_state = course.classroom_state
                        val relType = course.rel_type

                        // One bundle serves every branch of the when, and each branch puts the
                        // same course_id before routing.
                        val bundle = Bundle()
                        when (relType) {
                            1 -> {
                                if (isStatus) {
                                    when (classroom_state) {
                                        3 -> {
                                            bundle.putString("course_id", course.course_id)
                                            Router.go(activity, ExperiencedCourseActivity::class.java, bundle)
                                        }
                                        else -> {
                                            bundle.putString("course_id", course.course_id)
                                            Router.go(activity, IntroductionCourseActivity::class.java, bundle)
                                        }
                                    }
                                }
                            }
                            2 -> {
                                if (isStatus) {
                                    when (classroom_state) {
                                        3 -> {
                                            bundle.putString("course_id", course.course_id)
                                            Router.go(activity, CourseActivity::class.java, bundle)
                                        }
                                        else -> {
                                            bundle.putString("course_id", course.course_id)
                                            Router.go(activity, IntroductionCourseActivity::class.java, bundle)
                                        }
                                    }
                                }
                            }
                            3 -> {
                                bundle.putString("course_id", course.course_id)
                                Router.go(activity, ExperiencedCourseActivity::class.java, bundle)
                            }
                        }
                    }
                }
            }

            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
                ResourcesCompat.getColor(itemView.context.resources, R.color.app_black, null)
            )

            // Read again for display; the click lambda above reads the same bean field when
            // tapped.
            val classroomState = course.classroom_state
            // The clock is read here rather than passed in, so remaining days depend on when the
            // row is bound.
            val now = DateTime()

            // isStatus false shows the not-yet-started layout regardless of classroom_state; the
            // two-color text sits in the second info line here, whereas bindCourse puts it in the
            // third.
            if(!course.isStatus) {
                itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                    text = "即将开课"
                    setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
                }
                itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                    // The inner run has the same receiver as the outer one, so context and text
                    // both refer to this TextView.
                    run {
                        val span = SpannableStringBuilder()
                        span.inSpans(ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.app_black, null))) {
                            append("开课时间请")
                        }
                        span.inSpans(ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.app_blue, null))) {
                            append("加入大家庭")
                        }
                        text = SpannedString.valueOf(span)
                    }
                    visibility = View.VISIBLE
                }

                // Cleared explicitly so text from an earlier binding of this holder does not
                // remain.
                itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).text = ""

                itemView.findViewById<TextView>(R.id.vAction).run{
                    background = roundColorDrawable(
                            ResourcesCompat.getColor(itemView.context.resources, R.color.app_yellow5, null),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                    ).clickFeedback(itemView.context)
                    visibility = View.INVISIBLE
                    text= "待开课"
                }


            } else {
                // With isStatus true, states 1, 2 and 5 show only the countdown heading; no
                // countdown value is computed in this method, and the second and third lines are
                // emptied. Any other state, such as 3, shows the studying layout.
                when (classroomState) {
                    1, 2 ,5-> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                            text = "开课倒计时"
                            setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_black, null))
                        }
                        itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).text = ""
                        itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).visibility = View.GONE
                        itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).text = ""
                        itemView.findViewById<TextView>(R.id.vAction).run{
                            background = roundColorDrawable(
                                    ResourcesCompat.getColor(itemView.context.resources, R.color.app_yellow5, null),
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                            ).clickFeedback(itemView.context)
                            visibility = View.INVISIBLE
                            text= "待开课"
                        }
                    }
                    else -> {
                        // Uses the same daysBetween helper as bindCourse, measured from the clock
                        // read above to expire_time.
                        val nowDay = daysBetween(now.millis, course.expire_time)
                        itemView.findViewById<AppCompatTextView>(R.id.tvInfo1Title).run{
                            text = "最新课节：${course.lesson_title ?: ""}"
                            setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray, null))
                        }

                        itemView.findViewById<AppCompatTextView>(R.id.tvInfo2Count).run{
                            text = "学习计划：每周7课"
                            visibility = View.GONE
                            setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray, null))
                        }

                        itemView.findViewById<AppCompatTextView>(R.id.tvInfo3ExpiryDate).run{
                            text = "剩余有效期：${nowDay}天"
                            setTextColor(ResourcesCompat.getColor(context.resources, R.color.app_gray, null))
                        }

                        itemView.findViewById<TextView>(R.id.vAction).run{
                            background = roundColorDrawable(
                                    ResourcesCompat.getColor(itemView.context.resources, R.color.app_blue, null),
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, itemView.context.resources.displayMetrics)
                            ).clickFeedback(itemView.context)
                            visibility = View.VISIBLE
                            text= "去学习"
                        }
                    }
                }
            }
        }
        return itemView
    }

}
