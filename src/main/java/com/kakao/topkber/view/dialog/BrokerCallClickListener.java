/*
 * Button handler for BrokerCallDialog's message. Confirm starts a call to the broker's number
 * through ActivityNavigator, and either button then dismisses the dialog.
 */
package com.kakao.topkber.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.common.widget.DialogClickListener;
import com.kakao.util.ActivityNavigator;

class BrokerCallClickListener implements DialogClickListener {
    final BrokerCallDialog dialog;
    final String phone;
    final Context context;

    BrokerCallClickListener(BrokerCallDialog dialog, String phone, Context context) {
        this.dialog = dialog;
        this.phone = phone;
        this.context = context;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            // ACTION_CALL dials at once rather than opening the dialer. context must be an
            // Activity, or the cast on the next line throws.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
            ActivityNavigator.getInstance().startActivity((Activity) context,intent);
        }
        dialog.dismiss();
    }
}
