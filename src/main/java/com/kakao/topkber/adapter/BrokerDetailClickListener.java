/*
 * Opens the broker detail screen for one broker list row when that row's head area is clicked. The
 * row's broker is captured when the row is bound.
 */
package com.kakao.topkber.adapter;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;
import com.kakao.topkber.model.bean.BrokerListItem;

class BrokerDetailClickListener implements View.OnClickListener {

    final BrokerListAdapter adapter;
    final BrokerListItem item;

    BrokerDetailClickListener(BrokerListAdapter adapter, BrokerListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's context is cast to Activity, so the adapter must have been built with an
        // Activity context or this click throws ClassCastException.
        NewBrokerDetailsActivity.start((Activity) adapter.context, item.getBrokerId());
    }
}
