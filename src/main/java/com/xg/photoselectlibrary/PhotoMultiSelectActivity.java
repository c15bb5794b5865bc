/*
 * Shows every photo of the first album, "all photos", in a grid and, when OK is tapped, returns
 * the paths whose PhotoBean is marked selected. Selection lives in the PhotoBean objects of
 * photoList, which the grid's rows toggle, so OK only has to scan the list.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumManager;
import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选照片：列出所有图片，点右上角勾选，点图片预览大图。确定后返回选中的路径列表 photoPaths。
 *
 */
public class PhotoMultiSelectActivity extends Activity implements View.OnClickListener
{

	Activity context;
	List<PhotoBean> photoList = new ArrayList<PhotoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_photo_select);
		context = this;

		findViewById(IdRes.img_back).setOnClickListener(this);
		View okButton = findViewById(IdRes.btn_ok);
		// Only this screen shows btn_ok; the single-select screen uses the same layout without
		// touching it.
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(this);

		// loadAlbums builds every PhotoBean anew, so each opening starts with nothing selected,
		// and index 0 exists even when the media store returns no photos.
		AlbumBean allPhotos = AlbumManager.loadAlbums(this).get(0);
		((TextView) findViewById(IdRes.tv_title)).setText(allPhotos.getName());
		photoList.addAll(allPhotos.getPhotos());
		GridView photoGrid = (GridView) findViewById(IdRes.gv_photo);
		photoGrid.setAdapter(new PhotoMultiAdapter(this));
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		if (v.getId() == IdRes.btn_ok)
		{
			ArrayList<String> paths = new ArrayList<String>();
			for (PhotoBean photo : photoList)
			{
				if (photo.isSelected())
				{
					paths.add(photo.getPath());
				}
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("photoPaths", paths);
			setResult(RESULT_OK, intent);
		}
		// Back ends here too without setting a result, so the caller gets the default cancelled
		// one.
		finish();
		overridePendingTransition(AnimRes.empty_anim, AnimRes.pop_window_out);
	}

	int getScreenWidth()
	{
		return getResources().getDisplayMetrics().widthPixels;
	}

	int dp2px(Context context, int dp)
	{
		// Rounds to the nearest pixel: 50 dp at density 2.75 is 137.5, and adding 0.5 then
		// truncating gives 138.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
