/*
 * Puts the given text into the detail screen's loading dialog and shows it.
 */
package com.kakao.topkber.activity;

import android.annotation.TargetApi;

class BrokerDetailsToastRunnable implements Runnable {
    final NewBrokerDetailsActivity activity;
    final String text;

    BrokerDetailsToastRunnable(NewBrokerDetailsActivity newBrokerDetailsActivity, String str) {
        this.activity = newBrokerDetailsActivity;
        this.text = str;
    }

    @Override
    @TargetApi(17)
    public void run() {
        String s = this.text;
        // A null text becomes an empty message rather than being passed on.
        if (s == null) {
            s = "";
        }
        // loadingDialog is used without a check, so it must be set before this runs.
        this.activity.loadingDialog.setMessage(s).show();
    }
}
