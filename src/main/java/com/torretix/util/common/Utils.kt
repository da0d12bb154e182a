/*
 * Independent helpers for running code while ignoring its exceptions, formatting elapsed times and
 * durations, choosing an error consumer from a weak reference, and re-wrapping a TextView's text
 * by measured character width.
 */
package com.torretix.util.common

import android.widget.TextView

import com.torretix.ui.base.MessageDisplayer

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

/**
 * Only Exception is caught and its stack trace printed, so Errors still propagate.
 */
fun tryOmit(block: () -> Unit) {
    try {
        block.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A startTime of 0 means unset and gives an empty string. Below one day, whole seconds are divided
 * down, so 5000 s gives 1 hour. A start after currentTime gives a negative seconds count.
 */
fun getFormattedElapsedTime(startTime: Long, currentTime: Long = System.currentTimeMillis()): String {
    if (startTime == 0L) {
        return ""
    }
    val timeLag = (currentTime - startTime) / 1000
    return when {
        //一分钟以内
        timeLag < 60 -> "${timeLag}秒前"
        //一小时以内
        timeLag < 3600 -> "${timeLag / 60}分钟"
        //在一天内
        timeLag < 86400 -> "${timeLag / 3600}小时"
        //一天以上
        else -> {
            val start = Calendar.getInstance()
            val current = Calendar.getInstance()
            start.time = Date(startTime)
            current.time = Date(currentTime)
            //在同一年
            if (current.get(Calendar.YEAR) - start.get(Calendar.YEAR) == 0) {
                //超过一个月(31天肯定超过一个月了，不用考虑2月)
                val timeWithDay = current.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR)
                // For example, March 1 to June 10 in the same year is at least 31 days, so the
                // result is the calendar month difference, 5 - 2 = 3.
                if (timeWithDay >= 31) {
                    //月份
                    val timeWithMonth = current.get(Calendar.MONTH) - start.get(Calendar.MONTH)
                    "${timeWithMonth}月前"
                } else {
                    "${timeWithDay}天前"
                }
            } else {
                val timeWithYear = current.get(Calendar.YEAR) - start.get(Calendar.YEAR)
                // Days left in the start year plus days into the current year, so Dec 20 (day 354
                // of 365) to Jan 5 gives 11 + 5 = 16 days.
                val timeWithDay = start.getActualMaximum(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + current.get(Calendar.DAY_OF_YEAR)
                val timeWithMonth = timeWithYear * 12 + current.get(Calendar.MONTH) - start.get(Calendar.MONTH)
                when {
                    timeWithYear == 1 && timeWithDay < 31 -> "${timeWithDay}天前"
                    timeWithMonth < 12 -> "${timeWithMonth}月前"
                    else -> "${timeWithYear}年前"
                }
            }
        }
    }
}


/**
 * Minutes are not carried into hours, so 75,000 ms gives 01:15 and 3,700,000 ms gives 61:40.
 */
fun getFormattedTimeLength(time: Long?): String =
        if (time == null) "" else {
            val second = (time / 1000)
            val modSecond = 60
            if (second < modSecond) {
                String.format("00:%02d", second)
            } else {
                String.format("%02d:%02d", second / modSecond, second % modSecond)
            }
        }


/**
 * A null or cleared reference falls back to MessageDisplayer.Default.
 */
fun WeakReference<MessageDisplayer>?.handleError(after: ((Throwable) -> Unit)? = null): (Throwable) -> Unit {
    return this?.get()?.defaultErrorConsumer(after) ?: MessageDisplayer.Default.defaultErrorConsumer(after)
}


/**
 * The view width is read when this is called, so before layout it is zero or negative and every
 * character goes on its own line.
 */
fun autoSplitText(tv: TextView): String {
    val rawText = tv.text.toString()
    val tvPaint = tv.paint
    val tvWidth = tv.width - tv.paddingLeft - tv.paddingRight
    val rawTextLines = rawText.replace("\r".toRegex(), "").split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val sbNewText = StringBuilder()
    for (rawTextLine in rawTextLines) {
        if (tvPaint.measureText(rawTextLine) <= tvWidth) {
            sbNewText.append(rawTextLine)
        } else {
            var lineWidth = 0f
            var i = 0
            while (i != rawTextLine.length) {
                val ch = rawTextLine[i]
                val chWidth = tvPaint.measureText(ch.toString() + "")
                lineWidth += chWidth
                // a character wider than the whole line still goes on its own line
                if (lineWidth <= tvWidth || lineWidth == chWidth) {
                    sbNewText.append(ch)
                } else {
                    sbNewText.append("\n")
                    lineWidth = 0f
                    // Stepping back makes the loop measure the same character again as the first
                    // one on the new line.
                    i--
                }
                i++
            }
        }
        sbNewText.append("\n")
    }
    //把结尾多余的\n去掉
    if (!rawText.endsWith("\n") && sbNewText.isNotEmpty()) {
        sbNewText.deleteCharAt(sbNewText.length - 1)
    }
    return sbNewText.toString()
}
