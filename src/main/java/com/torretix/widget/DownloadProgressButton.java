/*
 * A text view drawn as a pill-shaped button. onDraw paints a rounded background, then the same
 * shape clipped to the progress share of the width, then an optional border, and lets the text
 * view draw its text on top. setProgressText sets the share and the text, and setState decides
 * whether the fill shows at all.
 */
package com.torretix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button that fills with the download progress. State: 0 normal, 1 downloading, 2 paused,
 * 3 finished; setProgressText shows "text progress%" and fills that share of the button.
 */
public class DownloadProgressButton extends AppCompatTextView {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int state = STATE_NORMAL;
    private float progress = 0f;
    private boolean showBorder = true;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        backgroundPaint.setColor(Color.parseColor("#3D98FB"));
        progressPaint.setColor(Color.parseColor("#3E73FE"));
        borderPaint.setColor(Color.parseColor("#3E73FE"));
        borderPaint.setStyle(Paint.Style.STROKE);
        // setStrokeWidth takes pixels, so the border is 2 px at any density.
        borderPaint.setStrokeWidth(2f);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            // Finishing forces a full fill even when no progress was set. Leaving the finished
            // state keeps progress at 100 until setProgressText changes it.
            if (state == STATE_FINISH) progress = 100f;
            invalidate();
        }
    }

    /** progress is a percentage, 0 to 100. */
    public void setProgressText(String text, float progress) {
        // Clamped to 0..100, so 130 draws a full button and shows 100%.
        this.progress = Math.max(0f, Math.min(100f, progress));
        // The text is joined with no separator, and the cast truncates: "Downloading " with 42.7
        // shows "Downloading 42%", while the fill still uses 42.7.
        setText(text + (int) this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // In the normal state no fill is drawn, whatever progress holds.
        if (state != STATE_NORMAL && progress > 0) {
            canvas.save();
            // The clip keeps the fill's rounded left end and cuts its right side straight: at 30%
            // on a 200 px wide button the fill ends at x = 60.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            // Restoring drops the clip, so the border and text are drawn over the whole view.
            canvas.restore();
        }
        if (showBorder) {
            // The stroke is centred on the view's edge, so about half of it falls outside the
            // bounds.
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        // Called last, so the text lands on top of the fills.
        super.onDraw(canvas);
    }
}
