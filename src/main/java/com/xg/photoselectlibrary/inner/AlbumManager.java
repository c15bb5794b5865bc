/*
 * Keeps the media store's albums in static fields that every screen shares. loadAlbums queries
 * jpeg and png images newest first and replaces the list, with "all photos" at index 0 and one
 * album per folder after it. The index chosen in the popup is kept separately and read back
 * through getSelectedAlbum.
 */
package com.xg.photoselectlibrary.inner;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取图片并按所在文件夹分成相册。第一个相册“所有图片”包含全部图片。
 *
 */
public class AlbumManager
{

	private static final String ALL_PHOTOS = "所有图片";

	private static List<AlbumBean> albums = new ArrayList<AlbumBean>();
	private static int selectedIndex = 0;

	/**
	 * 重新读取媒体库中的 jpeg/png 图片，选中“所有图片”
	 */
	public static List<AlbumBean> loadAlbums(Context context)
	{
		AlbumBean allPhotos = new AlbumBean(ALL_PHOTOS);
		// A LinkedHashMap keeps folders in order of first appearance; since rows come newest
		// first, an album's place follows its newest photo.
		Map<String, AlbumBean> buckets = new LinkedHashMap<String, AlbumBean>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[]{"image/jpeg", "image/png"},
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// The resolver returns null when the media provider is unavailable; the albums are then
		// just the empty "all photos" one.
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				// The same PhotoBean goes into "all photos" and into its folder's album, so a
				// change to it shows in both.
				PhotoBean photo = new PhotoBean(path);
				allPhotos.getPhotos().add(photo);
				AlbumBean album = buckets.get(bucket);
				if (album == null)
				{
					album = new AlbumBean(bucket);
					buckets.put(bucket, album);
				}
				album.getPhotos().add(photo);
			}
			cursor.close();
		}
		List<AlbumBean> result = new ArrayList<AlbumBean>();
		result.add(allPhotos);
		result.addAll(buckets.values());
		albums = result;
		// A fresh list can be shorter than the old one, so the index is reset; getSelectedAlbum
		// relies on it lying within the list last loaded.
		selectedIndex = 0;
		return albums;
	}

	public static List<AlbumBean> getAlbums()
	{
		return albums;
	}

	public static void setSelectedAlbum(int index)
	{
		selectedIndex = index;
	}

	public static AlbumBean getSelectedAlbum()
	{
		return albums.get(selectedIndex);
	}
}
