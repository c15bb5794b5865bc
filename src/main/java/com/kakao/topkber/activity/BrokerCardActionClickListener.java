/*
 * Routes a tap to BrokerCardActivity.saveCard, after letting the GrowingIO agent record the click.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BrokerCardActionClickListener implements View.OnClickListener {
    final BrokerCardActivity activity;

    BrokerCardActionClickListener(BrokerCardActivity brokerCardActivity) {
        this.activity = brokerCardActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener keeps no state, so each tap calls saveCard once.
        this.activity.saveCard();
    }
}
