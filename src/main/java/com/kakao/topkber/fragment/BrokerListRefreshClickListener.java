/*
 * Click handler for the broker-list reload text. It disables the text, swaps in the load-more hint
 * string, and asks the list fragment to load brokers again.
 */
package com.kakao.topkber.fragment;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.util.AppContextHolder;

/**
 * <p/>
 * 重新加载经纪人列表的点击事件
 */
class BrokerListRefreshClickListener implements View.OnClickListener {

    final BrokerListFragment brokerListFragment;
    final TextView textView;

    BrokerListRefreshClickListener(BrokerListFragment brokerListFragment, TextView textView) {
        this.brokerListFragment = brokerListFragment;
        this.textView = textView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clickability is turned off before the load starts so repeated taps don't start more
        // loads. This listener does not turn it back on.
        textView.setClickable(false);
        textView.setText(AppContextHolder.getContext().getString(R.string.text_load_more_hint));
        brokerListFragment.loadBrokers();
    }
}
