/*
 * Long-click handler for a whole item view that passes the holder's current position and item to
 * the adapter's long-click listener.
 */
package com.kakao.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.kakao.adapter.CommonViewHolder;

class ItemLongClickListener implements View.OnLongClickListener {
	final BaseRecyclerAdapter adapter;
	final CommonViewHolder holder;
	final ViewGroup parent;

	ItemLongClickListener(BaseRecyclerAdapter adapter, CommonViewHolder holder, ViewGroup parent) {
		this.adapter = adapter;
		this.holder = holder;
		this.parent = parent;
	}

	@Override
	public boolean onLongClick(View view) {
		if (adapter.itemLongClickListener != null) {
			int position = holder.getItemPosition();
			return adapter.itemLongClickListener.onItemLongClick(parent, view, adapter.data.get(position), position);
		}
		// With no listener set, false leaves the long press unhandled here; otherwise the
		// listener's return value decides whether it is consumed.
		return false;
	}
}
