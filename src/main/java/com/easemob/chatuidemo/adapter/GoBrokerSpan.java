/*
 * Text-span counterpart of the broker click listener: a tap inside styled text is reported to the
 * analytics agent and then handed to the adapter's broker-detail navigation.
 */
package com.easemob.chatuidemo.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GoBrokerSpan extends ClickableSpan {
    final FragmentMessageAdapter adapter;

    GoBrokerSpan(FragmentMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Instrumented
    @Override
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);

        adapter.goBrokerDetailActivity();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Link color stays, underline is removed.
        ds.setUnderlineText(false);
    }
}
