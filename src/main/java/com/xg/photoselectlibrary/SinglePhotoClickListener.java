/*
 * Handles a tap on a single-select thumbnail. Depending on the activity's needClip flag, it either
 * returns the photo's path at once or sends the path to ClipImageActivity.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.inner.PhotoBean;

class SinglePhotoClickListener implements View.OnClickListener
{

	final PhotoBean bean;
	final SinglePhotoAdapter adapter;
	
	SinglePhotoClickListener(SinglePhotoAdapter adapter,PhotoBean bean)
	{
		this.adapter = adapter;
		this.bean = bean;
	}


	@Override
	@Instrumented
	public void onClick(View arg0)
	{
		VdsAgent.onClick(this, arg0);
		// Without clipping, the path goes back under the "photoPath" extra with RESULT_OK and the
		// picker closes with the pop_window_out animation.
		if (!adapter.activity.needClip)
		{
			Intent intent = new Intent();
			intent.putExtra("photoPath", bean.getPath());
			adapter.activity.setResult(Activity.RESULT_OK, intent);
			adapter.activity.finish();
			adapter.activity.overridePendingTransition(com.xg.photoselectlibrary.AnimRes.empty_anim, com.xg.photoselectlibrary.AnimRes.pop_window_out);
		}
		else
		{
			// With clipping, the picker stays open and starts the clip screen with the same
			// "photoPath" extra and request code 100, so the result arrives in the context
			// activity's onActivityResult.
			Intent intent = new Intent(adapter.activity.context, ClipImageActivity.class);
			intent.putExtra("photoPath", bean.getPath());
			adapter.activity.context.startActivityForResult(intent, 100);
			adapter.activity.context.overridePendingTransition(com.xg.photoselectlibrary.AnimRes.pop_window_in, com.xg.photoselectlibrary.AnimRes.empty_anim);
		}
	}

}
