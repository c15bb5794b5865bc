/*
 * Toggles one photo's selection in a multi-select grid row: the new state goes into the PhotoBean,
 * which PhotoMultiSelectActivity scans on OK, and into this row's own mark and shade.
 */
package com.xg.photoselectlibrary;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.inner.PhotoBean;

/**
 * 多选时点击选中区：切换照片的选中状态，并更新该行的勾选图标和遮罩
 *
 */
class SelectStatusClickListener implements View.OnClickListener
{

	final PhotoMultiAdapter adapter;
	/**
	 * Starts as the state the row was bound with and flips on every click, so repeated clicks on
	 * the same row keep toggling until the row is bound again.
	 */
	boolean selected;
	final View background;
	final ImageView status;
	final PhotoBean bean;

	SelectStatusClickListener(PhotoMultiAdapter adapter, boolean selected, View background, ImageView status, PhotoBean bean)
	{
		this.adapter = adapter;
		this.selected = selected;
		this.background = background;
		this.status = status;
		this.bean = bean;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		selected = !selected;
		// The bean follows every flip, so the listener's copy and the bean always agree after a
		// click.
		bean.setSelected(selected);
		if (selected)
		{
			// Only this row's views change, so no adapter refresh is needed for the new state to
			// show.
			status.setImageResource(DrawableRes.select);
			background.setVisibility(View.VISIBLE);
		}
		else
		{
			status.setImageResource(DrawableRes.unselect);
			background.setVisibility(View.GONE);
		}
	}

}
