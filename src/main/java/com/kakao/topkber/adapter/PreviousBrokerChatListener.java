/*
 * Starts a chat with a former broker when that broker's row is clicked, but only if the broker has
 * a chat account id.
 */
package com.kakao.topkber.adapter;

import android.view.View;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.model.bean.PreviousBroker;
import com.kakao.util.StringUtils;

class PreviousBrokerChatListener implements View.OnClickListener {

    final PreviousBrokerAdapter adapter;
    final PreviousBroker broker;

    PreviousBrokerChatListener(PreviousBrokerAdapter adapter, PreviousBroker broker) {
        this.adapter = adapter;
        this.broker = broker;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // An empty or missing chat id makes the click do nothing.
        if (!StringUtils.isEmpty(broker.getEasemob())) {
            // Launches from the adapter's Activity and passes true as the third argument, unlike
            // the two-argument call used for current brokers.
            ChatFragmentActivity.startChat(adapter.activity, broker.getEasemob(), true);
        }
    }

}
