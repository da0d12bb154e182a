/*
 * Image view that keeps the width its parent's measure spec gives it and forces the height to
 * equal that width.
 */
package hx.infrastructure.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 强制正方形ImageView
 *
 *
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setting the measured height after super has measured ignores the height spec, so a view
        // 300 pixels wide is measured at 300 by 300 even inside a shorter parent.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
