/*
 * Starts a chat with the row's broker, identified by the broker's chat account id, when the chat
 * icon is clicked.
 */
package com.kakao.topkber.adapter;

import android.view.View;

import com.easemob.chatuidemo.activity.ChatFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.model.bean.BrokerListItem;

class ChatClickListener implements View.OnClickListener {

    final BrokerListAdapter adapter;
    final BrokerListItem item;

    ChatClickListener(BrokerListAdapter adapter, BrokerListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Launches from the adapter's stored Activity, not its generic context, so no cast is
        // needed.
        ChatFragmentActivity.startChat(adapter.activity, item.getBrokerEasemob());
    }

}
