/*
 * Draws a row of dot indicators, filling every dot up to and including the selected position. Each
 * setSelectedPosition call redraws the row. Rows reuse their views through a tag-stored holder.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kakao.topkber.R;

public class IndicatorAdapter extends BaseAdapter {

	private Context context;
	/**
	 * -1 means nothing selected, so every position, which is 0 or more, gets the plain dot.
	 */
	private int selectedPosition = -1;
	private Handler handler;
	private int count;

	public IndicatorAdapter(Context context, Handler handler, int count){
		this.context = context;
		this.handler = handler;
		// A negative count is clamped to 0, so the adapter then shows no dots.
		if(count<0){
			this.count = 0;
		}else{
			this.count = count;
		}
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
		// Notifying makes the list redraw every dot with the new fill.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndicatorViewHolder holder = null;
		if(convertView==null){
			// New rows store their holder as a tag so recycled rows skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.new_post_item, null);
			holder = new IndicatorViewHolder();
			holder.indicator = (ImageView) convertView.findViewById(R.id.new_post_item_iv);
			convertView.setTag(holder);
		}else{
			holder = (IndicatorViewHolder) convertView.getTag();
		}
		
		// Progress-style fill: with 4 dots and position 2 selected, dots 0–2 are filled and dot 3
		// is plain.
		if(position>selectedPosition){
			holder.indicator.setImageResource(R.mipmap.dot);
		}else{
			holder.indicator.setImageResource(R.mipmap.dot_selected);
		}
		
		return convertView;
	}

}
