/*
 * Handles a tap in the album popup: it records the tapped album as the selected one, announces the
 * switch as a local "change_album" broadcast and closes the popup.
 */
package com.xg.photoselectlibrary;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.inner.AlbumManager;

/**
 * 选择相册：记下选中的相册并广播 change_album，由 AlbumChangeReceiver 刷新照片
 *
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener
{

	final PhotoSingleSelectActivity activity;

	AlbumItemClickListener(PhotoSingleSelectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The popup's list is built over AlbumManager.getAlbums(), so the row position is the
		// album's index there; it is stored before the broadcast so a receiver reads the new
		// album.
		AlbumManager.setSelectedAlbum(position);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("change_album"));
		activity.albumPopup.dismiss();
	}

}
