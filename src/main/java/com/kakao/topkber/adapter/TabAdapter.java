/*
 * ListView adapter for sliding-menu tabs. Each row shows the item's title with its icon as a left
 * compound drawable, and a badge image that is visible only when the item asks for one. Rows reuse
 * recycled views through a TabViewHolder kept in the view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.fragment.SlidingMenuItem;

import java.util.List;

public class TabAdapter extends BaseAdapter {

	private Context context;
	private List<SlidingMenuItem> items;

	public TabAdapter(Context context, List<SlidingMenuItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the list position rather than the
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabViewHolder holder = null;
		// A new row is inflated and its holder attached only when there is no view to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tab_item,null);
			holder = new TabViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_tab_name);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.img_badge);
			convertView.setTag(holder);
		} else {
			holder = (TabViewHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).getTitle());
		Drawable drawable = context.getResources().getDrawable(items.get(position).getIconRes());
		// setCompoundDrawables needs explicit bounds; a drawable whose bounds are still empty
		// would not be drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.titleView.setCompoundDrawables(drawable, null, null, null);
		// The badge is reset to GONE before the check, so a recycled row never keeps a badge from
		// an earlier item.
		holder.badgeView.setVisibility(View.GONE);
		if (items.get(position).isShowBadge()) {
			holder.badgeView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
