/*
 * Binds decoration offers into recycler rows: name, a starting price with the "起" suffix, scope,
 * description and a remotely loaded picture. Every string goes through nullToEmpty, so a missing
 * value shows as blank text and a missing price shows only the suffix.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.Decoration;
import com.kakao.util.StringUtils;

public class DecorationAdapter extends BaseRecyclerAdapter<Decoration> {

	public DecorationAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public void convert(CommonViewHolder holder, Decoration decoration) {
		holder.setText(R.id.tv_name, StringUtils.nullToEmpty(decoration.getDecorateName()));
		// For example, price "5000" is shown as "5000起".
		holder.setText(R.id.tv_decoratePrice, StringUtils.nullToEmpty(decoration.getDecoratePrice()) + "起");
		holder.setText(R.id.tv_scope, StringUtils.nullToEmpty(decoration.getDecorateScope()));
		holder.setText(R.id.tv_decorateDescribe, StringUtils.nullToEmpty(decoration.getDecorateDescribe()));
		ImageView ivDecoration = (ImageView) holder.getView(R.id.iv_decoratePic);
		// ImageLoader gets an empty string instead of null when there is no image URL.
		ImageLoader.loadImage(StringUtils.nullToEmpty(decoration.getDecorateImageUrl()), ivDecoration);
	}
}
