/*
 * Inflates a fixed layout into this frame and offers chainable setters for its image and hint
 * text. Both constructors run initView, so the child views exist before any setter is called, and
 * a subclass can swap the layout by overriding initLayoutResId.
 */
package com.torretix.ui.widget;

import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;

public class EmptyView extends FrameLayout {

    protected LayoutInflater inflater;
    private ImageView mImageView;
    private TextView mTextView;


    public EmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Attaching to this frame makes the inflated root a child here. Because initLayoutResId is
        // called during construction, an override must not rely on subclass fields.
        inflater.inflate(initLayoutResId(), this, true);
        mImageView = findViewById(R.id.iv);
        mTextView = findViewById(R.id.tv);
    }

    /**
     * 设置空布局背景
     */
    public EmptyView setResID(@DrawableRes int resID) {
        // The resource is set as the background rather than the image source, so it is stretched
        // to the view's bounds.
        mImageView.setBackgroundResource(resID);
        return this;
    }

    /**
     * 设置提示文字
     */
    public EmptyView setTextView(@NonNull String hint) {
        mTextView.setText(hint);
        return this;
    }

    /**
     * 设置提示文字颜色
     */
    public EmptyView setTextViewColor(@ColorRes int colorId) {
        mTextView.setTextColor(getResources().getColor(colorId));
        return this;
    }


    /**
     * empty view layout
     */
    public int initLayoutResId() {
        return R.layout.view_recycler_list_empty;
    }
}
