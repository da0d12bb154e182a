/*
 * Draws a small image from the ic_text_bg drawable in the view's bottom-left corner, then runs the
 * normal text drawing so the text is painted over it. On every onDraw the resource is decoded
 * again and scaled to a square whose side is the text size divided by 1.2, placed flush with the
 * bottom edge.
 */
package com.torretix.page.login.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torretix.R;

/**
 * 只适用于用于单行文本
 */
public class DrawableTextView extends AppCompatTextView {

    private Context mContext;
    private Paint mPaint;

    public DrawableTextView(Context context) {
        super(context);
        mContext = context;
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BitmapFactory.Options optionsSrc = new BitmapFactory.Options();
        // Side length example: a text size of 36 px gives 36 / 1.2 = 30, so the image becomes 30
        // by 30 px.
        Bitmap bitmap = scaleBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_text_bg, optionsSrc), getTextSize() / 1.2f, getTextSize() / 1.2f);
        // The top edge sits at height minus that side, so a 30 px image in a 48 px tall view
        // starts at y = 18 and ends at the bottom.
        canvas.drawBitmap(bitmap, 0, getHeight() - getTextSize() / 1.2f, mPaint);
        super.onDraw(canvas);
    }

    /**
     * 将bitmap按指定尺寸压缩
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {

        if (bitmap == null) {
            return null;
        }

        // 产生reSize后的Bitmap对象
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the image to the exact size: a 60 by 40 source scaled
        // to 30 by 30 uses 0.5 and 0.75.
        matrix.postScale(width / bitmapWidth, height / bitmapHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return resizeBitmap;
    }
}
