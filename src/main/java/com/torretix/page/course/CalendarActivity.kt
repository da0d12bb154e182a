/*
 * Shows a month-by-month sign-in calendar. It opens on the current month, lets the user page
 * backward freely and forward only up to that month, and fetches a monthly record from the task
 * repository for each shown month. Each result fills the streak and submit counts with small unit
 * suffixes. It also gives the calendar view the shown month, whether to mark today, and the
 * signed-in days folded into runs of consecutive days. The shared calendar field is the single
 * source of the shown month for titles, requests and the view.
 */
package com.torretix.page.course

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.Lifecycle
import com.torretix.R
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.TaskRepository
import com.torretix.page.base.BaseActivity
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_calendar.*
import org.koin.android.ext.android.getKoin
import java.util.Calendar
import kotlin.LazyThreadSafetyMode

class CalendarActivity : BaseActivity() {

    private val taskRepo by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<TaskRepository>() }
    /**
     * Mutable cursor for the displayed month; the arrow buttons shift it and every update reads
     * from it.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Year and zero-based month the screen opened on, fixed in onCreate; they cap forward paging
     * and decide when today is drawn.
     */
    private var thisYear = 0
    private var thisMonth = 0
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)

        toolbar.setTitle("")
        toolbar.setLeftIcon {
            finish()
        }

        btnLeft.setOnClickListener {
            calendar.add(Calendar.MONTH, -1)
            update()
        }

        btnRight.setOnClickListener {
            // Steps forward only while the shown month is earlier than the opening month, so
            // paging never goes past the present.
            if (calendar.get(Calendar.YEAR) < thisYear || calendar.get(Calendar.MONTH) < thisMonth) {
                calendar.add(Calendar.MONTH, 1)
                update()
            }
        }

        // Captured before the first update, since update and the forward button compare against
        // these values.
        thisYear = calendar.get(Calendar.YEAR)
        thisMonth = calendar.get(Calendar.MONTH)
        update()
    }

    private fun update() {
        tvBanner.text = timeTitle
        tvTime.text = month
        // Cancels any request still running for the previously shown month so its late result
        // cannot overwrite this one.
        disposable?.dispose()

        // Calendar.MONTH is zero-based, so one is added to send a month number from 1 to 12.
        disposable = taskRepo.getMonthlyRecord(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1
        )
            .defaultSchedulers()
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                setKeepingDaysAndSubmitAmount(it.days, it.submit_times)

                calendarView.setCalendar(calendar)
                // Today is highlighted only when the shown month is the one the screen opened on.
                calendarView.setDrawToday(thisYear == calendar.get(Calendar.YEAR) &&
                        thisMonth == calendar.get(Calendar.MONTH))

                calendarView.setSignInDays(it.calendar.map { it.toInt() }.toRanges())
                calendarView.invalidate()
            }, toastInterceptor.errorConsumer())
        
    }

    /**
     * Folds an ascending list of day numbers into inclusive runs of consecutive days; for example
     * [3,4,5,8] gives (3,5) then (8,8), and a single day becomes a run with equal ends.
     */
    private fun List<Int>.toRanges(): List<Pair<Int, Int>> {
        if (size == 0) return emptyList()
        if (size == 1) return listOf(this[0] to this[0])
        val ranges = mutableListOf<Pair<Int, Int>>()

        var index = 0
        while (index < size) {
            val start = this[index]
            val subList = this.drop(index + 1)

            if (subList.isEmpty()) {
                ranges.add(start to start)
                break
            }

            var match: Int = -1
            var subIndex = 0
            while (subIndex < subList.size) {
                val end = subList[subIndex]

                // 匹配
                if (subIndex + 1 + index - index == end - start) {
                    match = end
                    subIndex += 1
                    continue
                } else {
                    if (match == -1) {
                        ranges.add(start to start)
                    } else {
                        ranges.add(start to match)
                    }
                    break
                }
            }

            if (match != -1) {
                // A run that reaches the end of the list is never added inside the inner loop, so
                // it is added here.
                if (subIndex == subList.size) {
                    ranges.add(start to match)
                }
                // Skips the days the run consumed; in the example index goes from 0 to 2, then to
                // 3 below, landing on 8.
                index += subIndex
            }
            index += 1
        }

        return ranges
    }


    private val timeTitle: String
        get() = "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) + 1}月"

    private val month: String
        get() = "${calendar.get(Calendar.MONTH) + 1}"


    /**
     * Both fields are cleared first because the values are appended, then each number gets a
     * half-size unit suffix.
     */
    private fun setKeepingDaysAndSubmitAmount(keepingDays: Int, submitAmount: Int) {
        tvKeepingSignInDays.text = ""
        tvSubmitAmount.text = ""
        tvKeepingSignInDays.append(keepingDays.toString())
        tvKeepingSignInDays.append(SpannableStringBuilder().apply {
            append("天", RelativeSizeSpan(0.5f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        tvSubmitAmount.append(submitAmount.toString())
        tvSubmitAmount.append(SpannableStringBuilder().apply {
            append("次", RelativeSizeSpan(0.5f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
    }

    private fun SpannableStringBuilder.append(
        text: CharSequence,
        what: Any,
        flags: Int
    ) {
        // The span covers only the newly appended text, from the old length to the new one.
        val start = length
        val end = append(text).length
        setSpan(what, start, end, flags)
    }
}
