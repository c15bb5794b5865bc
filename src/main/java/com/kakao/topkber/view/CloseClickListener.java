/*
 * Closes the screen that hosts a HeadTitle. On click it first reports the click to the GrowingIO
 * agent, then finishes the title's context if that context is an Activity; any other context is
 * left alone.
 */
package com.kakao.topkber.view;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
    final HeadTitle headTitle;

    CloseClickListener(HeadTitle headTitle) {
        this.headTitle = headTitle;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (headTitle.context instanceof Activity)
            ((Activity) headTitle.context).finish();
    }
}
