/*
 * Click handler for the web view screen that reports the click to VdsAgent, then calls the
 * activity's submitFindBroker.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class WebViewReloadClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewReloadClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        activity.submitFindBroker();
    }
}
