/*
 * Click listener that reports the click to the GrowingIO VdsAgent and then calls
 * finishIfNotHandled on the FindBrokerTourismEstateActivity it holds.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TourismEstateClickListener implements
		View.OnClickListener {
    final FindBrokerTourismEstateActivity activity;

    TourismEstateClickListener(
            FindBrokerTourismEstateActivity holder) {
        this.activity = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.finishIfNotHandled();
    }
}
