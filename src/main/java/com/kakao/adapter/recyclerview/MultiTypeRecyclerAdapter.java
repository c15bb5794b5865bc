/*
 * Adapter whose rows may use different layouts. The provider gives each position a view type,
 * RecyclerView passes that type to createHolder, and createHolder asks the provider which layout
 * to inflate.
 */
package com.kakao.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.kakao.adapter.CommonViewHolder;

import java.util.List;

public abstract class MultiTypeRecyclerAdapter<T> extends
		BaseRecyclerAdapter<T> {
	protected ItemTypeProvider<T> typeProvider;

	public MultiTypeRecyclerAdapter(Context context, List<T> data,
			ItemTypeProvider<T> typeProvider) {
		// Layouts come from typeProvider per view type, so the single layoutId is set to -1.
		super(context, -1, data);
		this.typeProvider = typeProvider;
	}

	@Override
	public int getItemViewType(int position) {
		return typeProvider.getViewType(position, data.get(position));
	}

	@Override
	public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
		// For example, a provider that maps type 0 to a text row and type 1 to an image row gets
		// each holder inflated from the matching layout.
		int layoutId = typeProvider.getLayoutId(viewType);
		CommonViewHolder holder = CommonViewHolder.create(context, null,
				parent, layoutId, -1);
		bindListeners(parent, holder, viewType);
		return holder;
	}
}
