/*
 * Couples a vertical nested scroll container with one bound child list so that one gesture moves
 * both. On upward scrolls this view takes the distance before the child. During a drag of this
 * view, downward scrolls go to the child until it reaches its top. It also pins one tagged
 * descendant of its first child to the top once that descendant is scrolled past, drawing it again
 * over the content and shifting touches on it back to its real place. onLayout finds that view and
 * its offsets, and scrollTo and onOverScrolled then decide whether it sticks.
 */
package com.torretix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import com.torretix.page.main.home.legacy.work.StickyViewOutlineProvider;

public class UnionParentScrollView extends NestedScrollView {

    /**
     * A sticky view whose String tag also contains this text counts as changing while stuck, so
     * the strip it covers is redrawn every 16 ms.
     */
    public static String STICKY_NON_CONSTANT_FLAG = "-non-constant";
    /**
     * The first view under the first child, in depth-first order, whose String tag contains this
     * text becomes the sticky view.
     */
    public static String STICKY_TAG = "UnionParentScrollView/stick";

    private UnionChildRecyclerView unionChild = null;
    //该标记位记录当前滚动行为是否手指操作触发的
    private boolean beingDragged = false;
    private boolean scrollToFuncEnabled = true;

    /**
     * View that sticks to the top when scrolling
     */
    private View stickyView = null;
    /**
     * Set in onLayout from the sticky view's tag; it decides whether invalidateStickyViewRunnable
     * is posted when sticking begins.
     */
    private boolean isNonConstant = false;
    /**
     * Offset of stickyView in UnionParentScrollView
     */
    private int stickyViewLeftOffset = 0;
    /**
     * Sum of tops from the sticky view up to, but not including, the first child; sticking starts
     * once scrollY passes it.
     */
    private int stickyViewTopOffset = 0;
    private boolean isStickView = false;
    private StickListener stickListener = null;
    private boolean transformStickEvent = false;
    /**
     * Reposts itself every 16 ms until removed, invalidating only the top strip covered by the
     * pinned copy, so changes inside a non-constant sticky view appear in the overlay.
     */
    private final Runnable invalidateStickyViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (stickyView != null) {
                int stickyViewHeight = stickyView.getHeight();
                invalidate(0, getScrollY(), getWidth(), getScrollY() + stickyViewHeight);
            }
            postDelayed(this, 16);
        }
    };
    private final StickyViewOutlineProvider stickViewOutlineProvider = new StickyViewOutlineProvider();

    public UnionParentScrollView(Context context) {
        super(context);
    }

    public UnionParentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnionParentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(UnionChildRecyclerView unionChild) {
        this.unionChild = unionChild;
    }

    public void setStickListener(StickListener stickListener) {
        this.stickListener = stickListener;
    }

    /**
     * if 'ScrollToFuncEnabled' is false, calls to 'scrollTo' are ignored
     *
     * @return whether 'scrollTo' is enabled
     */
    public boolean getScrollToFuncEnabled() {
        return scrollToFuncEnabled;
    }

    public void setScrollToFuncEnabled(boolean scrollToFuncEnabled) {
        this.scrollToFuncEnabled = scrollToFuncEnabled;
    }

    // child focus requests scroll to the focused child only on API 28 and above
    @Override
    public void requestChildFocus(View child, View focused) {
        // Below API 28 scrollTo is held back while the focus is recorded, so focus changes do not
        // scroll this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            super.requestChildFocus(child, focused);
        } else {
            boolean enabled = scrollToFuncEnabled;
            scrollToFuncEnabled = false;
            super.requestChildFocus(child, focused);
            scrollToFuncEnabled = enabled;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A new gesture clears beingDragged, so the child-first path in dispatchNestedPreScroll
        // stays off until dispatchNestedScroll has run for this gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            beingDragged = false;
            //当单击view为stickyView时
            if (isStickView) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                //check whether the click event happen in the region of sticky view
                if (x > getPaddingLeft() && x < getWidth() - getPaddingRight() && y < stickyView.getHeight()) {
                    // Shifting y by stickyViewTopOffset minus scrollY maps the touch onto the real
                    // sticky view. For example, with scrollY 500, offset 200 and a touch at y 20,
                    // y becomes -280, and adding scrollY lands on 220, inside the tagged view.
                    transformStickEvent = true;
                    //当点击处于sticky view区域内时，需要对x，y坐标进行一次re-transform
                    ev.offsetLocation(0, (getScrollY() - stickyViewTopOffset) * -1);
                }else{
                    transformStickEvent = false;
                }
            } else {
                transformStickEvent = false;
            }
        } else {
            if (transformStickEvent) {
                //当点击处于sticky view区域内时，需要对x，y坐标进行一次re-transform
                ev.offsetLocation(0, (getScrollY() - stickyViewTopOffset) * -1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        // A downward scroll (dy < 0) during a drag goes wholly to the bound child while the child
        // is not at its top, so the list returns to its start before this view moves.
        if (beingDragged && dy < 0 && unionChild != null && !unionChild.isScrollOnTop()) {
            return hookDispatchNestedPreScroll(dy, consumed);
        } else {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        }
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        // Reset on each ACTION_DOWN; set once the gesture has produced nested scrolling.
        beingDragged = true;
        // Upward distance this view could not use, for example at its bottom, goes to the bound
        // child and is reported as consumed.
        if (dyUnconsumed > 0 && unionChild != null) {
            hookDispatchNestedScroll(dyUnconsumed, consumed);
        } else {
            super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Super first offers dy to this view's parents, and this view then scrolls by what is left
        // before the child gets any. With dy 30 and 10 taken above, this view tries 20; if it can
        // move only 12, the child is left with 8.
        if (dy > 0) {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
            int consumedY = dy - consumed[1];
            if (consumedY > 0) {
                hookOnNestedPreScroll(consumedY, consumed);
            }
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (stickyView == null) {
            return;
        }
        onScrollForStickyView();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollToFuncEnabled) {
            super.scrollTo(x, y);
            if (stickyView == null) {
                return;
            }
            onScrollForStickyView();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Kept so onEndStickingView still receives the view that was stuck after it leaves the
        // hierarchy.
        View oldStickyView = stickyView;
        stickyView = findStickView();
        if (stickyView != null) {
            isNonConstant = ((String) stickyView.getTag()).contains(STICKY_NON_CONSTANT_FLAG);
            stickyViewLeftOffset = getLeftOffsetOfRoot(stickyView);
            stickyViewTopOffset = getTopOffsetOfRoot(stickyView);
            stickyView.setOutlineProvider(stickViewOutlineProvider);    //findStickView()内已过滤，无须tag检查
            stickViewOutlineProvider.setGetVerticalOffset(() -> getScrollY() - stickyViewTopOffset);
        } else if (isStickView) {
            isStickView = false;
            removeCallbacks(invalidateStickyViewRunnable);
            if (stickListener != null) {
                stickListener.onEndStickingView(oldStickyView);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyView != null) {
            stickyView.invalidateOutline();
        }
        //叠加绘制通用布局、暂时只支持垂直模式
        if (!isStickView) {
            return;
        }
        canvas.save();
        // Draws the sticky view a second time at the visible top edge, below the top padding when
        // padding clips. x keeps the view's offset inside the first child.
        if (getClipToPadding()) {
            canvas.translate(stickyViewLeftOffset + getPaddingLeft(), getPaddingTop() + getScrollY());
        } else {
            canvas.translate(stickyViewLeftOffset + getPaddingLeft(), getScrollY());
        }
        stickyView.draw(canvas);
        canvas.restore();
    }

    private View findStickView() {
        final View topChildView = getChildAt(0);
        if (topChildView == null) {
            return null;
        }
        return innerFindStickView(topChildView);
    }

    private View innerFindStickView(final View topChild) {
        Object tag = topChild.getTag();
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            return topChild;
        }
        if (topChild instanceof ViewGroup) {
            ViewGroup childViewGroup = (ViewGroup) topChild;
            int childCount = childViewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View stickView = innerFindStickView(childViewGroup.getChildAt(i));
                if (stickView != null) {
                    return stickView;
                }
            }
        }
        return null;
    }

    private int getLeftOffsetOfRoot(View sourceChild) {
        int left = sourceChild.getLeft();
        ViewParent parent = sourceChild.getParent();
        View targetChild = getChildAt(0);
        while (parent != null && parent != targetChild) {
            left += ((View) parent).getLeft();
            parent = parent.getParent();
        }
        return left;
    }

    private int getTopOffsetOfRoot(View sourceChild) {
        int top = sourceChild.getTop();
        ViewParent parent = sourceChild.getParent();
        View targetChild = getChildAt(0);
        // Climbs the parents adding their tops and stops at the first child. For example, a view
        // at top 40 inside a container at top 160 gives 200.
        while (parent != null && parent != targetChild) {
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
        return top;
    }

    private void onScrollForStickyView() {
        boolean originStickViewState = isStickView;
        if (getClipToPadding()) {
            // With padding clipping, sticking begins once scrollY exceeds the offset; otherwise
            // the top padding must also be passed. With offset 200 and padding 16, it sticks at
            // scrollY 201 or 217 respectively.
            isStickView = getScrollY() > stickyViewTopOffset;
        } else {
            isStickView = getScrollY() > (getPaddingTop() + stickyViewTopOffset);
        }
        // isStickView changes even without a listener, but the repaint loop is posted only in this
        // branch.
        if (stickListener != null && originStickViewState != isStickView) {
            if (isStickView) {
                if (isNonConstant) {         //dynamic change for sticky view
                    post(invalidateStickyViewRunnable);
                }
                stickListener.onBeginStickingView(stickyView);
            } else {
                removeCallbacks(invalidateStickyViewRunnable);
                stickListener.onEndStickingView(stickyView);
            }
        }
    }

    private boolean hookDispatchNestedPreScroll(int dy, int[] consumed) {
        // Rechecks the caller's conditions and whether nested scrolling is enabled. The child then
        // scrolls by the full negative dy, which is reported as consumed so this view does not
        // move.
        if (!isNestedScrollingEnabled() || !beingDragged || unionChild == null || unionChild.isScrollOnTop() || dy >= 0) {
            return false;
        }
        consumed[0] = 0;
        consumed[1] = 0;
        unionChild.scrollBy(0, dy);
        consumed[1] += dy;
        if (consumed[0] != 0 || consumed[1] != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void hookDispatchNestedScroll(int dyUnconsumed, int[] consumed) {
        if (!isNestedScrollingEnabled() || unionChild == null || dyUnconsumed <= 0) {
            return;
        }
        unionChild.scrollBy(0, dyUnconsumed);
        consumed[1] += dyUnconsumed;
    }

    private void hookOnNestedPreScroll(int dyUnconsumed, int[] consumed) {
        // The distance actually moved, not the requested one, is added to consumed, so stopping at
        // the bottom leaves the rest for the nested child.
        int beforeY = getScrollY();
        scrollBy(0, dyUnconsumed);
        int consumedY = getScrollY() - beforeY;
        consumed[1] += consumedY;
    }

    public interface StickListener {
        void onBeginStickingView(View view);

        void onEndStickingView(View view);
    }

}
