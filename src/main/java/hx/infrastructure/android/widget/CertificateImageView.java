/*
 * Draws two text strings over the image in this view. The first is a centred, wrapped message and
 * the second is a right-aligned creation time, both placed at fixed fractions of the canvas size.
 * The setters store the text as non-null strings and convert the given dp size to pixels for each
 * paint, and onDraw reads that state.
 */
package hx.infrastructure.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.torretix.util.DensityUtils;

public class CertificateImageView extends AppCompatImageView {
    private String drawContentText = "";
    private String drawDateText = "";
    private TextPaint paint;
    private TextPaint timePaint;
    private String message = "";
    private String createTime = "";
    private Context mContext;

    public CertificateImageView(Context context) {
        super(context);
        init(context);
    }


    public CertificateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CertificateImageView setMessageAndSize(String message, int size) {
        if (paint != null) {
            paint.setTextSize(DensityUtils.dp2px(mContext, size));
        }
        // Null or empty input is stored as an empty string, so onDraw never measures or lays out
        // null.
        this.message = TextUtils.isEmpty(message) ? "" : message;
        return this;
    }

    public CertificateImageView setCreateTimeAndSize(String createTime, int size) {
        if (timePaint != null) {
            timePaint.setTextSize(DensityUtils.dp2px(mContext, size));
        }
        this.createTime = TextUtils.isEmpty(createTime) ? "" : createTime;

        return this;
    }

    public void init(Context context) {
        paint = new TextPaint();
        timePaint = new TextPaint();
        this.mContext = context;
        paint.setColor(Color.parseColor("#4D4D4D"));
        timePaint.setColor(Color.parseColor("#4D4D4D"));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The right edge is inset by 9.98% of the width. For example, with a width of 1000 and a
        // text width of 200, x = 1000 − 200 − 99 = 701, with the baseline at 78% of the height.
        canvas.drawText(createTime, canvas.getWidth() - timePaint.measureText(createTime, 0, createTime.length()) - (int) (canvas.getWidth() * 0.0998), (float) (canvas.getHeight() * 0.78), timePaint);

        // The save and restore pair keeps the translation below from leaking into later drawing on
        // this canvas.
        canvas.save();
        // The message wraps within 78.03% of the width and is centred in that box, using single
        // line spacing with no extra spacing added.
        StaticLayout layout = new StaticLayout(message, paint, (int) (canvas.getWidth() * 0.7803),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        canvas.translate((int) (canvas.getWidth() * 0.0998), (int) (canvas.getHeight() * 0.2117));
        layout.draw(canvas);

        canvas.restore();
    }
}
