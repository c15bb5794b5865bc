/*
 * Turns a tap into an "off" request on the house detail screen by setting collectionState to 0 and
 * then calling toggleCollection.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HouseDetailsModeOffClickListener implements View.OnClickListener {
    final HouseDetailsActivity activity;

    HouseDetailsModeOffClickListener(HouseDetailsActivity houseDetailsActivity) {
        this.activity = houseDetailsActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The field is assigned before the call, so toggleCollection already sees 0 if it reads
        // collectionState.
        this.activity.collectionState = 0;
        this.activity.toggleCollection();
    }
}
