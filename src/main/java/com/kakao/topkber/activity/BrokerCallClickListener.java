/*
 * Opens a call dialog for the user's matched broker when a view is clicked, using the phone number
 * held by UserManager.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.view.dialog.BrokerCallDialog;

class BrokerCallClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    BrokerCallClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        // With no matched broker on the user info the click shows nothing; the phone itself comes
        // from getMatchedBroker, a separate lookup on the same manager.
        if (UserManager.getInstance().getUserInfo().getUserMatchBroker() != null) {
            new BrokerCallDialog(activity, UserManager.getInstance().getMatchedBroker()
                    .getBrokerPhone()).show();
        }
    }
}
