/*
 * Fills the home-screen entrance grid. Every cell is forced to the width and height given at
 * construction, then shows a title and an icon taken from resource ids carried by each
 * HomeEntrance item.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.HomeEntrance;

import java.util.List;

public class HomeEntranceAdapter extends BaseRecyclerAdapter<HomeEntrance> {

	private int itemWidth;
	private int itemHeight;
	
	/**
	 * itemWidth and itemHeight are in pixels, because they go straight into LayoutParams. They are
	 * applied on every bind, so all cells get this size whatever the XML says.
	 */
	public HomeEntranceAdapter(Context context, int layoutId, List<HomeEntrance> list, int itemWidth, int itemHeight) {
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
		// Setting the params again makes the container request a new layout at the changed size.
		lay.setLayoutParams(params);
		
		TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
		// getStrRes is passed to setText as a string resource id, not as literal text.
		tvTitle.setText(item.getStrRes());
		
		holder.setImageResource(R.id.iv_icon, item.getImgRes());
	}
}
