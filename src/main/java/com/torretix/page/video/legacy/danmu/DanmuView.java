/*
 * A main-looper Handler runs launch after each interval. launch flies the item at next, advances
 * next and posts itself again, and the scheduled flag keeps at most one launch pending. When next
 * runs past the last item, rounds grows and the chain stops once repeat is reached. fly measures
 * the item, takes the next lane in turn, and slides it from the right edge to past the left edge,
 * removing the view when its animator ends. Attaching, setAdapter and onDataChanged schedule;
 * detaching and destroy drop the pending launch.
 */
package com.torretix.page.video.legacy.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A barrage: the adapter's items fly across the view from right to left, one every interval, on
 * the lanes that the gravity names, in order, round after round as often as repeat says.
 */
public class DanmuView extends FrameLayout {

    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<Animator> running = new ArrayList<>();

    private Options options = new Options();
    @SuppressWarnings("rawtypes")
    private DanmuAdapter adapter;
    /**
     * next is the adapter position to fly next, and rounds counts finished passes. lane only grows
     * and is taken modulo the lane count.
     */
    private int next = 0;
    private int rounds = 0;
    private int lane = 0;
    /**
     * True while launch is posted, so schedule never posts it twice.
     */
    private boolean scheduled = false;

    private final Runnable launch = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (adapter == null || adapter.getCount() == 0) return;
            // With 3 items and repeat 2: 0, 1 and 2 fly, next reaches 3, rounds becomes 1 and the
            // list restarts. After the second pass rounds becomes 2, and launch returns without
            // rescheduling. With repeat -1 it never stops.
            if (next >= adapter.getCount()) {
                rounds++;
                if (options.repeat != -1 && rounds >= options.repeat) return;
                next = 0;
            }
            // Before layout the width is 0; the item is skipped, but next still advances, so it
            // misses this round.
            if (getWidth() > 0) {
                fly(next);
            }
            next++;
            schedule();
        }
    };

    public DanmuView(Context context) {
        super(context);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(DanmuAdapter adapter) {
        // Position and rounds restart, but lane and items already flying are kept.
        this.adapter = adapter;
        adapter.attach(this);
        next = 0;
        rounds = 0;
        schedule();
    }

    @SuppressWarnings("rawtypes")
    public DanmuAdapter getAdapter() {
        return adapter;
    }

    /** Stops the barrage and removes what is flying. */
    public void destroy() {
        handler.removeCallbacks(launch);
        scheduled = false;
        // cancel ends each animator, and its end listener removes it from running, so the loop
        // walks a copy.
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        removeAllViews();
    }

    void onDataChanged() {
        // Once the last round has ended, rounds is set back by one and next still points past the
        // old items. New items then fly once: with repeat 2 and 3 old items, rounds goes from 2 to
        // 1, positions 3 onward fly, and the pass ends at 2 again.
        if (options.repeat != -1 && rounds >= options.repeat) {
            rounds = options.repeat - 1;
        }
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattaching; it is a no-op if a launch is already pending.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending launch is dropped; items already flying keep animating.
        handler.removeCallbacks(launch);
        scheduled = false;
        super.onDetachedFromWindow();
    }

    private void schedule() {
        if (scheduled || adapter == null || adapter.getCount() == 0) return;
        scheduled = true;
        handler.postDelayed(launch, options.interval);
    }

    private void fly(int position) {
        final View item = adapter.createView(this, position);
        item.setClickable(options.click);
        // Unspecified specs give the item's natural size, which sets its lane and its travel
        // distance.
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = item.getMeasuredWidth();
        int itemHeight = item.getMeasuredHeight();

        List<Integer> lanes = new ArrayList<>();
        if ((options.gravity & GRAVITY_TOP) != 0) lanes.add(0);
        // Clamped to 0 when the item is taller than the view.
        if ((options.gravity & GRAVITY_CENTER) != 0) lanes.add(Math.max(0, (getHeight() - itemHeight) / 2));
        if ((options.gravity & GRAVITY_BOTTOM) != 0) lanes.add(Math.max(0, getHeight() - itemHeight));
        // A gravity with none of the three bits falls back to the top lane.
        if (lanes.isEmpty()) lanes.add(0);
        // Lanes take turns per item: gravity 5 (top and bottom) gives top, bottom, top, and so on.
        int top = lanes.get(lane++ % lanes.size());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = top;
        addView(item, params);

        // With speed 200 and speedWave 50, the speed is drawn from 150 to 250 px/s. It is at least
        // 1, so the duration stays finite.
        int speed = Math.max(1, options.speed + (options.speedWave > 0
                ? random.nextInt(2 * options.speedWave + 1) - options.speedWave : 0));
        float distance = getWidth() + itemWidth;
        // The whole item crosses: a 1080 px view and a 200 px item at 200 px/s take 1280 px, which
        // is 6400 ms.
        long duration = (long) (distance * 1000f / speed);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, getWidth(), -itemWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                removeView(item);
            }
        });
        running.add(animator);
        animator.start();
    }

    /**
     * gravity: lanes, a sum of GRAVITY_TOP, GRAVITY_CENTER and GRAVITY_BOTTOM. interval: ms between
     * two items. speed: px per second, each item varying by up to speedWave. model: how items
     * move; 1, right to left, is the only one. repeat: rounds through the items, -1 for no end.
     * click: whether the items take clicks.
     */
    public static class Options {
        int gravity = GRAVITY_TOP;
        long interval = 1000L;
        int speed = 200;
        int speedWave = 0;
        int model = 1;
        int repeat = -1;
        boolean click = false;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Options setSpeed(int speed, int speedWave) {
            this.speed = speed;
            this.speedWave = speedWave;
            return this;
        }

        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }
}
