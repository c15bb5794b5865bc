/*
 * Long-click handler for one ImagePagerAdapter page. It forwards its fixed position to the
 * adapter's listener and returns false, so the long click is not marked as consumed.
 */
package com.kakao.topkber.adapter;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
	final ImagePagerAdapter adapter;
	final int position;

	ImageLongClickListener(ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.listener.onItemLongClick(position);
		return false;
	}
}
