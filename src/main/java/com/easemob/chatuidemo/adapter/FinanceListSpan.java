/*
 * Clickable, non-underlined text span that reports each tap to the analytics agent and then opens
 * the finance list screen from the adapter's activity, flagged to find a broker.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.topkber.activity.FinanceListActivity;

class FinanceListSpan extends ClickableSpan {
    final FragmentMessageAdapter adapter;

    FinanceListSpan(FragmentMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // The tap is reported before navigation, so analytics records it even if starting the
        // screen throws.
        VdsAgent.onClick(this, v);

        Intent intent = new Intent();
        intent.setClass(adapter.activity, FinanceListActivity.class);
        intent.putExtra("isFindingBroker", true);
        ActivityNavigator.getInstance().startActivity(adapter.activity, intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the inherited link color but drops the underline.
        ds.setUnderlineText(false);
    }
}
