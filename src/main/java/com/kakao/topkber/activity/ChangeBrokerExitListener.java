/*
 * Handles the exit confirmation on the change broker screen: a positive choice finishes the
 * activity.
 */
package com.kakao.topkber.activity;

import android.app.Dialog;

import com.kakao.common.widget.DialogClickListener;

class ChangeBrokerExitListener implements DialogClickListener {

    final ChangeBrokerActivity activity;

    ChangeBrokerExitListener(final ChangeBrokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final Dialog dialog, final boolean isPositiveClick) {
        if (isPositiveClick) {
            activity.finish();
        }
        // The dialog is dismissed on both choices, after any finish call.
        dialog.dismiss();
    }
}
