/*
 * Non-underlined clickable span that reports a tap to the analytics agent and then opens a new
 * service-call dialog on the adapter's activity.
 */
package com.easemob.chatuidemo.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.view.dialog.ServiceCallDialog;

class ServiceCallSpan extends ClickableSpan {
    final FragmentMessageAdapter adapter;

    ServiceCallSpan(FragmentMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Instrumented
    @Override
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);

        // A fresh dialog is built on each tap rather than reused.
        new ServiceCallDialog(adapter.activity).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
