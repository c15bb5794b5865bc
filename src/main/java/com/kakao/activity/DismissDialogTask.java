/*
 * Runnable that hides the activity's loading dialog on the UI thread, but only while the activity
 * is alive, not finishing and has a dialog.
 */
package com.kakao.activity;

import android.annotation.TargetApi;
import android.os.Build;

class DismissDialogTask implements Runnable {
    final BaseNewActivity activity;

    DismissDialogTask(BaseNewActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void run() {
        // isDestroyed exists only from API 17, so this check is skipped on older releases.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        if (activity.mContext == null || activity.isFinishing() || activity.mBuilder == null) {
            return;
        }
        activity.mBuilder.dismiss();
    }
}
