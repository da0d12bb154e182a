/*
 * Inflates a toolbar layout into this frame and lets callers configure it through chained setters
 * that show and fill the left icon, right icon or right text, and title. Every setter works on
 * child views looked up after inflation, so all of them rely on the constructor having run
 * initView. onMeasure keeps the bar at least as tall as the theme's action bar size.
 */
package com.torretix.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.widget.outline.BoundsViewOutlineProvider;
import com.torretix.util.act.Act0;

public class CommonToolbar extends FrameLayout {
    private final LayoutInflater mLayoutInflater;

    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvTitle;
    private TextView mTvLeft;
    private TextView mTvRight;

    public CommonToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The outline provider is only set when a background exists at construction time, so an
        // outline is only derived from a drawn background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.getBackground() != null) {
                setOutlineProvider(BoundsViewOutlineProvider.Companion.getDefault());
            }
        }
        mLayoutInflater = LayoutInflater.from(context);
        // initView calls the public initLayoutResId, so an overriding subclass runs its override
        // before its own fields are initialised.
        initView();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int actionBarSize;

        // The height is read from the current theme on every measure pass. If the attribute is
        // absent the default 0 is used, and the measured height is left alone.
        int[] abSzAttr = new int[]{R.attr.actionBarSize};
        TypedArray a = getContext().getTheme().obtainStyledAttributes(abSzAttr);
        actionBarSize = a.getDimensionPixelSize(0, 0);
        a.recycle();

        // The bar only ever grows. For example, a measured height of 40px against an action bar
        // size of 56px becomes 56px, while 70px stays 70px.
        if (getMeasuredHeight() < actionBarSize) {
            setMeasuredDimension(getMeasuredWidth(), actionBarSize);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Passing true attaches the layout to this view, so the lookups below find the children of
        // this toolbar.
        final View inflate = mLayoutInflater.inflate(initLayoutResId(), this, true);
        mIvLeft = inflate.findViewById(R.id.iv_left);
        mTvTitle = inflate.findViewById(R.id.tv_title);
        mIvRight = inflate.findViewById(R.id.iv_right);
    }

    /**
     * 设置 Left Icon
     */
    public CommonToolbar setLeftIcon(@NonNull int resId, Act0 listener) {
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setImageResource(resId);
        mIvLeft.setOnClickListener(view -> {
            if (listener != null) {
                listener.run();
            }
        });
        return this;
    }

    public CommonToolbar setLeftIcon(@Nullable Act0 listener) {
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setOnClickListener(view -> {
            if (listener != null) {
                listener.run();
            }
        });
        return this;
    }

    /**
     * 设置 Right Icon
     */
    public CommonToolbar setRightIcon(@NonNull int resId, @Nullable Act0 act) {
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(resId);
        mIvRight.setOnClickListener(view -> {
            if (act != null) {
                act.run();
            }
        });
        return this;
    }

    public CommonToolbar setRightText(@NonNull String title, @NonNull Act0 listener) {
        // The right text view is looked up on each call rather than in initView. The right icon is
        // hidden so the text takes its slot.
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
        mTvRight.setText(title);
        mTvRight.setOnClickListener(view -> {
            if (listener != null) {
                listener.run();
            }
        });
        return this;
    }

    /**
     * 设置 标题
     */
    public CommonToolbar setTitle(@NonNull String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return this;
    }

    /**
     * Takes a string resource id and resolves it, unlike the overload that takes text directly.
     */
    public CommonToolbar setTitle(@NonNull int title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(title));
        return this;
    }

    /**
     * Takes a colour resource id; setTitleColor takes an already resolved colour value.
     */
    public CommonToolbar setColor(int resId) {
        mTvTitle.setTextColor(getResources().getColor(resId));
        return this;
    }

    public CommonToolbar setTitleColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    /**
     * 设置 右侧图片 Url
     */
    public void setRightImgUrl(String url, @NonNull Act0 listener) {
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(v ->
                listener.run()
        );
    }

    /**
     * 设置右侧元素透明度
     */
    public void setRightAlpha(float alpha) {
        // At zero or below the icon becomes GONE and gives up its layout space, while any positive
        // value such as 0.5 keeps it visible and partly transparent.
        if (alpha <= 0f) {
            mIvRight.setVisibility(View.GONE);
        } else {
            mIvRight.setVisibility(View.VISIBLE);
        }
        mIvRight.setAlpha(alpha);
    }

    /**
     * Public and non-final, so a subclass can supply a different layout. That layout must still
     * contain iv_left, tv_title and iv_right.
     */
    public int initLayoutResId() {
        return R.layout.view_toolbar;
    }
}
