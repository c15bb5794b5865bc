/*
 * Shows a list of photo paths as a swipeable full-screen pager with a "current/total" caption;
 * start opens it on a chosen page, and tapping a photo closes it through BigPhotoPagerAdapter.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动翻页，顶部显示“当前/总数”，点图片关闭
 *
 */
public class BrowserBigPhotoActivity extends Activity implements ViewPager.OnPageChangeListener
{

	/**
	 * paths may be local files or URLs; index is the page shown first.
	 */
	public static void start(Activity activity, int index, ArrayList<String> paths)
	{
		Intent intent = new Intent(activity, BrowserBigPhotoActivity.class);
		intent.putExtra("index", index);
		intent.putStringArrayListExtra("paths", paths);
		activity.startActivity(intent);
		activity.overridePendingTransition(AnimRes.anim_for_open_big_pic, AnimRes.empty_anim);
	}

	ArrayList<String> paths;
	private TextView indicatorText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_browser_big_photo);
		// paths must be read before the adapter is set, because the adapter's getCount and its
		// pages read this field.
		paths = getIntent().getStringArrayListExtra("paths");
		int index = getIntent().getIntExtra("index", 0);

		indicatorText = (TextView) findViewById(IdRes.tv_indicator);
		ViewPager pager = (ViewPager) findViewById(IdRes.vp_content);
		pager.setAdapter(new BigPhotoPagerAdapter(this));
		pager.addOnPageChangeListener(this);
		pager.setCurrentItem(index);
		// The pager reports no page change when index is already current, as index 0 is on a new
		// pager, so the caption is set directly here.
		onPageSelected(index);
	}

	void close()
	{
		finish();
		// Called after finish so the closing animation replaces the default one.
		overridePendingTransition(AnimRes.empty_anim, AnimRes.anim_for_close_big_pic);
	}

	@Override
	public void onPageSelected(int position)
	{
		// For example "2/5" on the second of five photos.
		indicatorText.setText((position + 1) + "/" + paths.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
