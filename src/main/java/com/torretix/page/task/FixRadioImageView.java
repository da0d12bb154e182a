/*
 * Keeps the image view's width from the normal measure and sets its height to 1.32 times that
 * width, truncated, so a view 300 px wide is 396 px tall.
 */
package com.torretix.page.task;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FixRadioImageView extends AppCompatImageView {
    public FixRadioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = (int) (getMeasuredWidth() * 1.32);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
