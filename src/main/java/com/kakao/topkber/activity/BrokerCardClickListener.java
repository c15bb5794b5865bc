/*
 * Opens the broker card screen from the broker detail screen, handing over the detail screen's
 * current broker object as an intent extra.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;

class BrokerCardClickListener implements View.OnClickListener {
    final NewBrokerDetailsActivity activity;

    BrokerCardClickListener(NewBrokerDetailsActivity newBrokerDetailsActivity) {
        this.activity = newBrokerDetailsActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(this.activity, BrokerCardActivity.class);
        // The card screen must read the value back under the key "brokerDetail". The value is
        // whatever broker holds at the moment of the tap.
        intent.putExtra("brokerDetail", this.activity.broker);
        // The launch goes through ActivityNavigator rather than calling startActivity on the
        // activity itself.
        ActivityNavigator.getInstance().startActivity(this.activity, intent);
    }
}
