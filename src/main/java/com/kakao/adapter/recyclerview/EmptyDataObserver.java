/*
 * Adapter observer that makes EmptyRecyclerView recompute its empty view after a full change, an
 * insert or a removal; each super call runs first, then the view reads the adapter's current item
 * count.
 */
package com.kakao.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;

class EmptyDataObserver extends RecyclerView.AdapterDataObserver {
	final EmptyRecyclerView recyclerView;

	EmptyDataObserver(EmptyRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		recyclerView.updateEmptyView();
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount) {
		super.onItemRangeInserted(positionStart, itemCount);
		recyclerView.updateEmptyView();
	}

	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount) {
		super.onItemRangeRemoved(positionStart, itemCount);
		recyclerView.updateEmptyView();
	}
}
