/*
 * Provides a toolbar view that inflates a layout with left icon, title and right icon slots into
 * itself. Chainable setters show those slots, set text or color, and attach click callbacks. The
 * constructor assigns the inflater before inflating, and onMeasure keeps the height at least the
 * theme's action bar size.
 */
package com.torretix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;

import hx.infrastructure.android.view.BoundsViewOutlineProvider;

public class CommonToolbar extends FrameLayout {

    private final LayoutInflater mLayoutInflater;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private TextView mTvLeft;
    private TextView mTvRight;

    /**
     * The outline provider is set only if a background already exists when the super constructor
     * returns, as with one declared in XML. mLayoutInflater must be assigned before initView uses
     * it.
     */
    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getBackground() != null) {
                setOutlineProvider(BoundsViewOutlineProvider.Companion.getDefault());
            }
        }
        mLayoutInflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Raises the measured height to the theme's actionBarSize. If that resolves to 168 px and the
     * children measure 120 px, the height becomes 168. A taller measure is kept, and an unset
     * attribute yields 0, which leaves the height unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                new int[]{R.attr.actionBarSize});
        int actionBarHeight = styledAttributes.getDimensionPixelSize(0, 0);
        styledAttributes.recycle();
        if (getMeasuredHeight() < actionBarHeight) {
            setMeasuredDimension(getMeasuredWidth(), actionBarHeight);
        }
    }

    /**
     * With attachToRoot true, inflate returns this toolbar itself. The layout must define iv_left,
     * tv_title and iv_right, or later setters hit a NullPointerException.
     */
    private void initView() {
        final View inflate = mLayoutInflater.inflate(initLayoutResId(), this, true);
        mIvLeft = inflate.findViewById(R.id.iv_left);
        mTvTitle = inflate.findViewById(R.id.tv_title);
        mIvRight = inflate.findViewById(R.id.iv_right);
    }

    public CommonToolbar setLeftIcon(int resId, final Func leftFunc) {
        mIvLeft.setVisibility(VISIBLE);
        mIvLeft.setImageResource(resId);
        mIvLeft.setOnClickListener(view -> {
            if (leftFunc != null)
                leftFunc.invoke();
        });
        return this;
    }

    public CommonToolbar setLeftIcon(final Func leftFunc) {
        mIvLeft.setVisibility(VISIBLE);
        mIvLeft.setOnClickListener(view -> {
            if (leftFunc != null)
                leftFunc.invoke();
        });
        return this;
    }

    public CommonToolbar setRightIcon(int resId, final Func rightFunc) {
        mIvRight.setVisibility(VISIBLE);
        mIvRight.setImageResource(resId);
        mIvRight.setOnClickListener(view -> {
            if (rightFunc != null)
                rightFunc.invoke();
        });
        return this;
    }

    /**
     * tv_right is looked up here rather than in initView, and the right icon is hidden so only the
     * text shows.
     */
    public CommonToolbar setRightText(String right, final Func rightFunc) {
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setVisibility(VISIBLE);
        mIvRight.setVisibility(GONE);
        mTvRight.setText(right);
        mTvRight.setOnClickListener(view -> {
            if (rightFunc != null)
                rightFunc.invoke();
        });
        return this;
    }

    public CommonToolbar setTitle(String title) {
        mTvTitle.setVisibility(VISIBLE);
        mTvTitle.setText(title);
        return this;
    }

    public CommonToolbar setTitle(int resId) {
        mTvTitle.setVisibility(VISIBLE);
        mTvTitle.setText(getResources().getString(resId));
        return this;
    }

    /**
     * Takes a color resource id, unlike setTitleColor, which takes a resolved color value.
     */
    public CommonToolbar setColor(int resId) {
        mTvTitle.setTextColor(getResources().getColor(resId));
        return this;
    }

    public CommonToolbar setTitleColor(int titleColor) {
        mTvTitle.setTextColor(titleColor);
        return this;
    }

    /**
     * Called from the constructor, so a subclass override runs before the subclass's own fields
     * are initialized and must not depend on them.
     */
    public int initLayoutResId() {
        return R.layout.view_toolbar;
    }

    /**
     * The click handler calls rightFunc directly, so it must be non-null; this setter does not
     * return the toolbar for chaining.
     */
    public void setRightImgUrl(String url, Func rightFunc) {
        mIvRight.setVisibility(VISIBLE);
        mIvRight.setOnClickListener(view ->{
            rightFunc.invoke();
        });
    }

    /**
     * Alpha 0 or below hides the right icon with GONE; for example, 0.4 shows it at 40 percent
     * opacity.
     */
    public void setRightAlpha(float alpha) {
        if (alpha <= 0) {
            mIvRight.setVisibility(GONE);
        } else {
            mIvRight.setVisibility(VISIBLE);
        }
        mIvRight.setAlpha(alpha);
    }

    public interface Func {
        void invoke();
    }
}
