/*
 * A GridLayoutManager that sizes the RecyclerView to its content: onMeasure measures every adapter
 * item through the recycler, groups items into rows of spanCount, and adds and maxes their sizes
 * into a total content width and height. That total replaces the spec size for UNSPECIFIED and
 * caps it for AT_MOST, while EXACTLY sizes are kept. measureScrapChild writes each item's size,
 * with margins and item decorations, into the shared measuredSize array, which onMeasure reads
 * right after each call.
 */
package com.torretix.page.mine.component;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按子项内容包裹尺寸的 GridLayoutManager
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    /**
     * Reused scratch buffer as [width, height]; if measureScrapChild gets no view it still holds
     * the previous item's values.
     */
    private int[] measuredSize = new int[2];

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(@NonNull final RecyclerView.Recycler recycler, final RecyclerView.State state, final int widthSpec, final int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int spanCount = getSpanCount();
        int childHeightSize = 0;
        int rowHeight = 0;
        int childWidthSize = 0;
        int rowWidth = 0;
        // Every item is measured on every pass, so the cost grows with the item count.
        for (int i = 0; i < getItemCount(); ++i) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            // With spanCount 3, items 0 to 6 form rows {0,1,2}, {3,4,5} and {6}; in VERTICAL
            // orientation a row's items sit side by side, so widths add and the height is the
            // tallest.
            int rowPos = i % spanCount;
            if (rowPos == 0) {
                rowWidth = measuredSize[0];
                rowHeight = measuredSize[1];
            } else if (getOrientation() == VERTICAL) {
                rowWidth += measuredSize[0];
                rowHeight = Math.max(rowHeight, measuredSize[1]);
            } else {
                rowWidth = Math.max(rowWidth, measuredSize[0]);
                rowHeight += measuredSize[1];
            }
            // if current index is at the end of a row
            if (rowPos == (spanCount - 1) || i == getItemCount() - 1) {
                if (getOrientation() == VERTICAL) {
                    childWidthSize = Math.max(childWidthSize, rowWidth);
                    childHeightSize += rowHeight;
                } else {
                    childWidthSize += rowWidth;
                    childHeightSize = Math.max(childHeightSize, rowHeight);
                }
            }
        }
        switch (widthMode) {
            case View.MeasureSpec.AT_MOST:
                // For example, a limit of 500 with 220 of content gives 220.
                widthSize = Math.min(widthSize, childWidthSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                widthSize = childWidthSize;
                break;
            // EXACTLY keeps the parent's size.
            default:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.AT_MOST:
                heightSize = Math.min(heightSize, childHeightSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                heightSize = childHeightSize;
                break;
            default:
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * 此时还没被初始化 先使用scrap采集大小
     */
    private void measureScrapChild(@NonNull RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // If getViewForPosition throws, view stays null and measuredDimension is left untouched.
        View view = null;
        try {
            view = recycler.getViewForPosition(position);
        } catch (Exception e){
            // 越界问题
        }
        if (view != null) {
            RecyclerView.LayoutParams p =
                    (RecyclerView.LayoutParams) view.getLayoutParams();

            // getChildMeasureSpec combines the given spec, this manager's padding and the child's
            // layout width.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            Rect decors = new Rect();
            // Decoration insets from item decorations are added on each side.
            calculateItemDecorationsForChild(view, decors);
            measuredDimension[0] = measuredDimension[0] + decors.left;
            measuredDimension[0] = measuredDimension[0] + decors.right;
            measuredDimension[1] = measuredDimension[1] + decors.top;
            measuredDimension[1] = measuredDimension[1] + decors.bottom;
            // The measured view goes back to the recycler so layout can reuse it.
            recycler.recycleView(view);
        }
    }
}
