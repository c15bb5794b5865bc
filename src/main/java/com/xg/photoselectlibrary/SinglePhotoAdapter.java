/*
 * Shows the single-select activity's photoList as a grid of square thumbnails, like the
 * multi-select adapter but with no selection state. A cell is inflated once and its views cached
 * in a SingleViewHolder tag. Each bind clears and reloads the image, hides the status corner and
 * attaches a SinglePhotoClickListener for that photo.
 */
package com.xg.photoselectlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xg.photoselectlibrary.inner.PhotoBean;

class SinglePhotoAdapter extends BaseAdapter
{

	final PhotoSingleSelectActivity activity;
	ImageLoader imageLoader;


	SinglePhotoAdapter(PhotoSingleSelectActivity activity)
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
		// Position doubles as the ID, so IDs are not stable when the album changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final SingleViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity.context).inflate(com.xg.photoselectlibrary.LayoutRes.album_photo_item, parent, false);
			holder = new SingleViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(com.xg.photoselectlibrary.IdRes.img_photo);
			holder.background = convertView.findViewById(com.xg.photoselectlibrary.IdRes.view_bg);
			holder.statusLayout = (RelativeLayout) convertView.findViewById(com.xg.photoselectlibrary.IdRes.relative_status);
			// three columns with 12dp of total spacing
			int d = (activity.getScreenWidth() - activity.dp2px(activity.context, 12)) / 3;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(d, d);
			holder.image.setLayoutParams(params);
			holder.background.setLayoutParams(params);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SingleViewHolder) convertView.getTag();
		}

		final PhotoBean bean = activity.photoList.get(position);
		// Clearing the bitmap stops a recycled cell from briefly showing the photo it held before.
		holder.image.setImageBitmap(null);
		imageLoader.loadImage(bean.getPath(), holder.image);
		// The shared album_photo_item layout includes the select corner, which this screen does
		// not use, so it is hidden on every bind.
		holder.statusLayout.setVisibility(View.GONE);

		convertView.setOnClickListener(new SinglePhotoClickListener(this, bean));
		return convertView;
	}
}
