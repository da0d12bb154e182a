/*
 * Shows a countdown as days, hours, minutes and seconds in four white boxed text fields joined by
 * colon separators. setTime splits a millisecond amount into the four parts and redraws them.
 * start then posts a runnable on this view that takes 1000 ms off the stored time each second and
 * redraws until the time reaches zero. setTime should run before start, since each tick counts
 * down from mTime.
 */
package com.torretix.page.study.legacy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torretix.R;

import hx.infrastructure.android.content.ResourcesKtxKt;

import java.util.ArrayList;
import java.util.List;

public class CountDownLinearLayout extends LinearLayout {
    //剩余多少时,单位 毫秒
    private long mTime;

    private int mDay;

    private int mHours;

    private int mMinute;

    private int mSeconds;

    //文字Padding
    private int mTextPadding = 2;

    private List<TextView> mTextViews;

    private Runnable mRunnable;

    //分割符
    private String divide = ":";

    //分割线内边距
    private int divideMargin = 2;

    public CountDownLinearLayout(Context context) {
        super(context);
        init();
    }

    public CountDownLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        //设置模式为横向
        setOrientation(LinearLayout.HORIZONTAL);
        //设置对齐方式为 居中对齐
        setGravity(Gravity.CENTER);
        mTextViews = new ArrayList<>();

        // The separator is added before each field except the first, giving D : HH : MM : SS;
        // mTextViews keeps only the four fields, in the order that setTextViewValue indexes.
        for (int i = 0; i < 4; i++) {
            //生成天时分秒视图
            TextView textView = new TextView(getContext());
            //设置背景
            textView.setBackgroundResource(R.drawable.ic_countdown);
            textView.setTextColor(Color.WHITE);
            //居中对齐
            textView.setGravity(Gravity.CENTER);
            //设置内边框
            textView.setPadding(dp2px(mTextPadding), dp2px(mTextPadding), dp2px(mTextPadding), dp2px(mTextPadding));

            //添加到 mTextViews 中
            mTextViews.add(textView);
            //添加分割线View
            addDivideView(i);
            this.addView(textView);
        }
        mRunnable = new CountDownRunnable();
    }

    /**
     * 添加分割线视图
     */
    private void addDivideView(int i){
        //前面添加分割线
        if ( i > 0  ){
            TextView textView = new TextView(getContext());
            textView.setText(divide);
            //设置内边距
            textView.setPadding(dp2px(divideMargin), dp2px(divideMargin),dp2px(divideMargin), dp2px(divideMargin));
            addView(textView);
        }
    }

    public void setTime(long time) {
        // Negative input shows all zeros. For example, 90,061,000 ms is 90,061 s, giving 1 day, 25
        // % 24 = 1 hour, 1501 % 60 = 1 minute and 1 second, shown as 1, 01, 01, 01; days are not
        // zero-padded.
        if (time < 0) {
            time = 0l;
        }
        mTime = time;

        mDay    = (int) (time / 1000 / 60 / 60 / 24);
        mHours = (int) ((time / 1000 / 60 / 60) % 24);
        mMinute = (int) (time / 1000 / 60 % 60 );
        mSeconds = (int) (time / 1000 % 60);

        setTextViewValue();
    }

    private void setTextViewValue(){
        //非空判断，防止 null 值
        if (mTextViews != null){

            if (mTextViews.get(0) != null){
                mTextViews.get(0).setText(String.format("%d",mDay));
            }

            if (mTextViews.get(1) != null){
                mTextViews.get(1).setText(String.format("%02d" ,mHours));
            }

            if (mTextViews.get(2) != null){
                mTextViews.get(2).setText(String.format("%02d",mMinute));
            }

            if (mTextViews.get(3) != null){
                mTextViews.get(3).setText(String.format("%02d",mSeconds));
            }
        }
    }

    public void start(){
        // Clearing first keeps repeated start calls from running two tick chains at once.
        removeCallbacks(mRunnable);
        postDelayed(mRunnable,1000);
    }

    private int dp2px(int dp) {
        return (int) ResourcesKtxKt.dpToPx(getContext(), dp);
    }

    private class CountDownRunnable implements Runnable{
        @Override
        public void run() {
            mTime = mTime - 1000;
            // Exactly 0 gets one last redraw, while a negative value just stops. With 1500 ms
            // left, the first tick leaves 500 ms and shows 0 seconds, and the second tick reaches
            // -500 and stops with that display unchanged.
            if (mTime > 0){
                setTime(mTime);
                postDelayed(mRunnable,1000);
            }else {
                if (mTime == 0){
                    setTime(mTime);
                }
                removeCallbacks(mRunnable);
            }
        }
    }
}
