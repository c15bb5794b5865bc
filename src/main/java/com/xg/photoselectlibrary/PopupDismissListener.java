/*
 * When the popup window is dismissed, hides the activity's shade view and resets the title's
 * right-side compound drawable to icon_toplist_down.
 */
package com.xg.photoselectlibrary;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{

	final PhotoSingleSelectActivity activity;

	PopupDismissListener(PhotoSingleSelectActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		activity.shadeView.setVisibility(View.GONE);
		// Only the right slot gets a drawable; the nulls clear the left, top and bottom slots.
		activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
				.getDrawable(com.xg.photoselectlibrary.DrawableRes.icon_toplist_down), null);
	}

}
