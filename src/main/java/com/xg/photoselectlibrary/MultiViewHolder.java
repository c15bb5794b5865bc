/*
 * Caches the image, overlay, status layout and status icon of one multi-select grid cell, kept as
 * the view tag so a recycled cell skips findViewById.
 */
package com.xg.photoselectlibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * viewholder
 *
 */
class MultiViewHolder
{

	ImageView image;
	View background;
	RelativeLayout statusLayout;
	ImageView statusImage;
    final PhotoMultiAdapter adapter;

	MultiViewHolder(PhotoMultiAdapter adapter)
	{
        this.adapter = adapter;
	}
}
