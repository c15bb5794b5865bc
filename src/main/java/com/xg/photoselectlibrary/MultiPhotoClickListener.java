/*
 * Opens the big-photo viewer for one cell of the multi-select grid, passing a one-element list
 * with that photo's path and a start index of 0.
 */
package com.xg.photoselectlibrary;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.ArrayList;

class MultiPhotoClickListener implements View.OnClickListener
{

	final PhotoBean bean;
	final PhotoMultiAdapter adapter;

	MultiPhotoClickListener(PhotoMultiAdapter adapter, PhotoBean bean)
	{
		this.adapter = adapter;
		this.bean = bean;
	}


	@Override
	@Instrumented
	public void onClick(View arg0)
	{
		VdsAgent.onClick(this, arg0);
		ArrayList<String> list = new ArrayList<String>();
		// The list holds just this photo, so 0 is its one valid index.
		list.add(bean.getPath());
		BrowserBigPhotoActivity.start(adapter.activity.context, 0, list);
	}

}
