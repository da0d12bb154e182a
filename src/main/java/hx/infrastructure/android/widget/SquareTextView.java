/*
 * Text view measured as a square: the width comes from normal text measuring and the height is set
 * to match it.
 */
package hx.infrastructure.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 强制正方形Textview
 *
 *
 */
public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height no longer follows the text or the height spec, so a view 48 pixels wide stays
        // 48 tall however many lines the text needs.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
