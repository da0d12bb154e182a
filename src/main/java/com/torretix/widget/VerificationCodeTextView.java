/*
 * Countdown label for resending a verification code. start runs a 60-second timer ticking each
 * second that greys the text, blocks clicks and shows the seconds left, then restores clickable
 * black text at the end. cancel stops the timer and leaves the current text unchanged.
 */
package com.torretix.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerificationCodeTextView extends AppCompatTextView {

    private TimeCount mTimeCount;

    public VerificationCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTimeCount = new TimeCount(60000, 1000);//总时间，定时器走动间隔
    }

    public void start() {
        mTimeCount.start();
    }

    public void cancel() {
        mTimeCount.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//总时间，定时器走动间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setClickable(false);
            setTextColor(Color.parseColor("#C2C2C2"));
            // Integer division truncates, so 59400 ms left shows 59s.
            setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            setText("重新获取");
            setTextColor(Color.BLACK);
            setClickable(true);
        }
    }

}
