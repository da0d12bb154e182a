/*
 * Lays out child image views as balls in a BallGameEngine world that are pushed around by tilting
 * the device. setupBallAmount adds the children, and onSizeChanged passes the size to the engine
 * before onLayout creates the world and a body for each child. onDraw steps the physics, copies
 * each body's position and angle onto its view, and schedules the next redraw about 33 ms later.
 * Once GameUtil registers this view, accelerometer readings become impulses on every child that
 * has a body.
 */
package com.torretix.ballgame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.dynamics.Body;

public class BallGameView extends FrameLayout implements SensorEventListener {

    /**
     * Scales raw accelerometer readings (m/s²) into impulses; for example, a reading of 2 gives an
     * impulse of 6.
     */
    private static final int GRAVITY_SCALE = 3;

    private static final long DRAWING_INTERVAL = 33;  // Drawing refresh time is 33ms, about 30 fps.

    private BallGameEngine ballGameEngine;

    public BallGameView(Context context) {
        this(context, null);
    }

    public BallGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // A ViewGroup skips onDraw by default; enable it so the balls are redrawn.
        initView();

    }

    /**
     * Adds amount ImageViews, each 48dp square and centered, tagged as circles so createBody gives
     * them circle shapes. At density 2 each one is 96 px. Call this before layout so onLayout
     * creates their bodies.
     */
    public BallGameView setupBallAmount(int amount) {
// Convert dp to px, then apply
        int dp = 48;
        Resources r = getContext().getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // All balls share one LayoutParams, so every ball gets the same size and is centered.
        LayoutParams lp = new LayoutParams(px, px);
        lp.gravity = Gravity.CENTER;

        for (int i = 0; i < amount; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setTag(R.id.shenbin_circle_view_tag, true);
            addView(icon, lp);
        }
        // Returns this so the setup calls can be chained.
        return this;

    }

    /**
     * Passes every child, cast to ImageView, to the callback so it can set their images. Call it
     * after setupBallAmount so the list is filled; a child that is not an ImageView fails the
     * cast.
     */
    public BallGameView setupBallIcons(Callback callback) {
        int count = getChildCount();
        List<ImageView> icons = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            icons.add((ImageView) getChildAt(i));
        }
        callback.setupIcons(icons);
        return this;
    }

    public interface Callback {
        void setupIcons(List<ImageView> icons);
    }

    /**
     * The screen density becomes the fixture density for every body.
     */
    private void initView() {
        float density = getResources().getDisplayMetrics().density;
        ballGameEngine = new BallGameEngine(density);
    }

    /**
     * Makes sure the world exists and that each child has a body. A child without a body gets one.
     * When the layout bounds have changed, every child's old body is destroyed and rebuilt at its
     * newly laid-out position, although the walls stay as they are.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // super places the children first, so createBody reads their final position and size.
        super.onLayout(changed, left, top, right, bottom);

        ballGameEngine.createWorld();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View nextView = getChildAt(i);
            if (nextView.getTag(R.id.shenbin_body_view_tag) == null || changed) {
                Body oldBody = (Body) nextView.getTag(R.id.shenbin_body_view_tag);
                if (oldBody != null) {
                    // The old body is removed from its world before the replacement is made, so it
                    // does not stay behind as an invisible obstacle.
                    oldBody.getWorld().destroyBody(oldBody);
                }
                ballGameEngine.createBody(nextView);
            }
        }
    }

    /**
     * Each frame advances the physics by one step of dt and then moves the views. The frame keeps
     * the loop going by posting its own next redraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ballGameEngine.step();

        int count = getChildCount();  // the child count can change, so it is read on every draw

        for (int i = 0; i < count; i++) {
            View nextView = getChildAt(i);
            Body body = (Body) nextView.getTag(R.id.shenbin_body_view_tag);
            if (nextView == null || !ballGameEngine.isBodyView(nextView)) {
                continue;
            }
            // Example: a body at x = 6.2 m under a 96 px view gives 248 - 48 = 200 px.
            nextView.setX(ballGameEngine.switchPositionToView(body.getPosition().x) - nextView.getWidth() / 2);  //body position is located at the body center.
            nextView.setY(ballGameEngine.switchPositionToView(body.getPosition().y) - nextView.getHeight() / 2);
            // Turns the image with the body's angle so a rolling ball appears to spin.
            nextView.setRotation(ballGameEngine.radiansToDegrees(body.getAngle()));
        }
        postInvalidateDelayed(DRAWING_INTERVAL);

    }

    /**
     * The engine uses the new size only if the world has not been created yet.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ballGameEngine.setWorldSize(w, h);
        // this is where we can get the view width and height.
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Handles only accelerometer events and scales both axes by GRAVITY_SCALE.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            onSensorChanged(event.values[0] * GRAVITY_SCALE,
                    event.values[1] * GRAVITY_SCALE);
        }
    }

    /**
     * Gives the same impulse to every child that has a body. The sensor reports the reaction to
     * gravity, and its y axis points up while view y points down. Negating x and keeping y
     * therefore pushes the balls toward the lower side of the tilted screen.
     */
    private void onSensorChanged(float x, float y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View nextView = getChildAt(i);
            if (nextView == null || !ballGameEngine.isBodyView(nextView)) {
                continue;
            }
            ballGameEngine.applyLinearImpulse(-x, y, nextView);
        }
    }

    /**
     * Changes in accuracy are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
