/*
 * Click handler for the dialog's left button. It passes the request's data to the callback's
 * onCancel when one is set, then closes the dialog.
 */
package com.xg.appupdate.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.appupdate.callback.DialogCallbackHandler;

class CancelClickListener implements View.OnClickListener {

    final KakaoDialogActivity activity;

    CancelClickListener(KakaoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (activity.requestBean.callback != null) {
            ((DialogCallbackHandler) activity.requestBean.callback).onCancel(activity.getApplicationContext(), activity.requestBean.data);
        }

        // Closes the dialog even when cancelable is false, unlike the back key.
        activity.finish();
    }
}
