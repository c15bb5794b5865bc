/*
 * Supplies the rows of the album popup from a list of AlbumBean, one row per album in list order,
 * each showing a cover and the album's name with its photo count.
 */
package com.xg.photoselectlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xg.photoselectlibrary.inner.AlbumBean;

import java.util.List;

/**
 * 相册列表：封面为相册的第一张照片，名称后带照片数
 *
 */
class AlbumListAdapter extends BaseAdapter
{

	final PhotoSingleSelectActivity activity;
	final List<AlbumBean> albums;
	ImageLoader imageLoader;

	AlbumListAdapter(PhotoSingleSelectActivity activity, List<AlbumBean> albums)
	{
		this.activity = activity;
		this.albums = albums;
		imageLoader = new ImageLoader(activity.context);
	}

	@Override
	public int getCount()
	{
		return albums.size();
	}

	@Override
	public Object getItem(int position)
	{
		return albums.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Rows are recycled: a row is inflated only when there is none to reuse, and every
			// field of a reused row is overwritten below.
			convertView = LayoutInflater.from(activity.context).inflate(LayoutRes.album_list_item, parent, false);
		}
		ImageView thumbnail = (ImageView) convertView.findViewById(IdRes.img_thumbnail);
		TextView name = (TextView) convertView.findViewById(IdRes.tv_album_name);
		AlbumBean album = albums.get(position);
		// For example "Camera(12)".
		name.setText(album.getName() + "(" + album.getPhotos().size() + ")");
		// Clears a cover that a recycled row kept from another album, so an album with no photos
		// shows no image; otherwise its first photo, the newest one, is loaded.
		thumbnail.setImageBitmap(null);
		if (album.getPhotos().size() > 0)
		{
			imageLoader.loadImage(album.getPhotos().get(0).getPath(), thumbnail);
		}
		return convertView;
	}
}
