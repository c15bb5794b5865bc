/*
 * Clickable span without underline that reports a tap to the analytics agent and then opens the
 * in-app web view on a fixed introduction page. The screen is started through the shared activity
 * navigator rather than the activity directly.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.topkber.activity.WebViewActivity;

class IntroduceSpan extends ClickableSpan {
    final FragmentMessageAdapter adapter;

    IntroduceSpan(FragmentMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Instrumented
    @Override
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);

        Intent intent = new Intent();
        intent.setClass(adapter.activity, WebViewActivity.class);
        // The page address is fixed here, and the web view screen receives it in the url extra.
        intent.putExtra("url", "http://static.service.example/steward/introduce/introduce.html");
        ActivityNavigator.getInstance().startActivity(adapter.activity, intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
