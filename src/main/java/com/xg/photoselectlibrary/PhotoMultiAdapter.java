/*
 * Shows the multi-select activity's photoList as a grid, reading that list on each call, so the
 * activity owns the data and must call notifyDataSetChanged after changing it. getView inflates
 * and sizes a cell once and caches its views in a MultiViewHolder tag. Each bind then reloads the
 * thumbnail, draws the selected or unselected state, and attaches new listeners:
 * SelectStatusClickListener on the status corner and MultiPhotoClickListener on the whole cell.
 */
package com.xg.photoselectlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xg.photoselectlibrary.inner.PhotoBean;

/**
 * 多选适配器
 *
 */
class PhotoMultiAdapter extends BaseAdapter
{

	final PhotoMultiSelectActivity activity;
	ImageLoader imageLoader;

	PhotoMultiAdapter(PhotoMultiSelectActivity activity)
	{
		this.activity = activity;
		imageLoader = new ImageLoader(this.activity.context);
	}

	@Override
	public int getCount()
	{
		return activity.photoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.photoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position serves as the ID, so IDs describe slots, not photos, and change when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final MultiViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity.context).inflate(com.xg.photoselectlibrary.LayoutRes.album_photo_item, parent, false);
			holder = new MultiViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(com.xg.photoselectlibrary.IdRes.img_photo);
			holder.background = convertView.findViewById(com.xg.photoselectlibrary.IdRes.view_bg);
			holder.statusLayout = (RelativeLayout) convertView.findViewById(com.xg.photoselectlibrary.IdRes.relative_status);
			holder.statusImage = (ImageView) convertView.findViewById(com.xg.photoselectlibrary.IdRes.img_status);
			// three columns with 12dp of total spacing
			int d = (activity.getScreenWidth() - activity.dp2px(activity.context, 12)) / 3;
			// One params object serves both views so the overlay covers the thumbnail exactly.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(d, d);
			holder.image.setLayoutParams(params);
			holder.background.setLayoutParams(params);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MultiViewHolder) convertView.getTag();
		}

		final PhotoBean bean = activity.photoList.get(position);
		// Clearing first keeps a recycled cell from showing its previous photo while the loader
		// fetches the new one.
		holder.image.setImageBitmap(null);
		imageLoader.loadImage(bean.getPath(), holder.image);
		final View background = holder.background;
		final ImageView status = holder.statusImage;
		boolean selected = bean.isSelected();
		if (selected)
		{
			status.setImageResource(com.xg.photoselectlibrary.DrawableRes.select);
			background.setVisibility(View.VISIBLE);
		}
		else
		{
			status.setImageResource(com.xg.photoselectlibrary.DrawableRes.unselect);
			background.setVisibility(View.GONE);
		}
		// The listener gets the selected state read during this bind, so a new listener is made
		// each time to keep it in step with the bean.
		holder.statusLayout.setOnClickListener(new SelectStatusClickListener(this, selected, background, status, bean));

		convertView.setOnClickListener(new MultiPhotoClickListener(this, bean));
		return convertView;
	}
}
