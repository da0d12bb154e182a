/*
 * RecyclerView meant to sit inside a UnionParentScrollView and share vertical nested scrolling
 * with it. bind stores the parent, and each nested scroll start caches how far that parent can
 * scroll. During nested scrolling, negative dy is not offered to the parent before this list
 * scrolls, and positive leftover dy after the list has scrolled is not passed on, so those deltas
 * stay with the list. A flag is cleared on each ACTION_DOWN and set once a nested scroll is
 * dispatched. isScrollOnTop and getScrollYDistance read position only from a LinearLayoutManager.
 */
package com.torretix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UnionChildRecyclerView extends RecyclerView {

    private UnionParentScrollView unionParent = null;
    private int unionParentMaxScrollY = 0;
    private boolean beingDragged = false;

    public UnionChildRecyclerView(@NonNull Context context) {
        super(context);
    }

    public UnionChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnionChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(UnionParentScrollView parent) {
        unionParent = parent;
    }

    /**
     * True only when a LinearLayoutManager shows position 0 first and its top edge sits exactly at
     * its top decoration plus top margin; for example, decoration 0 and margin 16 need top 16.
     * Other layout managers or an empty list give false.
     */
    public boolean isScrollOnTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return false;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
            return false;
        }

        View firstItem = linearLayoutManager.findViewByPosition(0);
        if (firstItem == null) {
            return false;
        }

        int firstItemTop = firstItem.getTop();
        int paddingTop = layoutManager.getTopDecorationHeight(firstItem) + ((LayoutParams) firstItem.getLayoutParams()).topMargin;
        return firstItemTop == paddingTop;
    }

    /**
     * 弃用，直接使用computeVerticalScrollOffset() 即可
     */
    @Deprecated
    public int getScrollYDistance() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return 0;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        if (position == NO_POSITION) {
            return 0;
        }

        View firstVisibleChildView = linearLayoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            return 0;
        }

        int itemHeight = firstVisibleChildView.getHeight();
        // Exact only when every item has the first visible item's height: position 3, height 200
        // and top -50 give 600 + 50 = 650.
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            beingDragged = false;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        if (unionParent != null) {
            // Range minus extent is the parent's furthest scroll: range 3000 and extent 1800 give
            // 1200.
            unionParentMaxScrollY = unionParent.computeVerticalScrollRange() - unionParent.computeVerticalScrollExtent();
        }
        return super.startNestedScroll(axes, type);
    }

    /**
     * 当isScrollContainer()为true的View嵌套时,子View会独享嵌套滚动的消耗权,判断是否可嵌套滚动只看子View能否可嵌套滚动,父View根本不在嵌套滚动体系内
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        // Zeroed first so callers read no consumption even when the early return below skips
        // super.
        if (consumed != null) {
            consumed[0] = 0;
            consumed[1] = 0;
        }

        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }

        // Negative dy scrolls content toward its top; returning false lets this list take it
        // before any nested parent does.
        if (dy < 0) {
            return false;
        }

        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        beingDragged = true;
        if (dyUnconsumed > 0) {
            //不要响应此事件,向上滑动交给parent,防止滑动产生惯性后向子View传递积压的dy
            return false;
        }
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }
}
