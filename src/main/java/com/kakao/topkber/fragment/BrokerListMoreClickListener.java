/*
 * Click handler that tells the list fragment's callback that position 0 was selected. If no
 * callback is set, the click only reaches the analytics hook.
 */
package com.kakao.topkber.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * <p/>
 * 点击后通知回调选中第一项
 */
class BrokerListMoreClickListener implements View.OnClickListener {

    final BrokerListFragment brokerListFragment;

    BrokerListMoreClickListener(BrokerListFragment brokerListFragment) {
        this.brokerListFragment = brokerListFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (brokerListFragment.callback != null) {
            brokerListFragment.callback.notifySelected(0);
        }
    }
}
