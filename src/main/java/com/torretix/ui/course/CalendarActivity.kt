/*
 * Shows one month of sign-in records, letting the user step back freely and forward only up to the
 * month current at creation. The shared calendar field holds the displayed month, and thisYear and
 * thisMonth hold the starting month. Each update first sets the title texts and cancels any
 * pending load. It then fetches that month's record from TaskRepository. On success it fills the
 * day and submit counts and passes the calendar view the month, whether to mark today, and the
 * signed-in days collapsed into consecutive ranges.
 */
package com.torretix.ui.course

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.torretix.R
import com.torretix.data.TaskRepository
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.course.component.CalendarView
import com.torretix.ui.widget.CommonToolbar
import com.torretix.util.act.Act0
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.disposables.Disposable
import java.util.Calendar

class CalendarActivity : BaseActivity() {
    /**
     * Zero-based like Calendar.MONTH, so January is 0.
     */
    private var thisMonth: Int = 0
    private var thisYear: Int = 0
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Kept so that loading a new month can cancel the previous request.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        (findViewById<View>(R.id.toolbar) as CommonToolbar).setTitle("")
        (findViewById<View>(R.id.toolbar) as CommonToolbar).setLeftIcon(Act0 { finish() })
        (findViewById<View>(R.id.btnLeft) as ImageButton).setOnClickListener {
            calendar.add(Calendar.MONTH, -1)
            update()
        }
        (findViewById<View>(R.id.btnRight) as ImageButton).setOnClickListener {
            // This blocks only when both the year and the month are at or past the start. If
            // thisMonth is 5, showing month 5 of thisYear blocks, while month 4 advances. December
            // of the prior year has year < thisYear, so it advances to January.
            if (!(calendar.get(Calendar.YEAR) >= thisYear && calendar.get(Calendar.MONTH) >= thisMonth)) {
                calendar.add(Calendar.MONTH, 1)
                update()
            }
        }

        // The click listeners run only after onCreate, so they always see these values.
        thisYear = calendar.get(Calendar.YEAR)
        thisMonth = calendar.get(Calendar.MONTH)

        update()
    }

    private fun update() {
        (findViewById<View>(R.id.tvBanner) as TextView).text = timeTitle
        (findViewById<View>(R.id.tvTime) as TextView).text = month

        // Without this, a slower response for the earlier month could overwrite the newly shown
        // one.
        disposable?.dispose()

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)

        // Calendar.MONTH is 0-based, so the repository receives 1..12. The subscription also ends
        // at ON_DESTROY.
        disposable = TaskRepository.getInstance().getMonthlyRecord(year, month + 1)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .defaultSchedulers()
                .subscribe({
                    // The counts come from the record's days and submit_times fields.
                    setKeepingDaysAndSubmitAmount(it.days, it.submit_times)
                    (findViewById<View>(R.id.calendarView) as CalendarView).setCalendar(calendar)
                    (findViewById<View>(R.id.calendarView) as CalendarView).setDrawToday(thisYear == calendar.get(Calendar.YEAR) && thisMonth == calendar.get(Calendar.MONTH))
                    (findViewById<View>(R.id.calendarView) as CalendarView).setSignInDays(it.calendar.map { it.toInt() }.toRanges())
                    (findViewById<View>(R.id.calendarView) as CalendarView).invalidate()
                }, defaultErrorConsumer())
    }

    // Collapses runs of consecutive days into (first, last) pairs
    private fun List<Int>.toRanges(): List<Pair<Int, Int>> {
        // This expects ascending day numbers without duplicates. For example, [1,2,3,5] gives
        // (1,3),(5,5). At i=0, neighbours 2 and 3 match, so jumpTo=2 and lastInRange=3. Then 5
        // breaks the run, adding (1,3). i becomes 0+2+1=3, and 5 has no neighbours, adding (5,5).
        return if (size == 0) {
            listOf()
        } else if (size == 1) {
            listOf(this[0] to this[0])
        } else {
            val result = mutableListOf<Pair<Int, Int>>()

            var i = 0
            while (i < size) {
                val item = this[i]
                // This builds a new list of every element after i on each pass.
                val next = drop(i + 1)

                if (next.isEmpty()) {
                    result += item to item
                    break
                }

                var jumpTo = 0
                var lastInRange = -1
                var processed = false

                for ((index, it) in next.withIndex()) {
                    // The left side reduces to index+1, the position distance from item. It equals
                    // the value gap only while the days stay consecutive.
                    if (index + i + 1 - i == it - item) {
                        jumpTo = index + 1
                        lastInRange = it
                    } else {
                        // The first neighbour already breaks the run, so item stands alone.
                        if (lastInRange == -1) {
                            result += item to item
                        } else {
                            result += item to lastInRange
                        }
                        processed = true
                        break
                    }
                }

                // Skipping jumpTo run members plus the i++ below lands on the first element after
                // the run.
                if (lastInRange != -1) {
                    // No break occurred, so the run reaches the list's end and i then moves past
                    // size, ending the loop.
                    if (!processed) {
                        // means next.last() in range
                        result += item to next.last()
                    }
                    i += jumpTo
                }

                i++
            }

            result
        }
    }

    /**
     * The 1-based month as plain digits; Calendar.MONTH 0 gives "1".
     */
    private val month: String
        get() {
            val month = calendar.get(Calendar.MONTH) + 1
            return month.toString()
        }

    private val timeTitle: String
        get() {
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1

            // The year, then 年, then the 1-based month, then 月; Calendar.MONTH 11 yields a title
            // ending in 12月.
            return "${year}年${month}月"
        }

    /**
     * Both views are cleared first, then each gets its number followed by a half-size unit
     * character.
     */
    private fun setKeepingDaysAndSubmitAmount(keepingSignInDays: Int, submitAmount: Int) {
        (findViewById<View>(R.id.tvKeepingSignInDays) as TextView).text = ""
        (findViewById<View>(R.id.tvSubmitAmount) as TextView).text = ""

        (findViewById<View>(R.id.tvKeepingSignInDays) as TextView).append(keepingSignInDays.toString())
        val builder = SpannableStringBuilder()
        builder.append("天", RelativeSizeSpan(0.5f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findViewById<View>(R.id.tvKeepingSignInDays) as TextView).append(builder)

        (findViewById<View>(R.id.tvSubmitAmount) as TextView).append(submitAmount.toString())
        val builder1 = SpannableStringBuilder()
        builder1.append("次", RelativeSizeSpan(0.5f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findViewById<View>(R.id.tvSubmitAmount) as TextView).append(builder1)
    }

    /**
     * The span covers only the newly appended text, from the old length to the new one. With
     * EXCLUSIVE_EXCLUSIVE, text later inserted at either edge stays outside it.
     */
    private fun SpannableStringBuilder.append(text: CharSequence, what: Any, flags: Int) {
        val start = length
        append(text)
        setSpan(what, start, length, flags)
    }
}
