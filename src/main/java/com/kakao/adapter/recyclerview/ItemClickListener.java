/*
 * Click handler for a whole item view. It first reports the click to VdsAgent, then, if the
 * adapter has an item click listener, passes it the parent, the clicked view, the item at the
 * holder's current position and that position.
 */
package com.kakao.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.adapter.CommonViewHolder;

class ItemClickListener implements View.OnClickListener {
	final BaseRecyclerAdapter adapter;
	final CommonViewHolder holder;
	final ViewGroup parent;

	ItemClickListener(BaseRecyclerAdapter adapter, CommonViewHolder holder, ViewGroup parent) {
		this.adapter = adapter;
		this.holder = holder;
		this.parent = parent;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this,view);
		if (adapter.itemClickListener != null) {
			int position = holder.getItemPosition();
			adapter.itemClickListener.onItemClick(parent, view, adapter.data.get(position), position);
		}
	}
}
