/*
 * Turns a tap into an "on" request on the house detail screen by setting collectionState to 1 and
 * then calling toggleCollection.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HouseDetailsModeOnClickListener implements View.OnClickListener {
    final HouseDetailsActivity activity;

    HouseDetailsModeOnClickListener(HouseDetailsActivity houseDetailsActivity) {
        this.activity = houseDetailsActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The field is assigned before the call, so toggleCollection already sees 1 if it reads
        // collectionState.
        this.activity.collectionState = 1;
        this.activity.toggleCollection();
    }
}
