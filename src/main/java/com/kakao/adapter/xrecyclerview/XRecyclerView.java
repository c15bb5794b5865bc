/*
 * RecyclerView that wraps the caller's adapter in WrapAdapter, adding a RefreshHeader row on top
 * and a LoadingMoreFooter row at the bottom. While the header is attached, finger moves go to it
 * at half speed, and lifting the finger may start a refresh. When scrolling stops on the last
 * item, a load starts. An observer on the inner adapter forwards its change notices to the
 * wrapper, shifted by one for the header. The header's state and the footer's loading flag block
 * new triggers until refreshComplete or loadMoreComplete resets them.
 */
package com.kakao.adapter.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带下拉刷新和上拉加载的 RecyclerView。列表在顶部时下拉并松手触发 onRefresh；停止滚动时最后一项已露出则触发
 * onLoadMore。数据到达后由使用方调用 refreshComplete() / loadMoreComplete() 收起提示。
 */
public class XRecyclerView extends RecyclerView {
    /**
     * 系统默认大小的转圈；其他样式号用小号转圈。
     */
    public static final int SYS_PROGRESS = -1;
    /**
     * 手指移动距离与头部拉开距离之比。
     */
    private static final float DRAG_RATE = 2.0F;

    /**
     * Created once in the constructor and reached by WrapAdapter through package access; the
     * adapter shows these same instances.
     */
    final RefreshHeader refreshHeader;
    final LoadingMoreFooter loadingMoreFooter;
    /**
     * Read by WrapAdapter to decide whether the footer row exists.
     */
    boolean loadingMoreEnabled = true;
    private XRecyclerListener loadingListener;
    private WrapAdapter wrapAdapter;
    /**
     * -1 means no touch is being tracked; reset on up or cancel.
     */
    private float lastY = -1;

    /**
     * Forwards inner changes with positions moved up by one for the header row; moves fall back to
     * a full refresh.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Header and footer must exist before any adapter is set, since WrapAdapter hands them
        // out.
        refreshHeader = new RefreshHeader(context);
        loadingMoreFooter = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(XRecyclerListener listener) {
        this.loadingListener = listener;
    }

    public void setRefreshProgressStyle(int style) {
        refreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreFooter.setProgressStyle(style);
    }

    /**
     * 关闭时列表末尾不再有加载底部，也不再触发 onLoadMore。
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        // Does nothing when unchanged, which avoids a needless full rebind.
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Collapses a footer still showing when load-more is turned off.
            loadingMoreFooter.setLoading(false);
        }
        if (wrapAdapter != null) {
            // The row count changes by one, so the wrapper is refreshed in full.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新结束：头部显示“刷新完成”后收起。
     */
    public void refreshComplete() {
        // Ignored unless a refresh is running, so a stray call shows no done text.
        if (refreshHeader.getState() == RefreshHeader.STATE_REFRESHING) {
            refreshHeader.refreshComplete();
        }
    }

    /**
     * 上拉加载结束：收起加载底部，之后可再次触发 onLoadMore。
     */
    public void loadMoreComplete() {
        loadingMoreFooter.setLoading(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old inner adapter to the new one, so the old one's notices
        // stop arriving.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        // A null adapter clears the list.
        wrapAdapter = adapter == null ? null : new WrapAdapter(this, adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Goes on only when idle, with a listener, with load-more on, and with neither a load nor
        // a refresh running. The footer's loading flag is what stops repeated calls.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMoreFooter.isLoading() || refreshHeader.getState() >= RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Staggered grids report one position per span and the largest is used; other layout
            // managers never trigger loading.
            lastVisible = positions[0];
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        // 列表比一屏长、且已滚到最后一项时才加载下一页
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // The footer is shown before the callback, so a loadMoreComplete called inside
            // onLoadMore still collapses it.
            loadingMoreFooter.setLoading(true);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            // An event arriving without a tracked touch seeds lastY.
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (isOnTop()) {
                    // Divided by DRAG_RATE: a 60 px finger move grows the header by 30 px.
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    // 头部正被拉开时由头部吃掉这次移动，列表不跟着滚
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        // Returning false keeps the list itself from scrolling.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                lastY = -1;
                // A release counts only while the header is attached. onRefresh fires only when
                // releaseAction has just entered the refreshing state.
                if (isOnTop() && refreshHeader.releaseAction() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 头部在列表里（第一项可见）即视为在顶部。
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }
}
