/*
 * Forwards a tap on the attached view to the detail screen's onBackPressed, so the view acts like
 * the system back key.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackPressClickListener implements View.OnClickListener {
    final NewBrokerDetailsActivity activity;

    BackPressClickListener(NewBrokerDetailsActivity newBrokerDetailsActivity) {
        this.activity = newBrokerDetailsActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before acting on it.
        VdsAgent.onClick(this, v);
        this.activity.onBackPressed();
    }
}
