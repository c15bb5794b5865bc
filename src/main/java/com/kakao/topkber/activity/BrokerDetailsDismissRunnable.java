/*
 * Dismisses the detail screen's loading dialog when run, but only while the screen is still alive.
 */
package com.kakao.topkber.activity;

import android.annotation.TargetApi;
import android.os.Build;

class BrokerDetailsDismissRunnable implements Runnable {
    final NewBrokerDetailsActivity activity;

    BrokerDetailsDismissRunnable(NewBrokerDetailsActivity newBrokerDetailsActivity) {
        this.activity = newBrokerDetailsActivity;
    }

    @Override
    @TargetApi(17)
    public void run() {
        // isDestroyed exists only from API 17. On API 16 and lower the short-circuit skips it,
        // leaving only the isFinishing and null checks.
        if ((Build.VERSION.SDK_INT <= 16 || !this.activity.isDestroyed()) && !this.activity.isFinishing() && this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
