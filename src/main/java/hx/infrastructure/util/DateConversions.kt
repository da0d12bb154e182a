/*
 * Helpers that turn timestamps and durations into display strings: a fixed month-day date, a
 * relative "ago" phrase in Chinese units, and a minutes:seconds clock. Further helpers write
 * numbers with a fixed count of decimals or as Chinese numerals, and round milliseconds to minutes
 * or seconds.
 */
package hx.infrastructure.util

import org.joda.time.Period
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 模块内日期时间显示的统一格式 **/
private val threadLocalFormatter = ThreadLocal<SimpleDateFormat>()

/**
 * SimpleDateFormat is not thread-safe, so each thread lazily creates and keeps its own instance.
 * Any failure during formatting returns "".
 */
fun getFormattedDate(timestamp: Long): String {
    return try {
        var formatter = threadLocalFormatter.get()
        if (formatter == null) {
            formatter = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
            threadLocalFormatter.set(formatter)
        }
        formatter.format(Date(timestamp))
    } catch (e: Throwable) {
        ""
    }
}

/**
 * The largest nonzero unit wins, and weeks fold into days. For example, 10 days gives weeks 1 and
 * days 3, which yields "10天前"; 90 minutes yields "1小时前". A zero start or a start after currentTime
 * returns "".
 */
fun getFormattedElapsedTime(
        startTime: Long,
        currentTime: Long = System.currentTimeMillis(),
): String {
    return if (startTime == 0L || startTime > currentTime) {
        ""
    } else {
        val period = Period(startTime, currentTime)
        if (period.years > 0) {
            "${period.years}年前"
        } else if (period.months > 0) {
            "${period.months}个月前"
        } else if (period.weeks * 7 + period.days > 0) {
            "${period.weeks * 7 + period.days}天前"
        } else if (period.hours > 0) {
            "${period.hours}小时前"
        } else if (period.minutes > 0) {
            "${period.minutes}分钟前"
        } else {
            "${period.seconds}秒前"
        }
    }
}

/**
 * Minutes are not capped at 59. For example, 3_725_000 ms is 3725 s, which gives "62:05"; 45_000
 * ms gives "00:45".
 */
fun getFormattedTimeLength(time: Long?): String {
    if (time == null) {
        return ""
    }
    val seconds = time / 1000
    return if (seconds < 60) {
        String.format("00:%02d", seconds)
    } else {
        String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}

/**
 * Number formatting follows the default locale, so the decimal separator can vary between devices.
 */
fun float2String(num: Double, digits: Int): String {
    return String.format("%.${digits}f", num)
}

/**
 * Valid input runs from 0 to 99, and a leading one-ten drops its "一": 12 gives "十二", 20 gives
 * "二十", 35 gives "三十五". An input of 100 or more, or any negative number, reaches innerDigitToCN
 * with an out-of-range digit and throws.
 */
fun digitToCN(digit: Int): String {
    return if (digit >= 10) {
        val quotient = digit / 10
        val ones = if (digit % 10 == 0) "" else innerDigitToCN(digit % 10)
        if (quotient == 1) {
            "十" + ones
        } else {
            innerDigitToCN(quotient) + "十" + ones
        }
    } else {
        innerDigitToCN(digit % 10)
    }
}

private fun innerDigitToCN(digit: Int): String {
    if (digit >= 10 || digit < 0) {
        throw java.lang.IllegalArgumentException()
    }
    return when (digit) {
        0 -> "零"
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "七"
        8 -> "八"
        9 -> "九"
        else -> "零"
    }
}

/**
 * Any remainder rounds up. For example, 60_000 gives 1 and 60_001 gives 2.
 */
fun formattedTimeInMinutes(millis: Long): Long {
    return millis / 60000 + if (millis % 60000 > 0) 1 else 0
}

fun formattedTimeInSeconds(millis: Long): Long {
    // The result is truncated, so 1_999 gives 1.
    return millis / 1000
}
