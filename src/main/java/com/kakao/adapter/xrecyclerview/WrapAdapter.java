/*
 * Adapter that puts the refresh header at position 0 in front of the wrapped adapter. While
 * load-more is enabled, it also puts the footer at the last position. Inner positions are shifted
 * by one, and header and footer use reserved view types backed by XRecyclerView's own views.
 */
package com.kakao.adapter.xrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在使用方的 Adapter 前面加上刷新头部，允许加载更多时在后面加上加载底部。
 */
class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view types; an inner adapter returning either value would be taken for the header
     * or footer.
     */
    static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    final XRecyclerView recyclerView;
    final RecyclerView.Adapter adapter;

    WrapAdapter(XRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    private boolean hasFooter() {
        // Reads the flag on each call, so toggling it changes the count; XRecyclerView sends a
        // full change notice when it does.
        return recyclerView.loadingMoreEnabled;
    }

    boolean isHeader(int position) {
        return position == 0;
    }

    boolean isFooter(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 10 inner items with load-more on gives 12 rows: header at 0, items at 1 to 10,
        // footer at 11.
        return adapter.getItemCount() + 1 + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_REFRESH_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // Shifted back by one to the inner adapter's position.
        return adapter.getItemViewType(position - 1);
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            // Header and footer have no stable id.
            return RecyclerView.NO_ID;
        }
        return adapter.getItemId(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            // Both rows wrap the recycler's single header and footer instances, so each view
            // exists once.
            return new FixedViewHolder(recyclerView.refreshHeader);
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(recyclerView.loadingMoreFooter);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Nothing to bind; header and footer content follows their own state methods.
            return;
        }
        adapter.onBindViewHolder(holder, position - 1);
    }

    /**
     * 包住头部或底部那唯一的一个 View。
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
