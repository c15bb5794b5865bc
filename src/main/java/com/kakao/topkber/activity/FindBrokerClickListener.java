/*
 * Starts FindBrokerByImmovableActivity from the web view when clicked, then finishes the web view
 * so the back stack no longer holds it.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;

class FindBrokerClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    FindBrokerClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        // VdsAgent receives the click before any navigation.
        VdsAgent.onClick(this, v);

        ActivityNavigator.getInstance().startActivity(activity, FindBrokerByImmovableActivity.class);
        activity.finish();
    }
}
