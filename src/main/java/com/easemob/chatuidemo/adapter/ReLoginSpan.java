/*
 * Clickable text with no underline that, on tap, posts a response with a fixed status code on the
 * default EventBus. Subscribers on the bus react to the tap instead of this span calling them
 * directly.
 */
package com.easemob.chatuidemo.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

class ReLoginSpan extends ClickableSpan {
    final FragmentMessageAdapter adapter;

    ReLoginSpan(FragmentMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        BaseResponse response = new BaseResponse();
        // status code posted to trigger the re-login handling
        response.setStatus(50002);
        // The default bus is process-wide, so subscribers anywhere in the app receive this event.
        EventBus.getDefault().post(response);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
