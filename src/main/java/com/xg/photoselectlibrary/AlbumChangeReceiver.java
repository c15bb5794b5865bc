/*
 * Reloads the single-select screen when a "change_album" broadcast arrives, taking the album now
 * selected in AlbumManager, retitling the screen and refilling the activity's photo list.
 */
package com.xg.photoselectlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumChangeReceiver extends BroadcastReceiver
{

	final PhotoSingleSelectActivity activity;


	AlbumChangeReceiver(PhotoSingleSelectActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("change_album".equals(intent.getAction()))
		{
			activity.currentAlbum = com.xg.photoselectlibrary.inner.AlbumManager.getSelectedAlbum();
			activity.titleView.setText(activity.currentAlbum.getName());
			// Clearing and refilling keeps the same list instance the adapter reads, so
			// notifyDataSetChanged shows the new album's photos.
			activity.photoList.clear();
			activity.photoList.addAll(activity.currentAlbum.getPhotos());
			activity.photoAdapter.notifyDataSetChanged();
		}

	}

}
