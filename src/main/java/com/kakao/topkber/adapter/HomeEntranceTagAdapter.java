/*
 * Builds the same entrance grid as HomeEntranceAdapter, with an optional tag image per cell. On
 * each bind, the cell container is forced to the constructor's pixel width and height, then the
 * title and icon are set from the item's resource ids. Finally, the tag is either shown with the
 * item's tag drawable or removed from layout.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.HomeEntrance;

import java.util.List;

/**
 * 在HomeEntranceAdapter的基础上加了tag相关的设置
 */
public class HomeEntranceTagAdapter extends BaseRecyclerAdapter<HomeEntrance> {
	private int itemWidth;
	private int itemHeight;

	/**
	 * The list is handed to the base class; the two sizes are kept for every later bind.
	 */
	public HomeEntranceTagAdapter(Context context, int layoutId, List<HomeEntrance> list, int itemWidth, int itemHeight) {
		super(context, layoutId, list);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	@Override
	public void convert(CommonViewHolder holder, HomeEntrance item) {
		LinearLayout lay = (LinearLayout) holder.getView(R.id.lay_item_tag);
		ViewGroup.LayoutParams params = lay.getLayoutParams();
		params.height = itemHeight;
		params.width = itemWidth;
		lay.setLayoutParams(params);
		
		TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
		tvTitle.setText(item.getStrRes());
		
		holder.setImageResource(R.id.iv_icon, item.getImgRes());
		
		// Both branches set the visibility, so a recycled cell never keeps a tag left over from an
		// item that showed one.
		ImageView ivTag = (ImageView) holder.getView(R.id.iv_tag);
		if (item.isShowTag()) {
			ivTag.setVisibility(View.VISIBLE);
			// The tag drawable is set as the background, so it is stretched to the ImageView's
			// bounds.
			ivTag.setBackgroundResource(item.getTagRes());
		} else {
			ivTag.setVisibility(View.GONE);
		}
	}
}
