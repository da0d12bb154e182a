/*
 * Tile for one work item. It inflates item_work_flex and exposes its image, favourite icon,
 * favourite count, time and recommend views as public fields. onMeasure derives the tile's height
 * from the width it is given.
 */
package com.torretix.ui.mine.component;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.util.DensityUtils;

/**
 * desc : 我的作品项 view
 */
public class WorkView extends ConstraintLayout {

    public ImageView imgContent;
    public ImageView imgFavor;
    public TextView tvFavorCount;
    public TextView tvTime;
    public TextView tvRecommend;

    public WorkView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_work_flex, this, true);
        // The width fills the parent. The height of 0 is only a starting value, because onMeasure
        // sets the real height from the width.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // 4 dp of padding on the left and right and 8 dp at the bottom. Clipping is turned off so
        // children can draw into the padding and past the bounds.
        setPadding((int) DensityUtils.dp2px(context, 4), 0, (int) DensityUtils.dp2px(context, 4), (int) DensityUtils.dp2px(context, 8));
        setClipChildren(false);
        setClipToPadding(false);

        tvRecommend = findViewById(R.id.tvRecommend);
        tvTime = findViewById(R.id.tvTime);
        imgFavor = findViewById(R.id.imgFavor);
        tvFavorCount = findViewById(R.id.tvFavorCount);
        imgContent = findViewById(R.id.imgContent);
    }

    /**
     * Ratio of height to width used by onMeasure.
     */
    private static final double SECRET_RADIO = 1.32;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is rebuilt as the width times 1.32, truncated to int, keeping the
        // parent's height mode. For example, a width of 300 px gives a height size of 396 px.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        (int) (MeasureSpec.getSize(widthMeasureSpec) * SECRET_RADIO),
                        MeasureSpec.getMode(heightMeasureSpec)
                )
        );
    }
}
