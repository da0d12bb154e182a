// Stand-in for com.jcodecraeer:xrecyclerview (not served): a working replacement. A RecyclerView
// that shows a pull-to-refresh header, header views, the adapter's items and a load-more footer,
// and reports refresh and load-more through a LoadingListener.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    /** Header view types are TYPE_HEADER_BASE + index. */
    private static final int TYPE_HEADER_BASE = -20000;

    private final List<View> headerViews = new ArrayList<>();
    private FrameLayout refreshHeader;
    private TextView refreshText;
    private View footView;
    private CustomFooterViewCallBack footerViewCallBack;
    private TextView defaultFooter;

    private Adapter<?> innerAdapter;
    private WrapAdapter wrapAdapter;
    private final AdapterDataObserver dataObserver = new DataObserver();

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private boolean isRefreshing = false;

    private float lastY = -1;
    private final int refreshThreshold;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshThreshold = (int) (60 * density);

        // The refresh header here is a plain FrameLayout holding one centred TextView, unlike the
        // library, whose refresh header shows an arrow, a progress indicator and the last refresh
        // time.
        refreshHeader = new FrameLayout(context);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshText = new TextView(context);
        refreshText.setGravity(Gravity.CENTER);
        refreshHeader.addView(refreshText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, refreshThreshold, Gravity.BOTTOM));

        // The default load-more footer here is a bare TextView whose text changes between loading
        // and no-more states, unlike the library's footer, which also shows a progress indicator
        // while loading.
        defaultFooter = new TextView(context);
        defaultFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        defaultFooter.setPadding(pad, pad, pad, pad);
        defaultFooter.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footView = defaultFooter;
        footView.setVisibility(View.GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) setRefreshHeaderHeight(0);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) footView.setVisibility(View.GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Adds a header view shown above the adapter's items, below the refresh header. */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** Replaces the load-more footer with the given view; the callback follows its states. */
    public void setFootView(@NonNull View view, @NonNull CustomFooterViewCallBack callBack) {
        footView = view;
        footerViewCallBack = callBack;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** The number of rows above the adapter's items: the refresh header and the header views. */
    public int getHeaders_includingRefreshCount() {
        return headerViews.size() + 1;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (footerViewCallBack != null) {
            footerViewCallBack.onLoadMoreComplete(footView);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (footerViewCallBack != null) {
            footerViewCallBack.onSetNoMore(footView, noMore);
        } else if (noMore) {
            defaultFooter.setText("没有更多了");
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    private View emptyView;

    /**
     * A view shown, with this list hidden, while the adapter holds no items. It must sit in the
     * layout to be seen.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null || innerAdapter == null) return;
        boolean empty = innerAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Ends a refresh started by pulling down. */
    public void refreshComplete() {
        isRefreshing = false;
        setRefreshHeaderHeight(0);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (innerAdapter != null) innerAdapter.unregisterAdapterDataObserver(dataObserver);
        innerAdapter = adapter;
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(dataObserver);
        wrapAdapter = new WrapAdapter();
        super.setAdapter(wrapAdapter);
        applySpanLookup(getLayoutManager());
    }

    /** Returns the adapter that was set, not the wrapper that adds the headers and footer. */
    @Nullable
    @Override
    public Adapter getAdapter() {
        return innerAdapter;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup(layout);
    }

    private void applySpanLookup(@Nullable LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager) || wrapAdapter == null) return;
        final GridLayoutManager grid = (GridLayoutManager) layout;
        final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
        if (original instanceof FullSpanLookup) return;
        grid.setSpanSizeLookup(new FullSpanLookup(grid, original));
    }

    private final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup original;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup original) {
            this.grid = grid;
            this.original = original;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter == null || wrapAdapter.isDecoration(position)) return grid.getSpanCount();
            return original.getSpanSize(position - getHeaders_includingRefreshCount());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || isLoadingData || isNoMore || isRefreshing || wrapAdapter == null) {
            return;
        }
        int lastVisible = findLastVisibleItemPosition();
        // The footer is the last row; load more once the last item or the footer is in view.
        if (lastVisible >= wrapAdapter.getItemCount() - 2 && innerAdapter.getItemCount() > 0) {
            isLoadingData = true;
            if (footerViewCallBack != null) {
                footerViewCallBack.onLoadingMore(footView);
            } else {
                defaultFooter.setText("正在加载...");
                footView.setVisibility(View.VISIBLE);
            }
            loadingListener.onLoadMore();
        }
    }

    private int findLastVisibleItemPosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) max = Math.max(max, p);
            return max;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || loadingListener == null || isRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = e.getRawY();
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && (deltaY > 0 || refreshHeader.getHeight() > 0)) {
                    // Half the finger's travel goes to the header, so the pull feels resistant.
                    setRefreshHeaderHeight(Math.max(0, refreshHeaderHeight() + (int) (deltaY / 2)));
                    refreshText.setText(refreshHeaderHeight() >= refreshThreshold ? "释放立即刷新" : "下拉刷新");
                    if (refreshHeaderHeight() > 0) return false;
                }
                break;
            default:
                lastY = -1;
                if (isOnTop() && refreshHeaderHeight() >= refreshThreshold) {
                    isRefreshing = true;
                    setRefreshHeaderHeight(refreshThreshold);
                    refreshText.setText("正在刷新...");
                    loadingListener.onRefresh();
                    return super.onTouchEvent(e);
                }
                setRefreshHeaderHeight(0);
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isOnTop() {
        return !canScrollVertically(-1);
    }

    private int refreshHeaderHeight() {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        return lp == null ? 0 : Math.max(lp.height, 0);
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
    }

    private static final class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {

        boolean isDecoration(int position) {
            return position < getHeaders_includingRefreshCount() || isFooter(position);
        }

        private boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return getHeaders_includingRefreshCount() + innerAdapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position < getHeaders_includingRefreshCount()) return TYPE_HEADER_BASE + position - 1;
            if (isFooter(position)) return TYPE_FOOTER;
            return innerAdapter.getItemViewType(position - getHeaders_includingRefreshCount());
        }

        @Override
        public long getItemId(int position) {
            if (isDecoration(position)) return NO_ID;
            return innerAdapter.getItemId(position - getHeaders_includingRefreshCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(detach(refreshHeader));
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(detach(footView));
            int headerIndex = viewType - TYPE_HEADER_BASE;
            if (headerIndex >= 0 && headerIndex < headerViews.size()) {
                return new SimpleViewHolder(detach(headerViews.get(headerIndex)));
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isDecoration(position)) return;
            ((Adapter) innerAdapter).onBindViewHolder(holder, position - getHeaders_includingRefreshCount());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isDecoration(position)) return;
            ((Adapter) innerAdapter).onBindViewHolder(holder, position - getHeaders_includingRefreshCount(), payloads);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            ((Adapter) innerAdapter).onViewAttachedToWindow(holder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) return;
            ((Adapter) innerAdapter).onViewDetachedFromWindow(holder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) return;
            ((Adapter) innerAdapter).onViewRecycled(holder);
        }
    }

    /**
     * Passes the inner adapter's changes on to the wrapper unchanged; callers add
     * getHeaders_includingRefreshCount() to positions themselves.
     */
    private final class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter != null) wrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }
}
