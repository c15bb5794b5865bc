/*
 * Opens the broker detail screen for a former broker when that broker's avatar is clicked.
 */
package com.kakao.topkber.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;
import com.kakao.topkber.model.bean.PreviousBroker;

class PreviousBrokerDetailListener implements View.OnClickListener {

    final PreviousBrokerAdapter adapter;
    final PreviousBroker broker;

    PreviousBrokerDetailListener(PreviousBrokerAdapter adapter, PreviousBroker broker) {
        this.adapter = adapter;
        this.broker = broker;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Passes true as a third argument, which BrokerDetailClickListener does not. It launches
        // from the adapter's Activity rather than a cast context.
        NewBrokerDetailsActivity.start(adapter.activity,  broker.getBrokerId(),true);
    }
}
