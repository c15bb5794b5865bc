/*
 * Builds the pages of the full-size photo pager: each page is a freshly inflated view with one
 * image loaded from the browsing activity's paths, and a tap on any image closes that activity.
 */
package com.xg.photoselectlibrary;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 大图页：每页一张图，点击关闭浏览
 *
 */
class BigPhotoPagerAdapter extends PagerAdapter implements View.OnClickListener
{

	final BrowserBigPhotoActivity activity;
	ImageLoader imageLoader;

	BigPhotoPagerAdapter(BrowserBigPhotoActivity activity)
	{
		this.activity = activity;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount()
	{
		return activity.paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself as the key object, so identity is the whole
		// test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View page = LayoutInflater.from(activity).inflate(LayoutRes.big_photo_item, container, false);
		ImageView photo = (ImageView) page.findViewById(IdRes.pv_big);
		imageLoader.loadImage(activity.paths.get(position), photo);
		photo.setOnClickListener(this);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removing the page is all the cleanup; pages are not reused, and each new position
		// inflates again.
		container.removeView((View) object);
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		activity.close();
	}
}
