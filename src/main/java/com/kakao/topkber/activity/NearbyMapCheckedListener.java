/*
 * Passes each change of the checked radio button to the nearby map screen's selectCategory, after
 * reporting it to the GrowingIO agent.
 */
package com.kakao.topkber.activity;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NearbyMapCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NearbyMapActivity activity;

    NearbyMapCheckedListener(NearbyMapActivity nearbyMapActivity) {
        this.activity = nearbyMapActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // checkedId is the view id of the newly checked button, or -1 when the selection is
        // cleared. It is passed on without mapping.
        this.activity.selectCategory(checkedId);
    }
}
