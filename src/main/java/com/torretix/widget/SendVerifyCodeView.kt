/*
 * A button that starts disabled and, once startCount is called, runs a 60-second countdown that
 * relabels it each second with the seconds left, then re-enables it with white text. The deadline
 * is kept on the elapsedRealtime clock, so a detach cancels the timer and a later attach restarts
 * it for only the time still left. While counting, setState is ignored, so callers toggling
 * enablement cannot shorten the wait.
 */
package com.torretix.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.torretix.R

/**
 *发送验证码按钮
 */
class SendVerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Total 60 seconds, with one tick per second. After a detach it is rebuilt for the time left.
     */
    private var sendCodeTimeCount: SendVerifyCodeView.SendCodeTimeCount? = null
    /**
     * Absolute deadline on the elapsedRealtime clock, which keeps running while the device sleeps;
     * it is only read while isCounting is true.
     */
    private var countEndTime = 0L
    private val normalTextColor: Int by lazy {
        Color.parseColor("#B3B3B3")
    }

    /**
     * Set in startCount and cleared only in onFinish, so it survives a detach and tells
     * onAttachedToWindow to resume.
     */
    private var isCounting = false

    init {
        isEnabled = false
        text = "获取验证码"
        setTextColor(normalTextColor)
    }

    fun startCount() {
        isCounting = true
        countEndTime = SystemClock.elapsedRealtime() + 60000
        startTimer(60000)
    }

    private fun startTimer(millis: Long) {
        sendCodeTimeCount?.cancel()
        sendCodeTimeCount = SendCodeTimeCount(millis, 1000).apply { start() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isCounting) {
            // If the view was away for 70 s of a 60 s countdown, the difference is negative and
            // clamps to 0, so the new timer finishes at once and onFinish re-enables the button.
            startTimer(maxOf(0L, countEndTime - SystemClock.elapsedRealtime()))
        }
    }

    override fun onDetachedFromWindow() {
        sendCodeTimeCount?.cancel()
        super.onDetachedFromWindow()
    }

    inner class SendCodeTimeCount(millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,999 ms left shows as 59.
            text = "${millisUntilFinished / 1000}s后重试"
            // Guarded so the disable and colour reset run once per countdown rather than on every
            // tick.
            if (isEnabled) {
                isEnabled = false
                setTextColor(normalTextColor)
            }
        }

        override fun onFinish() {
            isEnabled = true
            text = "重新获取"
            setTextColor(ContextCompat.getColor(context, R.color.white))
            isCounting = false
        }
    }

    /**
     * Called with no argument, this disables the button when no countdown is running.
     */
    fun setState(canClick: Boolean = false) {
        if (!isCounting) {
            isEnabled = canClick
            setTextColor(if (isEnabled) ContextCompat.getColor(context, R.color.white)
            else normalTextColor)
        }
    }
}
