/*
 * Caches the image, overlay and status layout of one single-select grid cell, kept as the view tag
 * so a recycled cell skips findViewById.
 */
package com.xg.photoselectlibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * viewholder
 *
 */
class SingleViewHolder
{

	ImageView image;
	View background;
	RelativeLayout statusLayout;
    final SinglePhotoAdapter adapter;
	
	SingleViewHolder(SinglePhotoAdapter adapter)
	{
        this.adapter = adapter;
	}
}
