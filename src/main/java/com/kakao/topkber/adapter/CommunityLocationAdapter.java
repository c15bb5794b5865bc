/*
 * Shows community search results with the current keyword highlighted in both the name and the
 * address. setKeyword only stores the keyword, so rows pick up a new keyword only when they are
 * bound again.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.kakao.adapter.CommonViewHolder;
import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.CommunityLocation;
import com.kakao.util.StringUtils;

public class CommunityLocationAdapter extends BaseRecyclerAdapter<CommunityLocation> {

	private String keyword;
	
	public CommunityLocationAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	public void convert(CommonViewHolder holder, CommunityLocation data) {
		// A null keyword is replaced with an empty string, so highlight never receives null.
		if (null == keyword) {
			keyword = "";
		}
		TextView tvName = (TextView) holder.getView(R.id.tv_name);
		TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
		// Name and address use the same opaque highlight colour, and null fields are blanked
		// before highlighting.
		tvName.setText(StringUtils.highlight(StringUtils.nullToEmpty(data.getName()), keyword, Color.argb(0xff, 0x24, 0xba, 0xb3)));
		tvAddress.setText(StringUtils.highlight(StringUtils.nullToEmpty(data.getAddress()), keyword, Color.argb(0xff, 0x24, 0xba, 0xb3)));
	}
}
