/*
 * A work card inflated from item_work_flex whose height follows its width: onMeasure swaps the
 * height spec's size for the width times 1.32 while keeping the original height mode. init gives
 * it full-width layout params, 4 dp side padding and 8 dp bottom padding, turns off child and
 * padding clipping, and binds the public child views.
 */
package com.torretix.page.mine.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torretix.R;

import hx.infrastructure.android.content.ResourcesKtxKt;

/**
 * 高度为宽度的 1.32 倍
 */
public class WorkView extends ConstraintLayout {

    /**
     * For example, a width of 300 px gives a height of 396 px.
     */
    static private final double HEIGHT_TO_WIDTH_RATIO = 1.32;

    public ImageView imgContent;
    public TextView tvRecommend;
    public TextView tvTime;
    public ImageView imgFavor;
    public TextView tvFavorCount;
    public ImageView imgMore;

    public WorkView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_work_flex, this, true);

        // The height of 0 is only a starting value; the real height comes from onMeasure.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
        ));

        setPadding((int) ResourcesKtxKt.dpToPx(context, 4.0F), 0, (int) ResourcesKtxKt.dpToPx(context, 4.0F), (int) ResourcesKtxKt.dpToPx(context, 8.0F));

        // Both are off so children can draw beyond the bounds and into the padding.
        setClipChildren(false);
        setClipToPadding(false);

        tvRecommend = findViewById(R.id.tvRecommend);
        tvTime = findViewById(R.id.tvTime);
        imgFavor = findViewById(R.id.imgFavor);
        tvFavorCount = findViewById(R.id.tvFavorCount);
        imgContent = findViewById(R.id.imgContent);
        imgMore = findViewById(R.id.ivMore);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height mode is kept: with EXACTLY the height becomes width × 1.32 (250 → 330), with
        // AT_MOST that value is the cap, and with UNSPECIFIED it is only a hint.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        (int) (MeasureSpec.getSize(widthMeasureSpec) * HEIGHT_TO_WIDTH_RATIO),
                        MeasureSpec.getMode(heightMeasureSpec)
                )
        );
    }
}
