/*
 * Text view that runs a one-minute countdown after start. While it runs, the view shows the
 * remaining seconds in grey and blocks clicks; when it ends, it restores black, clickable retry
 * text.
 */
package com.torretix.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 点击获取验证码，等待60秒，然后看到“重新获取”
 */
public class VerificationCodeTextView extends AppCompatTextView {

    private TimeCount mTimeCount;

    public VerificationCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The timer runs 60000 ms in total and ticks every 1000 ms. One timer is reused, so
        // calling start after cancel restarts from a full minute.
        mTimeCount = new TimeCount(60000, 1000);
    }


    public void start() {
        mTimeCount.start();
    }


    public void cancel() {
        mTimeCount.cancel();
    }


    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            setClickable(false);
            setTextColor(Color.parseColor("#C2C2C2"));
            // Integer division floors the remaining time, so 59500 ms shows as 59s.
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
