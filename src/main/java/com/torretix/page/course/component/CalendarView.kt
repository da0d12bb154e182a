/*
 * Draws a one-month calendar grid with a row of weekday labels over up to six rows of day numbers,
 * laid out in Sunday-first columns. It marks sign-in ranges with rounded gradient pills and can
 * mark today. The month comes from mCalendar. setCalendar, setDrawToday and setSignInDays set the
 * drawing state, and onDraw reads it. onMeasure asks for a size from fixed dp values. onLayout
 * scales the row heights to the height the view actually gets and splits the width into seven
 * equal columns. onDraw draws the weekday labels, then the sign-in pills, then the day numbers
 * over them.
 */
package com.torretix.page.course.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.torretix.R
import java.util.Calendar
import java.util.Locale

/**
 * 自定义日历 View，用于打卡日历展示
 */
class CalendarView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * The grid always reserves six rows in onMeasure, even for months that fit in five. Seven
     * columns match the seven weekday labels.
     */
    companion object {
        const val MAX_WEEKS_IN_MONTH = 6

        const val DAYS_IN_WEEK = 7
    }

    // Desired dimensions based on the current resources.
    private var mDesiredDayOfWeekHeight: Int = 0
    private var mDesiredDayHeight: Int = 0
    private var mDesiredCellWidth: Int = 0
    private val mDayOfWeekLabels = arrayOf("日", "一", "二", "三", "四", "五", "六")
    private var mLocale: Locale
    private var mDayOfWeekPaint: Paint = Paint()
    private var mDayHighlightPaint: Paint = Paint()
    private var mDayPaint: Paint = Paint()
    /**
     * This is public, but assigning it directly does not recompute mDaysInMonth. setCalendar does
     * both.
     */
    var mCalendar: Calendar
    private var mDaysInMonth: Int = 0
    private var mEnabledDayStart = 1
    private var mEnabledDayEnd = 31
    //连续签到的天数范围
    private var signInDays: List<Pair<Int, Int>> = emptyList()

    /**
     * Integer.MAX_VALUE means no day is today. No day matches it, and every day counts as before
     * it.
     */
    private var today:Int = Integer.MAX_VALUE

    // Computed dimensions at layout time.
    private var mDayOfWeekHeight: Int = 0
    private var mDayHeight: Int = 0
    private var mCellWidth: Int = 0
    /**
     * Holds the last content size so onLayout can skip work when the size has not changed.
     */
    private var mPaddedWidth: Int = 0
    private var mPaddedHeight: Int = 0

    private var highlightDrawable: Drawable

    /**
     * The desired sizes are fixed in dp and turned into pixels once here. The view starts on the
     * current month.
     */
    init {
        val res = context.resources
        mDesiredDayOfWeekHeight = dpToPx(22f)
        mDesiredDayHeight = dpToPx(42f)
        mDesiredCellWidth = dpToPx(20f)
        mLocale = res.configuration.locale
        mCalendar = Calendar.getInstance()
        mDaysInMonth = getDaysInMonth(mCalendar[Calendar.MONTH], mCalendar[Calendar.YEAR])
        mEnabledDayStart = 1
        mEnabledDayEnd = mDaysInMonth
        highlightDrawable = res.getDrawable(R.drawable.bg_gradient_yellow2)
        initPaints()
    }

    /**
     * Switches the displayed month and recomputes the month length from the new calendar's MONTH
     * and YEAR.
     */
    fun setCalendar(calendar: Calendar) {
        val res = context.resources
        mCalendar = calendar
        mDaysInMonth = getDaysInMonth(mCalendar[Calendar.MONTH], mCalendar[Calendar.YEAR])
        mEnabledDayStart = 1
        mEnabledDayEnd = mDaysInMonth
        highlightDrawable = res.getDrawable(R.drawable.bg_gradient_yellow2)
        initPaints()
    }

    fun setDrawToday(enable: Boolean) {
        // Reads DAY_OF_MONTH from mCalendar, so call it after setCalendar. If it is called first,
        // it marks a day of the old calendar. When disabled, every day counts as before today, so
        // all unsigned days get the #999999 color.
        today = if(enable) mCalendar.get(Calendar.DAY_OF_MONTH) else Integer.MAX_VALUE
    }

    //设置连续签到的天数范围
    fun setSignInDays(dayPairs: List<Pair<Int, Int>>) {
        // Each pair is an inclusive day-of-month range such as (3, 9). drawSignInDays draws one
        // pill for each row the range covers.
        this.signInDays = dayPairs
    }

    private fun initPaints() {
        mDayOfWeekPaint.isAntiAlias = true
        mDayOfWeekPaint.textSize = spToPx(14f)
        mDayOfWeekPaint.color = Color.parseColor("#999999")
        mDayOfWeekPaint.textAlign = Paint.Align.CENTER
        mDayOfWeekPaint.style = Paint.Style.FILL

        mDayHighlightPaint.isAntiAlias = true
        mDayHighlightPaint.color = Color.CYAN
        mDayHighlightPaint.style = Paint.Style.FILL

        mDayPaint.isAntiAlias = true
        mDayPaint.textSize = spToPx(14f)
        mDayPaint.textAlign = Paint.Align.CENTER
        mDayPaint.style = Paint.Style.FILL
    }

    /**
     * Desired width is 7 × 20dp and height is 6 × 42dp + 22dp, each plus padding. resolveSize
     * clamps these to the parent's specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = mDesiredCellWidth * DAYS_IN_WEEK + paddingLeft + paddingRight

        val maxDimOfGrid = mDesiredDayHeight * MAX_WEEKS_IN_MONTH
        val desiredHeight = maxDimOfGrid + mDesiredDayOfWeekHeight + paddingTop + paddingBottom

        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (!changed) return
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        val w = right - left - paddingRight - paddingLeft
        val h = bottom - top - paddingBottom - paddingTop

        // Skips the work when the padding changed but the content size did not.
        if (w == mPaddedWidth && h == mPaddedHeight) return

        mPaddedWidth = w
        mPaddedHeight = h

        // This is the ratio of the laid-out content height to the measured one. If the parent
        // gives twice the measured height, both row heights double.
        val scaleH = h / (measuredHeight - paddingTop - paddingBottom).toFloat()

        // Integer division leaves up to six spare pixels at the right edge. For example, a width
        // of 300 gives cells of 42.
        val cellWidth = mPaddedWidth / DAYS_IN_WEEK

        mDayOfWeekHeight = (mDesiredDayOfWeekHeight * scaleH).toInt()
        mDayHeight = (mDesiredDayHeight * scaleH).toInt()
        mCellWidth = cellWidth
    }

    override fun onDraw(canvas: Canvas) {
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        // Shifts the canvas so the drawing helpers can work in content coordinates from (0, 0).
        // The translate is undone afterwards.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        drawDaysOfWeek(canvas)
        drawDays(canvas)
        canvas.translate(-paddingLeft.toFloat(), -paddingTop.toFloat())
    }

    private fun drawDaysOfWeek(canvas: Canvas) {
        val paint = mDayOfWeekPaint
        val dayHeight = mDayOfWeekHeight
        val cellWidth = mCellWidth

        // Offset that centers the text vertically on y.
        val textOffset = -((paint.ascent() + paint.descent()) / 2)

        var day = 0
        do {
            run {
                // Centers each label in its column. With a cell width of 40, label 2 is drawn at x
                // = 100.
                val x = cellWidth * day + cellWidth / 2
                val y = dayHeight / 2
                canvas.drawText(mDayOfWeekLabels[day], x.toFloat(), textOffset + y, paint)
            }
            day++
        } while (day < DAYS_IN_WEEK)
    }

    private fun drawDays(canvas: Canvas) {
        val paint = mDayPaint
        val headerHeight = mDayOfWeekHeight
        val rowHeight = mDayHeight
        val cellWidth = mCellWidth

        // Offset that centers the text vertically on y.
        val textOffset = -((paint.ascent() + paint.descent()) / 2)

        // Starts at the vertical center of the first row, just below the header.
        var y = headerHeight + rowHeight / 2

        //将符合连续签到条件的day范围单独画一遍背景色
        signInDays.forEach {
            drawSignInDays(canvas, it.first, it.second)
        }
        // The pills leave a gradient shader on the shared paint. Clearing it makes the today mark
        // use the plain cyan fill.
        mDayHighlightPaint.shader = null

        // This is the column of day 1. Later days go to the right and wrap into the next row.
        var dayOffset: Int = findDayOffset()
        var day = 1
        while (day <= mDaysInMonth) {
            val x = cellWidth * dayOffset + cellWidth / 2
            // Days before today that are not in a sign-in range get the #999999 color. All other
            // days get #333333.
            val isBeforeToday = day < today
            val shouldBeSignedIn = isSignedDay(day)

            paint.color = if (isBeforeToday && !shouldBeSignedIn) {
                Color.parseColor("#999999")
            } else {
                Color.parseColor("#333333")
            }.also {
                // Today gets a small rounded mark near the bottom of its row, centered on the
                // column, before its number is drawn.
                if (day == today) {
                    val rowBottom = y + rowHeight / 2
                    canvas.drawRoundRect(
                        RectF(
                            (x - cellWidth / 2 + (cellWidth / 2 - dpToPx(10f))).toFloat(),
                            (rowBottom + dpToPx(4f) - dpToPx(10f)).toFloat(),
                            (x + cellWidth / 2 - (cellWidth / 2 - dpToPx(10f))).toFloat(),
                            (rowBottom - dpToPx(10f)).toFloat(),
                        ),
                        dpToPx(2f).toFloat(),
                        dpToPx(2f).toFloat(),
                        mDayHighlightPaint
                    )
                }
            }

            canvas.drawText(day.toString(), x.toFloat(), textOffset + y, paint)
            // After the Saturday column, go back to column 0 and move y down one row.
            dayOffset++
            if (dayOffset == DAYS_IN_WEEK) {
                dayOffset = 0
                y += rowHeight
            }
            day++
        }
    }

    private fun drawSignInDays(canvas: Canvas, start: Int, end: Int) {
        val headerHeight = mDayOfWeekHeight
        val rowHeight = mDayHeight
        val cellWidth = mCellWidth

        // A single-day range uses the same geometry as a multi-day range, with one cell.
        if (start == end) {
            val startOffset = findDayOffset() + start - 1
            val startWeekday: Int = startOffset % DAYS_IN_WEEK
            // This gives a 1-based row number. If the month starts in column 3, day 5 is in row
            // (3+5)/7 + 1 = 2, column 0.
            val startRowNumber: Int = (findDayOffset() + start) / DAYS_IN_WEEK + if ((start + findDayOffset()) % DAYS_IN_WEEK > 0) 1 else 0


            // The pill starts 20dp left of the start cell's center and ends 20dp right of the end
            // cell's center. It is about 20dp tall and centered vertically in the row.
            val bgStartX = ((cellWidth * startWeekday) + (cellWidth / 2 - dpToPx(20f))).toFloat()
            val bgStartY = ((headerHeight + (startRowNumber - 1) * rowHeight) + (rowHeight - dpToPx(20f)) / 2).toFloat()
            val bgEndX = ((cellWidth * (startWeekday + 1)) - (cellWidth / 2 - dpToPx(20f))).toFloat()
            val bgEndY = ((headerHeight + (startRowNumber) * rowHeight) - (rowHeight - dpToPx(20f)) / 2).toFloat()

            // The shader bitmap matches the pill's size and starts at (0, 0). The canvas is
            // therefore translated to the pill's corner so the gradient lines up with the
            // rectangle.
            mDayHighlightPaint.setShader(getShader((bgEndX - bgStartX).toInt(), dpToPx(20f)))
            val rect = RectF(0f, 0f, (bgEndX - bgStartX), (bgEndY - bgStartY))
            canvas.translate(bgStartX, bgStartY)
            canvas.drawRoundRect(
                rect, dpToPx(10f).toFloat(), dpToPx(10f).toFloat(), mDayHighlightPaint
            )
            canvas.translate(-bgStartX, -bgStartY)
        } else {
            // This is the column of start, and remainDays is the number of cells to its right in
            // that row. With an offset of 3 and start 2, the column is 4 and 2 cells remain, so
            // days 2–4 fit in the row.
            val remainEmptyOffset = (start - 1 + findDayOffset()) % DAYS_IN_WEEK
            val remainDays = DAYS_IN_WEEK - (remainEmptyOffset + 1)
            if (end - start <= remainDays) { //连续范围不超出一周，则直接标记[start, end]，否则每一行需要单独标记
                val startOffset = findDayOffset() + start - 1
                val startWeekday: Int = startOffset % DAYS_IN_WEEK
                val endOffset = end + findDayOffset() - 1
                val endWeekday: Int = endOffset % DAYS_IN_WEEK
                val startRowNumber: Int = (findDayOffset() + start) / DAYS_IN_WEEK + if ((findDayOffset() + start) % DAYS_IN_WEEK > 0) 1 else 0

                val bgStartX = ((cellWidth * startWeekday) + (cellWidth / 2 - dpToPx(20f))).toFloat()
                val bgStartY = ((headerHeight + (startRowNumber - 1) * rowHeight) + (rowHeight - dpToPx(20f)) / 2).toFloat()
                val bgEndX = ((cellWidth * (endWeekday + 1)) - (cellWidth / 2 - dpToPx(20f))).toFloat()
                val bgEndY = ((headerHeight + (startRowNumber) * rowHeight) - (rowHeight - dpToPx(20f)) / 2).toFloat()

                mDayHighlightPaint.setShader(getShader((bgEndX - bgStartX).toInt(), dpToPx(20f)))
                val rect = RectF(0f, 0f, (bgEndX - bgStartX), (bgEndY - bgStartY))
                canvas.translate(bgStartX, bgStartY)
                canvas.drawRoundRect(
                    rect, dpToPx(10f).toFloat(), dpToPx(10f).toFloat(), mDayHighlightPaint
                )
                canvas.translate(-bgStartX, -bgStartY)
            } else {
                // The range runs past the end of the row. This part is drawn up to the last column
                // and the rest is drawn by recursion.
                val startOffset = findDayOffset() + start - 1
                val startWeekday: Int = startOffset % DAYS_IN_WEEK
                val startRowNumber: Int = (findDayOffset() + start) / DAYS_IN_WEEK + if ((findDayOffset() + start) % DAYS_IN_WEEK > 0) 1 else 0

                val bgStartX = ((cellWidth * startWeekday) + (cellWidth / 2 - dpToPx(20f))).toFloat()
                val bgStartY = ((headerHeight + (startRowNumber - 1) * rowHeight) + (rowHeight - dpToPx(20f)) / 2).toFloat()
                // Ends 20dp right of the center of the last column.
                val bgEndX = ((cellWidth * DAYS_IN_WEEK) - (cellWidth / 2 - dpToPx(20f))).toFloat()
                val bgEndY = ((headerHeight + (startRowNumber) * rowHeight) - (rowHeight - dpToPx(20f)) / 2).toFloat()

                mDayHighlightPaint.setShader(getShader((bgEndX - bgStartX).toInt(), dpToPx(20f)))
                val rect = RectF(0f, 0f, (bgEndX - bgStartX), (bgEndY - bgStartY))
                canvas.translate(bgStartX, bgStartY)
                canvas.drawRoundRect(
                    rect, dpToPx(10f).toFloat(), dpToPx(10f).toFloat(), mDayHighlightPaint
                )
                canvas.translate(-bgStartX, -bgStartY)
                // Continues on the next row at column 0. For offset 3 and range (2, 10), this
                // draws 2–4 and then recurses with (5, 10), which fits in columns 0–5.
                drawSignInDays(canvas, start + remainDays + 1, end)
            }
        }
    }

    //判断day是否处于连续签到的天数范围内
    private fun isSignedDay(day: Int) : Boolean {
        var result = false
        signInDays.forEach {
            // Both ends are included. A pair whose first is greater than its second contains no
            // day. return@forEach only skips to the next pair, and result stays true once set.
            if(IntRange(it.first, it.second).contains(day)) {
                result = true
                return@forEach
            }
        }
        return result
    }

    /**
     * Converts DAY_OF_WEEK, where Sunday is 1, to a 0-based Sunday-first column. A month starting
     * on Wednesday (4) gives 3.
     */
    private fun findDayOffset(): Int {
        val tempCalendar = Calendar.getInstance()
        tempCalendar[Calendar.YEAR] = mCalendar[Calendar.YEAR]
        tempCalendar[Calendar.MONTH] = mCalendar[Calendar.MONTH]
        tempCalendar[Calendar.DAY_OF_MONTH] = 1
        return tempCalendar[Calendar.DAY_OF_WEEK] - 1
    }

    private fun getDaysInMonth(month: Int, year: Int): Int {
        return when (month) {
            Calendar.JANUARY, Calendar.MARCH, Calendar.MAY, Calendar.JULY, Calendar.AUGUST, Calendar.OCTOBER, Calendar.DECEMBER -> 31
            Calendar.APRIL, Calendar.JUNE, Calendar.SEPTEMBER, Calendar.NOVEMBER -> 30
            // February has 29 days when the year is divisible by 4.
            Calendar.FEBRUARY -> if (year % 4 == 0) 29 else 28
            else -> throw IllegalArgumentException("Invalid Month")
        }
    }

    /**
     * Stretches the highlight drawable over a bitmap of the pill's size. CLAMP repeats the edge
     * pixels outside it.
     */
    private fun getShader(width: Int, height: Int): Shader {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        highlightDrawable.setBounds(0, 0, canvas.width, canvas.height)
        highlightDrawable.draw(canvas)
        return BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    /**
     * Truncates to an int, so the pixel sizes above can be slightly smaller than the exact dp
     * value.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        ).toInt()
    }

    private fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics
        )
    }
}
