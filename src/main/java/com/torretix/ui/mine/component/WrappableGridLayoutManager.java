/*
 * GridLayoutManager that measures every adapter item in onMeasure so a RecyclerView can size
 * itself to its content. Items are grouped into rows of spanCount. In vertical orientation, the
 * widths in a row add up, the tallest item sets the row height, and finished rows stack.
 * Horizontal orientation swaps these two roles. The total is then clamped by the parent's measure
 * specs. measuredSize is a reusable buffer that measureScrapChild fills with one item's size.
 */
package com.torretix.ui.mine.component;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrappableGridLayoutManager extends GridLayoutManager {

    /**
     * Index 0 holds the width and index 1 the height of the item measured last, including its
     * margins and decoration insets. The same array is reused for every item.
     */
    private int[] measuredSize = new int[2];

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int spanCount = getSpanCount();
        // cachedWidth and cachedHeight accumulate the current row and restart at each row's first
        // item. For example, vertical, spanCount 2, three items of 100×50: the first row reaches
        // 200×50, the lone third item closes a row of 100×50, and the result is width
        // max(200,100)=200, height 50+50=100.
        for (int i = 0, cachedHeight = 0, cachedWidth = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSize);

            if (i % spanCount == 0) {
                cachedWidth = measuredSize[0];
                cachedHeight = measuredSize[1];
            } else {
                if (getOrientation() == VERTICAL) {
                    cachedWidth += measuredSize[0];
                    cachedHeight = Math.max(cachedHeight, measuredSize[1]);
                } else {
                    cachedWidth = Math.max(cachedWidth, measuredSize[0]);
                    cachedHeight += measuredSize[1];
                }
            }
            // A row is closed at its last span or at the final item, so a partly filled last row
            // is still counted.
            if (i % spanCount == spanCount - 1 || i == getItemCount() - 1) {
                if (getOrientation() == VERTICAL) {
                    width = Math.max(width, cachedWidth);
                    height += cachedHeight;
                } else {
                    width += cachedWidth;
                    height = Math.max(height, cachedHeight);
                }
            }
        }
        // EXACTLY takes the parent's size outright, AT_MOST caps the summed size at it, and
        // UNSPECIFIED keeps the sum.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(widthSize, width);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
            default:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(heightSize, height);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
            default:
                break;
        }
        // With no items, width and height stay 0 unless a mode is EXACTLY.
        setMeasuredDimension(width, height);
    }

    /**
     * Takes the view for position from the recycler and measures it against the given specs, minus
     * this manager's padding and according to its layout params. It then writes the measured size
     * plus margins and decoration insets into measuredDimension, and hands the view back to the
     * recycler.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        View view = null;
        try {
            // An exception from getViewForPosition is dropped. view then stays null and
            // measuredDimension keeps its earlier values.
            view = recycler.getViewForPosition(position);
        } catch (Exception e) {
        }
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            Rect decorInsets = new Rect();
            // The insets from the RecyclerView's item decorations are added so the total matches
            // the space each item takes on screen.
            calculateItemDecorationsForChild(view, decorInsets);
            measuredDimension[0] += decorInsets.left;
            measuredDimension[0] += decorInsets.right;
            measuredDimension[1] += decorInsets.top;
            measuredDimension[1] += decorInsets.bottom;
            // Returns the view to the recycler so the following layout pass can reuse it rather
            // than create a new one.
            recycler.recycleView(view);
        }
    }
}
