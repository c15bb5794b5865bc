/*
 * Posts a scroll-to-end task when a layout change lifts the view's bottom edge by more than a
 * third of the display height.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.view.View;

class ChangeBrokerLayoutListener implements View.OnLayoutChangeListener {

    final ChangeBrokerActivity activity;

    ChangeBrokerLayoutListener(final ChangeBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(final View v, final int left, final int top,
                               final int right, final int bottom, final int oldLeft, final
    int oldTop, final int oldRight, final int oldBottom) {

        int keyHeight = ((Activity) activity.mContext).getWindowManager().getDefaultDisplay()
                .getHeight() / 3;
        // Example: a 1920-pixel display gives 640; oldBottom 1800 and bottom 900 differ by 900, so
        // the scroll is posted. A zero on either side skips the check.
        if (oldBottom != 0 && bottom != 0 && keyHeight < (oldBottom - bottom)) {
            activity.handler.post(new ChangeBrokerScrollTask(ChangeBrokerLayoutListener.this));
        }
    }
}
