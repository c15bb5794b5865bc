/*
 * Click handler that opens the broker card screen. It passes the overview fragment's brokerDetails
 * under the "brokerDetail" extra and starts the screen through the shared ActivityNavigator from
 * the fragment's host activity.
 */
package com.kakao.topkber.fragment;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.activity.BrokerCardActivity;
import com.kakao.util.ActivityNavigator;

/**
 * <p/>
 * 打开经纪人名片页的点击事件
 */
class BrokerOverviewCardClickListener implements View.OnClickListener {

    final BrokerOverviewFragment brokerOverviewFragment;

    BrokerOverviewCardClickListener(BrokerOverviewFragment brokerOverviewFragment) {
        this.brokerOverviewFragment = brokerOverviewFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(brokerOverviewFragment.getActivity(), BrokerCardActivity.class);
        // The receiving screen has to read this same "brokerDetail" key to get these details.
        intent.putExtra("brokerDetail", brokerOverviewFragment.brokerDetails);
        ActivityNavigator.getInstance().navigate(brokerOverviewFragment.getActivity(), intent);
    }
}
