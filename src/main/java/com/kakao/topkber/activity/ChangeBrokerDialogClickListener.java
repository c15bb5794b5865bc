/*
 * Click handler that opens a ServiceCallDialog over the change broker screen.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.view.dialog.ServiceCallDialog;

class ChangeBrokerDialogClickListener implements View.OnClickListener {

    final ChangeBrokerActivity activity;

    ChangeBrokerDialogClickListener(final ChangeBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        // VdsAgent is told of the click before the dialog opens; a new dialog is built on every
        // click.
        VdsAgent.onClick(this, v);
        new ServiceCallDialog(activity).show();
    }
}
