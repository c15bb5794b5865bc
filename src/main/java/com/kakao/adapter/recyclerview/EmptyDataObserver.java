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
}
