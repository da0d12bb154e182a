/*
 * Shows a seven-page weekly schedule where each page lists every plan with a switch for whether
 * that plan is on that day, and lets the user step a daily reminder hour. onCreate sets up the
 * toolbar, tabs and hour buttons, then loadData fetches the plans, builds the per-day state lists
 * and only then installs the pager adapter. Pages read and write the shared dataCheckStatesWeek
 * lists, and each switch change rebuilds that plan's week string and sends it to the repository,
 * rolling back on error. Hour changes are saved to prefs and announced to RemindingService.
 */
package com.torretix.ui.course

import androidx.lifecycle.Lifecycle
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.torretix.R
import com.torretix.data.PlanRepository
import com.torretix.data.local.Prefs
import com.torretix.data.remote.PlanData
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.course.component.SchedulingItemView
import com.torretix.util.EventEmitter
import com.torretix.util.StringUtils
import com.torretix.widget.CommonToolbar
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.dpToPx
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_scheduling_calendar.*
import kotlinx.android.synthetic.main.item_scheduling_page.view.*

import java.util.Date

class SchedulingCourseActivity : BaseActivity() {
    private val prefs = Prefs.instance;
    private var data: List<PlanData>? = null
    /**
     * Indexed as [character position in week_plan][plan index in data]; null until loadData
     * succeeds.
     */
    var dataCheckStatesWeek: List<MutableList<Boolean>>? = null
    val repo  :PlanRepository = PlanRepository.instance
    /**
     * Read once from prefs when the activity is built, then written back to prefs on every button
     * press.
     */
    private var curRemindingTime: Int = prefs.remindingTime

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // from android M
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.activity_scheduling_calendar)

        toolbar.setTitle("")
        toolbar.setLeftIcon(CommonToolbar.Func { finish() })

        tabLayout.setupWithViewPager(viewPager)

        tvTime.text = remindingTimeStr(curRemindingTime)
        btnLeft.setOnClickListener {
            // Adding 23 then taking mod 24 steps back one hour without going negative, so 0 wraps
            // to 23.
            curRemindingTime = (curRemindingTime + 23) % 24
            prefs.remindingTime = curRemindingTime
            tvTime.text = remindingTimeStr(curRemindingTime)
            notifyRemindingTimeChanged()
        }

        btnRight.setOnClickListener {
            // Steps forward one hour, so 23 wraps to 0.
            curRemindingTime = (curRemindingTime + 1) % 24
            prefs.remindingTime = curRemindingTime
            tvTime.text = remindingTimeStr(curRemindingTime)
            notifyRemindingTimeChanged()
        }

        loadData()
    }


    private fun loadData() {
        repo.getPlans()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .defaultSchedulers()
                .subscribe(Consumer {
                    this.data = it
                    this.dataCheckStatesWeek = this.getDataCheckStatesWeek(it)
                    // The adapter is set only after the states exist, because updateViews
                    // dereferences dataCheckStatesWeek with !!.
                    viewPager.adapter = Adapter()
                    // Opens on the page that StringUtils.getWeekOfDate returns for the current
                    // date.
                    viewPager.currentItem = StringUtils.getWeekOfDate(Date())
                }, defaultErrorConsumer())
    }

    private fun notifyRemindingTimeChanged() {
        startService(Intent(this, RemindingService::class.java).apply {
            // The new hour is not put in the intent; the service gets only this action, and the
            // value itself lives in prefs.
            action = "com.torretix.ui.course.RemindingService.newValue"
        })
    }

    // Turns each plan's week string of 0/1 flags into per-day lists of the plans' states.
    private fun getDataCheckStatesWeek(planList: List<PlanData>): List<MutableList<Boolean>> {
        // Each character is parsed as a digit and only 1 becomes true, so "1010000" gives [true,
        // false, true, false, false, false, false]; a non-digit character throws
        // NumberFormatException.
        fun String.parseWeek() = this.toCharArray().map { Integer.parseInt(it.toString()) }.map { it == 1 }.mapTo(ArrayList<Boolean>()) { it }

        val states = ArrayList<ArrayList<Boolean>>()
        repeat(7, {
            states.add(ArrayList<Boolean>())
        })

        planList
                .forEach { plan ->
                    val week = plan.week_plan.parseWeek()
                    // One plan with a week string that is not seven characters long aborts the
                    // whole build.
                    if (week.size != 7) {
                        throw Exception()
                    }
                    // Appending in plan order keeps states[day][i] aligned with data[i].
                    week.forEachIndexed { index, isAttended ->
                        states[index].add(isAttended)
                    }
                }
        return states
    }


    private fun remindingTimeStr(time: Int): String {
        return StringBuilder().apply {
            // Pads single digits, so 7 gives "07:00" and 13 gives "13:00".
            if (time < 10) append('0')
        }.append(time)
                .append(":00")
                .toString()
    }

    inner class Adapter : PagerAdapter() {
        /**
         * Titles run Sunday first, matching the position mapping in instantiateItem.
         */
        private val titles = arrayOf("日", "一", "二", "三", "四", "五", "六")
        override fun getPageTitle(position: Int) = titles[position]

        /**
         * instantiateItem returns the page view itself, so the view serves as its own key.
         */
        override fun isViewFromObject(view: View, obj: Any) = (view == obj)


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = LayoutInflater.from(container.context)
                    .inflate(R.layout.item_scheduling_page, container, false)
            container.addView(itemView)
            // With no data yet, the page stays empty.
            if (data != null) {
                // pages start on Sunday, the week states start on Monday
                val dayOfWeek = (position + 6) % 7
                updateViews(itemView, dayOfWeek)
            }

            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount() = 7

        private fun updateViews(rootView: View, dayOfWeek: Int) {
            val container = rootView.itemContainer
            data?.forEachIndexed { idx, courseData ->
                val view = SchedulingItemView(this@SchedulingCourseActivity, null)
                view.tv.text = courseData.course_name
                // idx is both the row's plan index and the inner index into the state lists.
                view.sw.isChecked = dataCheckStatesWeek!![dayOfWeek][idx]
                view.sw.setOnCheckedChangeListener { button, isChecked ->
                    if (view.sw.isEnabled) {
                        view.sw.isEnabled = false
                        val newIsChecked = isChecked
                        val oldIsChecked = !isChecked
                        dataCheckStatesWeek!![dayOfWeek][idx] = newIsChecked

                        // Collects this plan's flag from each day in order, so Monday and
                        // Wednesday on gives "1010000".
                        val newState = dataCheckStatesWeek!!
                                .map { it[idx] }
                                .map { if (it) 1 else 0 }
                                .fold("") { acc, bit -> "$acc$bit" }

                        repo.updatePlan(courseData.course_id, newState)
                                .bindUntilEvent(this@SchedulingCourseActivity, Lifecycle.Event.ON_DESTROY)
                                .defaultSchedulers()
                                .subscribe(Consumer {
                                    // The switch is re-enabled only after the server accepts the
                                    // change.
                                    EventEmitter.sendScheduleCourseEvent()
                                    view.sw.isEnabled = true
                                }, defaultErrorConsumer {
                                    // Restores both the local state and the switch; because the
                                    // switch is still disabled at this point, the listener does
                                    // not fire again.
                                    dataCheckStatesWeek!![dayOfWeek][idx] = oldIsChecked
                                    view.sw.isChecked = oldIsChecked
                                    view.sw.isEnabled = true
                                })
                    }
                }

                // Each row is 56dp tall with a 16dp gap above it.
                container.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this@SchedulingCourseActivity.dpToPx(56f).toInt()).apply {
                    topMargin = this@SchedulingCourseActivity.dpToPx(16f).toInt()
                })
            }
        }
    }

}
