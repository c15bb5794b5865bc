/*
 * Back-click handler for FindBrokerSpecialRentingActivity. If cornerView is not shown, the
 * activity finishes. If it is shown, the click collapses an expanded cornerView or expands a
 * collapsed one, and the activity is not finished.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SpecialRentingBackClickListener implements
		View.OnClickListener {
    final FindBrokerSpecialRentingActivity activity;

    SpecialRentingBackClickListener(FindBrokerSpecialRentingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!activity.cornerView.isShown()){
            activity.finish();
        }else {
            if (activity.cornerView.isExpanded()) {
                activity.cornerView.collapse();
            } else {
                activity.cornerView.expand();
            }
        }
    }
}
