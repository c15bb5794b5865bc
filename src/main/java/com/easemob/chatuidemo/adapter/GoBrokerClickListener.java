/*
 * Click listener that reports the tap to the analytics agent and then delegates to the adapter's
 * broker-detail navigation, so this listener holds no navigation logic of its own.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GoBrokerClickListener implements View.OnClickListener {

    final FragmentMessageAdapter adapter;

    GoBrokerClickListener(FragmentMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.goBrokerDetailActivity();

    }
}
