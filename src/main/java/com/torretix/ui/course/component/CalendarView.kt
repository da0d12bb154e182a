/*
 * Draws a one-month calendar grid: a row of seven weekday labels with Sunday first, then up to six
 * week rows of day numbers, with rounded gradient bars behind sign-in day ranges and a small bar
 * under today's number. setCalendar chooses the month, and setSignInDays and setDrawToday choose
 * what is marked; all three only change fields that onDraw reads later. onMeasure asks for a size
 * from fixed dp values, and onLayout scales the row heights and sets the column width to the real
 * size. onDraw then calls drawDaysOfWeek and drawDays, which calls drawSignInDays for each range
 * before drawing the numbers on top.
 */
package com.torretix.ui.course.component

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

class CalendarView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val mDayOfWeekLabels: Array<String>
    /**
     * Zero until the first onLayout with a new padded size sets them.
     */
    private var mDayOfWeekHeight: Int = 0
    private var mDayHeight: Int = 0
    private var mCellWidth: Int = 0
    private var mDayOfWeekPaint = Paint()
    /**
     * Shared by the today bar and the sign-in bars; drawSignInDays replaces its shader for each
     * bar it draws.
     */
    private var mDayHighlightPaint = Paint()
    private var mDayPaint = Paint()
    private var mPaddedWidth: Int = 0
    private var mPaddedHeight: Int = 0
    private var mEnabledDayStart = 1
    private var mEnabledDayEnd = 31
    /**
     * Inclusive (first, last) day-of-month ranges; first must not exceed last, and a range that
     * crosses a week row is drawn as one bar per row.
     */
    private var signInDays = emptyList<Pair<Int, Int>>()
    /**
     * Day of month to mark as today; Int.MAX_VALUE marks none, and since every day is then below
     * it, every day outside a sign-in range is drawn grey.
     */
    private var today = Int.MAX_VALUE

    /**
     * Pixel sizes at the design height; onMeasure asks for them, and onLayout scales the two
     * heights into mDayOfWeekHeight and mDayHeight.
     */
    private var mDesiredDayOfWeekHeight: Int = 0
    private var mDesiredDayHeight: Int = 0
    private var mDesiredCellWidth: Int = 0

    private var mLocale: Locale
    /**
     * Only its year, month and date fields are read; assigning it directly leaves mDaysInMonth at
     * the old month's count, which setCalendar would recompute.
     */
    var mCalendar: Calendar

    private var mDaysInMonth: Int = 0

    private var highlightDrawable: Drawable

    init {
        val res = context.getResources()
        mDesiredDayOfWeekHeight = 22.dpToPx()
        mDesiredDayHeight = 42.dpToPx()
        mDesiredCellWidth = 20.dpToPx()
        mLocale = res.configuration.locale
        mCalendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, matching the Calendar constants that getDaysInMonth
        // switches on.
        mDaysInMonth = getDaysInMonth(mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.YEAR))
        mEnabledDayStart = 1
        mEnabledDayEnd = mDaysInMonth
        mDayOfWeekLabels = arrayOf("日", "一", "二", "三", "四", "五", "六")
        highlightDrawable = res.getDrawable(R.drawable.bg_gradient_yellow2)
        initPaints()
    }

    /**
     * Switches the shown month and recounts its days; nothing here invalidates the view, and today
     * keeps the date read by an earlier setDrawToday, so call setDrawToday after this.
     */
    fun setCalendar(calendar: Calendar) {
        val context = getContext()
        val res = context.getResources()
        mCalendar = calendar
        mDaysInMonth = getDaysInMonth(mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.YEAR))
        mEnabledDayStart = 1
        mEnabledDayEnd = getDaysInMonth(mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.YEAR))
        highlightDrawable = res.getDrawable(R.drawable.bg_gradient_yellow2)
        initPaints()
    }

    /**
     * Takes the date from whichever calendar is set at call time.
     */
    fun setDrawToday(enable: Boolean) {
        today = if (enable) mCalendar.get(Calendar.DATE) else Int.MAX_VALUE
    }

    fun setSignInDays(dayPairs: List<Pair<Int, Int>>) {
        // The list is stored as given and read at each draw; nothing here triggers a redraw.
        this.signInDays = dayPairs
    }

    private fun initPaints() {
        mDayOfWeekPaint.isAntiAlias = true
        mDayOfWeekPaint.textSize = 14.spToPx()
        mDayOfWeekPaint.color = Color.parseColor("#999999")
        mDayOfWeekPaint.textAlign = Paint.Align.CENTER
        mDayOfWeekPaint.style = Paint.Style.FILL

        mDayHighlightPaint.isAntiAlias = true
        mDayHighlightPaint.color = Color.CYAN
        mDayHighlightPaint.style = Paint.Style.FILL

        mDayPaint.isAntiAlias = true
        mDayPaint.textSize = 14.spToPx()
        mDayPaint.textAlign = Paint.Align.CENTER
        mDayPaint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for the label row plus six day rows, enough for any month: a 31-day month starting
        // on Saturday fills 6 + 31 = 37 cells, which is six rows of seven.
        val desiredDayHeight = mDesiredDayHeight * MAX_WEEKS_IN_MONTH
        val desiredHeight = (mDesiredDayOfWeekHeight + desiredDayHeight
            + paddingTop + paddingBottom)

        val measuredHeight = View.resolveSize(desiredHeight, heightMeasureSpec)

        // Asks for seven 20dp cells; resolveSize lets an exact or smaller parent size win.
        val measuredWidth = View.resolveSize(mDesiredCellWidth * DAYS_IN_WEEK + paddingLeft + paddingRight,
            widthMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Skips the work unless the bounds changed, and below unless the padded size differs from
        // the one the row sizes were last computed for.
        if (!changed) {
            return
        }

        val paddedRight = right - left - paddingRight
        val paddedLeft = paddingLeft
        val paddedBottom = bottom - top - paddingBottom
        val paddedTop = paddingTop
        val paddedWidth = paddedRight - paddedLeft
        val paddedHeight = paddedBottom - paddedTop

        if (paddedWidth == mPaddedWidth && paddedHeight == mPaddedHeight) {
            return
        }

        mPaddedWidth = paddedWidth
        mPaddedHeight = paddedHeight

        val measuredPaddedHeight = measuredHeight - paddingTop - paddingBottom
        // Scales the row heights to the real height: the desired padded height is 22dp + 6 × 42dp
        // = 274dp, so a view laid out at half that gets an 11dp label row and 21dp day rows.
        val scaleH = mPaddedHeight.toFloat() / measuredPaddedHeight
        // Integer division: a 705px padded width gives 100px cells, leaving 5px unused on the
        // right.
        val cellWidth = mPaddedWidth / DAYS_IN_WEEK

        mDayOfWeekHeight = (mDesiredDayOfWeekHeight * scaleH).toInt()
        mDayHeight = (mDesiredDayHeight * scaleH).toInt()
        mCellWidth = cellWidth
    }

    override fun onDraw(canvas: Canvas) {
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop

        // The helpers draw in content coordinates from (0,0); the reverse translate restores the
        // canvas for anything drawn after.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

        drawDaysOfWeek(canvas)
        drawDays(canvas)

        canvas.translate(-paddingLeft.toFloat(), -paddingTop.toFloat())
    }

    private fun drawDaysOfWeek(canvas: Canvas) {
        val paint = mDayOfWeekPaint
        val dayHeight = mDayOfWeekHeight
        val cellWidth = mCellWidth

        // Vertical text start position is based on baseline.
        val lineHeight = paint.descent() + paint.ascent()
        // ascent is negative, so subtracting half of ascent + descent lowers the baseline to
        // centre the glyphs in the label row.
        val baseLine = dayHeight / 2 - lineHeight / 2

        for (i in 0 until DAYS_IN_WEEK) {
            val cellCenter = cellWidth * i + cellWidth / 2
            canvas.drawText(mDayOfWeekLabels[i], cellCenter.toFloat(), baseLine, paint)
        }
    }

    private fun drawDays(canvas: Canvas) {
        val paint = mDayPaint
        val dayHeight = mDayOfWeekHeight
        val dayHeight2 = mDayHeight
        val cellWidth = mCellWidth

        // Centers the text within the cell horizontally and the baseline
        // vertically.
        val halfLineHeight = (paint.ascent() + paint.descent()) / 2f
        val halfDayHeight = dayHeight2 / 2
        // y starts at the vertical centre of the first day row, just under the label row.
        var y = dayHeight + halfDayHeight

        // Bars are drawn first so the day numbers land on top of them.
        for (item in signInDays) {
            drawSignInDays(canvas, item.first, item.second)
        }

        // j is the column of day 1; days fill left to right from there.
        var j = findDayOffset()
        for (day in 1..mDaysInMonth) {
            val cellCenter = cellWidth * j + cellWidth / 2

            // Days before today that fall in no sign-in range are grey; today, later days and
            // signed days are dark.
            paint.color = if (day < today && !isSignedDay(day)) Color.parseColor("#999999")
                else Color.parseColor("#333333")

            if (day == today) {
                // The bar is 20dp wide, centred on the cell, and lies between 6dp and 10dp above
                // the row's bottom edge, below the number.
                val rowBottom = y + halfDayHeight
                canvas.drawRoundRect(RectF((cellCenter - cellWidth / 2 + (cellWidth / 2 - 10.dpToPx())).toFloat(),
                    (rowBottom + 4.dpToPx() - 10.dpToPx()).toFloat(),
                    (cellCenter + cellWidth / 2 - (cellWidth / 2 - 10.dpToPx())).toFloat(),
                    (rowBottom - 10.dpToPx()).toFloat()),
                    2.dpToPx().toFloat(), 2.dpToPx().toFloat(), mDayHighlightPaint)
            }

            canvas.drawText("$day", cellCenter.toFloat(), y - halfLineHeight, paint)

            j++

            if (j == DAYS_IN_WEEK) {
                // After column 6 the next day starts a new row at column 0, one day-row height
                // lower.
                j = 0
                y += mDayHeight
            }
        }
    }

    /**
     * Draws one rounded 20dp-high gradient bar per week row for the inclusive range begin..end.
     * The column is (offset + day - 1) % 7 and the one-based row is (offset + day) / 7 rounded up;
     * with day 1 on a Wednesday (offset 3), day 4 lands in column 6 of row 1 and day 5 in column 0
     * of row 2. Each bar runs from 20dp left of its first cell's centre to 20dp right of its last
     * cell's centre and is centred in the row height.
     */
    private fun drawSignInDays(canvas: Canvas, begin: Int, end: Int) {
        val dayHeight = mDayOfWeekHeight
        val dayHeight2 = mDayHeight
        val cellWidth = mCellWidth
        if (begin == end) {
            val x = (findDayOffset() + begin - 1) % 7
            val y = (findDayOffset() + begin) / 7 + if ((begin + findDayOffset()) % 7 > 0) 1 else 0
            val leftEdge = (cellWidth * x + (cellWidth / 2 - 20.dpToPx())).toFloat()
            val topEdge = (dayHeight2 * (y - 1) + dayHeight).toFloat() + (dayHeight2 - 20.dpToPx()) / 2
            val rightEdge = (cellWidth * (x + 1)).toFloat() - (cellWidth / 2 - 20.dpToPx())
            val bottomEdge = (dayHeight2 * y + dayHeight).toFloat() - (dayHeight2 - 20.dpToPx()) / 2
            // The shader bitmap starts at the canvas origin, so the canvas is moved to the bar's
            // corner and the rect drawn from (0,0) for the gradient to line up with it.
            mDayHighlightPaint.shader = getShader((rightEdge - leftEdge).toInt(), 20.dpToPx())
            val rect = RectF(0f, 0f, rightEdge - leftEdge, bottomEdge - topEdge)
            canvas.translate(leftEdge, topEdge)
            // A 10dp radius on a 20dp-high rect rounds each end fully.
            canvas.drawRoundRect(rect, 10.dpToPx().toFloat(),
                10.dpToPx().toFloat(), mDayHighlightPaint)
            canvas.translate(-leftEdge, -topEdge)
        } else {
            // Number of cells to the right of begin in its row; a range needing more than this is
            // split.
            val rightFreeCount = DAYS_IN_WEEK - ((findDayOffset() + begin - 1) % 7 + 1)
            val allDays = end - begin
            if (allDays <= rightFreeCount) {
                val x0 = (findDayOffset() + begin - 1) % 7
                // Same row, so only the column of end is needed for the right edge; an end below
                // begin gives a negative width, which Bitmap.createBitmap rejects.
                val x1 = (end + findDayOffset() - 1) % 7
                val y = (findDayOffset() + begin) / 7 + if ((findDayOffset() + begin) % 7 > 0) 1 else 0
                val leftEdge = (x0 * cellWidth + (cellWidth / 2 - 20.dpToPx())).toFloat()
                val topEdge = (dayHeight2 * (y - 1) + dayHeight).toFloat() + (dayHeight2 - 20.dpToPx()) / 2
                val rightEdge = (cellWidth * (x1 + 1)).toFloat() - (cellWidth / 2 - 20.dpToPx())
                val bottomEdge = (dayHeight2 * y + dayHeight).toFloat() - (dayHeight2 - 20.dpToPx()) / 2
                mDayHighlightPaint.shader = getShader((rightEdge - leftEdge).toInt(), 20.dpToPx())
                val rect = RectF(0f, 0f, rightEdge - leftEdge, bottomEdge - topEdge)
                canvas.translate(leftEdge, topEdge)
                canvas.drawRoundRect(rect, 10.dpToPx().toFloat(),
                    10.dpToPx().toFloat(), mDayHighlightPaint)
                canvas.translate(-leftEdge, -topEdge)
            } else {
                val x0 = (begin - 1 + findDayOffset()) % 7
                val y0 = (findDayOffset() + begin) / 7 + if ((findDayOffset() + begin) % 7 > 0) 1 else 0
                val leftEdge = (x0 * cellWidth + (cellWidth / 2 - 20.dpToPx())).toFloat()
                val topEdge = (dayHeight2 * (y0 - 1) + dayHeight).toFloat() + (dayHeight2 - 20.dpToPx()) / 2
                // This bar stops at the centre of the last column.
                val rightEdge = (cellWidth * 7).toFloat() - (cellWidth / 2 - 20.dpToPx())
                val bottomEdge = (dayHeight2 * y0 + dayHeight).toFloat() - (dayHeight2 - 20.dpToPx()) / 2
                mDayHighlightPaint.shader = getShader((rightEdge - leftEdge).toInt(), 20.dpToPx())
                val rect = RectF(0f, 0f, rightEdge - leftEdge, bottomEdge - topEdge)
                canvas.translate(leftEdge, topEdge)
                canvas.drawRoundRect(rect, 10.dpToPx().toFloat(),
                    10.dpToPx().toFloat(), mDayHighlightPaint)
                canvas.translate(-leftEdge, -topEdge)
                // Continues from the first day of the next row; begin grows on each call, so the
                // recursion ends. With offset 3 and range 2..10, days 2 to 4 fill columns 4 to 6,
                // and the call for 5..10 draws columns 0 to 5 of the next row.
                drawSignInDays(canvas, begin + rightFreeCount + 1, end)
            }
        }
    }

    private fun isSignedDay(day: Int): Boolean {
        for (item in signInDays) {
            // Ranges are inclusive at both ends.
            if ((item.first..item.second).contains(day)) {
                return true
            }
        }
        return false
    }

    private fun findDayOffset(): Int {
        val dayOfWeek = Calendar.SUNDAY

        // A new Calendar keeps mCalendar's own day unchanged; one is built on every call, several
        // times per sign-in bar.
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR))
        cal.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH))
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this yields 0 to 6 with Sunday as
        // column 0; a month starting on a Wednesday gives 3.
        val offset = cal.get(Calendar.DAY_OF_WEEK) - dayOfWeek

        return offset
    }

    private fun getDaysInMonth(month: Int, year: Int): Int {
        val daysInMonth: Int
        when (month) {
            Calendar.JANUARY, Calendar.MARCH, Calendar.MAY, Calendar.JULY, Calendar.AUGUST, Calendar.OCTOBER, Calendar.DECEMBER -> daysInMonth = 31
            Calendar.APRIL, Calendar.JUNE, Calendar.SEPTEMBER, Calendar.NOVEMBER -> daysInMonth = 30
            // February's length here depends only on whether the year divides by 4.
            Calendar.FEBRUARY -> daysInMonth = if (year % 4 == 0) 29 else 28
            else -> throw IllegalArgumentException("Invalid Month")
        }
        return daysInMonth
    }

    private fun getShader(width: Int, height: Int): Shader {
        // Renders the gradient drawable into a new bitmap of the bar's size on every call; width
        // and height must be positive or createBitmap throws, and CLAMP stretches the edge pixels
        // beyond the bitmap.
        val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        highlightDrawable.setBounds(0, 0, canvas.width, canvas.height)
        highlightDrawable.draw(canvas)
        return BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    private fun Int.dpToPx(): Int {
        val context: Context = context
        val res = context.resources
        // The result is truncated: 10dp at a density of 2.625 is 26.25px and becomes 26.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            res.displayMetrics
        ).toInt()
    }

    private fun Int.spToPx(): Float {
        return spToPx(this.toFloat())
    }

    /**
     * Unlike dpToPx, this keeps fractional pixels, and the sp unit follows the user's font scale.
     */
    private fun spToPx(sp: Float): Float {
        val context: Context = context
        val res = context.resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            res.displayMetrics
        )
    }

    companion object {
        const val DAYS_IN_WEEK = 7
        const val MAX_WEEKS_IN_MONTH = 6
    }
}
