/*
 * Opens the contact screen for the row's broker when the contact icon is clicked, passing both the
 * broker's id and the current user's id.
 */
package com.kakao.topkber.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.activity.ContactBrokerActivity;
import com.kakao.topkber.model.bean.BrokerListItem;
import com.kakao.topkber.utils.UserManager;

class ContactBrokerClickListener implements View.OnClickListener {

    final BrokerListAdapter adapter;
    final BrokerListItem item;

    ContactBrokerClickListener(BrokerListAdapter adapter, BrokerListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The user id is read from the UserManager singleton at click time, not when the row was
        // bound.
        ContactBrokerActivity.start(adapter.activity, item.getBrokerId(), UserManager.getInstance().getUserInfo().getUserId());
    }
}
