/*
 * RecyclerView that shows a separate empty view when it has no adapter or the adapter has no
 * items, and keeps this current by observing whichever adapter is set.
 */
package com.kakao.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {
	View emptyView;
	final RecyclerView.AdapterDataObserver emptyObserver = new EmptyDataObserver(this);
	public EmptyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	void updateEmptyView() {
		if (emptyView != null) {
			final RecyclerView.Adapter adapter = getAdapter();
			// For example, an adapter with 0 items makes the empty view VISIBLE, and one with 3
			// items makes it GONE.
			emptyView.setVisibility(adapter != null && adapter.getItemCount() > 0 ? GONE : VISIBLE);
		}
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		// The observer moves from the old adapter to the new one, so a replaced adapter no longer
		// updates this view.
		final RecyclerView.Adapter oldAdapter = getAdapter();
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(emptyObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(emptyObserver);
		}
		updateEmptyView();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		// Applied at once; passing null stops empty-view updates.
		updateEmptyView();
	}
}
