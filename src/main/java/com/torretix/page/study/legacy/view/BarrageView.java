/*
 * Shows queued text-and-avatar items that scroll across this frame from the right edge to the
 * left. add inflates each bean into a measured item view and appends it to a FIFO list, with
 * access guarded by synchronizing on that list. A background HandlerThread removes one item every
 * 2 seconds and posts it to the main-thread handler, where showBarrage adds it and animates its
 * left margin over 6 seconds, then removes it. Items sit either on one vertically centered row or
 * at a top margin drawn from a pool of lane offsets.
 */
package com.torretix.page.study.legacy.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.data.remote.legacy.internal.bean.BarrageBean;

import hx.infrastructure.android.content.ResourcesKtxKt;
import hx.infrastructure.glide.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BarrageView extends FrameLayout{
    private static final String TAG = "BarrageView";

    /**
     * flag
     */
    private boolean isQuerying; // 是否是正在查询弹幕?
    private boolean TopDirectionFixed; // 是否固定头部方向?
    /**
     * Set after the polling looper is quit on detach; onAttachedToWindow reads it to decide
     * whether a new thread and handler must be built.
     */
    private boolean mQueryStopped; // 查询线程是否已停止?

    /**
     * 基础属性
     */
    private int mWidth;
    private int mHeight;
    // 队列 先进先出
    private LinkedList<View> mViews = new LinkedList<>();

    /**
     * 时间变量
     */
    private static final long DEFAULT_QUERY_DURATION = 2000L;
    private static final long DEFAULT_ANIM_DURATION = 6000L;

    /**
     * Handler
     */
    private Handler mQueryHandler;
    /**
     * Bound to the looper of the thread that constructs the view; the polling thread posts items
     * through it because adding and animating views happens there.
     */
    private Handler mUIHandler = new Handler();

    /**
     * 间隔重力
     */
    private int mTopGravity = Gravity.CENTER_VERTICAL;

    /**
     * 关于头部布局
     */
    private ArrayList<Integer> existMarginValues = new ArrayList<>(); // 存放已有弹幕的值
    private int linesCount;  // 行数
    /**
     * A gap of 10 dp in pixels kept from the top and bottom edges; field initializers run after
     * the super constructor, so getContext() is already set.
     */
    private int range = (int) ResourcesKtxKt.dpToPx(getContext(), 10.0F); // 其他弹幕与上下弹幕的间隔


    /**
     * 初始化
     */
    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startQueryThread();
    }

    private void startQueryThread() {
        /**
         * 创建新线程
         */
        HandlerThread thread = new HandlerThread("query");
        thread.start();

        // Each message removes at most one item and hands it to the main thread. It then schedules
        // the next message 2 seconds later even when the queue was empty, so the loop keeps
        // running until its messages are removed on detach.
        mQueryHandler = new Handler(thread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                View polled = null;
                synchronized (mViews) {
                    if (mViews.size() != 0){ // 若还有数据
                        polled = mViews.poll(); // 删除并返回队列中的头元素
                    }
                }
                final View who = polled;
                if (who != null){
                    mUIHandler.post(() -> {
                        showBarrage(who);
                    });
                }
                sendEmptyMessageDelayed(0,DEFAULT_QUERY_DURATION);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach this is false, and the thread from the constructor is kept. After a
        // detach the old looper has quit, so a new thread and handler are made; the loop restarts
        // only if isQuerying shows it was running, and items left in mViews are kept.
        if (mQueryStopped){ // 线程已停止则重建
            mQueryStopped = false;
            startQueryThread();
            if (isQuerying){
                mQueryHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mQueryHandler.removeCallbacksAndMessages(null);
        mQueryHandler.getLooper().quitSafely();
        mQueryStopped = true;
    }

    public void add(List<BarrageBean> list) {
        for (int i = 0,size = list.size(); i < size; i++) {
            BarrageBean bean = list.get(i);
            addBarrageToQueue(bean);
        }
    }

    public void add(BarrageBean model) {
        addBarrageToQueue(model);
    }

    /**
     * 添加弹幕
     */
    private void addBarrageToQueue(BarrageBean model) {
        if (model != null){
            View bView = View.inflate(getContext(), R.layout.item_barrageview,null);
            TextView tv = bView.findViewById(R.id.tv);
            ImageView iv = bView.findViewById(R.id.iv);
            tv.setText(model.getContent());
            new ImageLoader(getContext()).loadCircleNetImage(iv, model.getHeadImageUrl());
            // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the item measures to its
            // content; the measured width and height later set lane spacing and the animation's
            // end point.
            bView.measure(0,0); // 设置为自包裹
            synchronized (mViews) {
                mViews.offerLast(bView);
            }
        }
    }

    /**
     * 开始弹幕
     */
    public void startPlay(boolean isTopDirectionFixed) {
        TopDirectionFixed = isTopDirectionFixed;
        // With a known size the loop starts at once, and isQuerying keeps repeated calls from
        // starting a second chain of messages. Otherwise a one-shot layout listener records the
        // size and starts the loop; each such call registers its own listener.
        if (mWidth != 0 && mHeight != 0){ // 若大小已确定
            if (!isQuerying){
                isQuerying = true;
                mQueryHandler.sendEmptyMessage(0);
            }
        }else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mWidth == 0){
                        mWidth = getWidth() - getPaddingLeft() - getPaddingRight(); // 得到实际宽度
                    }
                    if (mHeight == 0){
                        mHeight = getHeight() - getPaddingTop() - getPaddingBottom(); // 得到实际高度
                    }
                    // isQuerying is set once the polling loop starts. After that, later
                    // calls do not start a second polling loop.
                    if (!isQuerying){
                        isQuerying = true;
                        mQueryHandler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }


    /**
     * 显示弹幕动画
     */
    private void showBarrage(final View who) { // 弹幕对象
        isQuerying = true;
        Log.d(TAG, "mWidth:"+mWidth+" mHeight:"+mHeight);

        /**
         * 架构弹幕
         */
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(who.getMeasuredWidth(), who.getMeasuredHeight());
        /**
         * 设置道路参数 -- 左右边距
         */
        lp.leftMargin = mWidth; // 从尾部出现

        /**
         * 获得可用的弹幕参数
         */
        if (TopDirectionFixed){ // 头部方向固定
            lp.gravity = mTopGravity | Gravity.LEFT;
        }else { //  头部方向不固定--正常情况下
            getRandomTopMargins(who);
            lp.gravity = Gravity.LEFT | Gravity.TOP;

            /**
             * 得到随机的头部参数
             */
            if (existMarginValues.size() > 0){
                // The index falls between 0 and size - 1, so it stays within the list.
                lp.topMargin = existMarginValues.get(((int) (Math.random() * existMarginValues.size())));
            }else {
                lp.topMargin = 0; // 设置为默认值
            }
        }
        who.setLayoutParams(lp);
        // The tag holds the chosen top margin as a boxed Integer. When the animation ends it is
        // passed to remove(Object), so one equal value leaves the pool rather than the entry at
        // that index.
        who.setTag(lp.topMargin);

        /**
         * 动画执行
         * 左边移动到末尾
         */
        final ValueAnimator mAnimator = ValueAnimator.ofInt(mWidth,-who.getMeasuredWidth()); // 移动到负右边
        mAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            lp.leftMargin = value;
            who.setLayoutParams(lp);
        });
        addView(who);
        mAnimator.setDuration(DEFAULT_ANIM_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();

        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                who.clearAnimation(); // 动画结束后清除
                existMarginValues.remove(who.getTag());
                removeView(who);
                animation.cancel(); // 动画取消
            }
        });
    }

    /**
     * 获取随机的头部
     */
    private void getRandomTopMargins(final View v) {
        // Lanes are mHeight divided by the item height, with a minimum of one. With mHeight 300,
        // item height 60 and range 30, lanes 0..4 give 0, 60, 120, 180 and 240. The 0 becomes 30,
        // and 240 leaves a bottom gap of 0, so it drops to 210, giving the pool {30, 60, 120, 180,
        // 210}.
        linesCount = mHeight / v.getMeasuredHeight();
        if (linesCount <= 1){ // 若高度小于弹幕高度
            linesCount = 1;
        }
        Log.d(TAG, "linesCount:" + linesCount);

        // Ten random draws; a value already in the pool is not added again, so the pool holds
        // distinct margins and can grow across calls.
        for (int i = 10; i > 0; i--) {
            int topMargin = ((int) (linesCount * (Math.random()))) * (mHeight / linesCount);
            if (topMargin > mHeight - v.getMeasuredHeight()){ // 若超区
                topMargin = mHeight - v.getMeasuredHeight() - range;
            }
            if (topMargin == 0){ // 若值为0
                topMargin = range;
            }
            if (mHeight - (topMargin + v.getMeasuredHeight()) < range){ // 若高度小于范围
                topMargin -= range;
            }

            if (!existMarginValues.contains(topMargin)){ // 若尚未存在该值
                existMarginValues.add(topMargin);
            }
        }
    }
}
