/*
 * Button handler for ServiceCallDialog. Confirm starts a direct call to the same fixed number the
 * dialog text shows, and either button then dismisses the dialog.
 */
package com.kakao.topkber.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.common.widget.DialogClickListener;
import com.kakao.util.ActivityNavigator;

class ServiceCallClickListener implements DialogClickListener {
    final ServiceCallDialog dialog;
    final Context context;

    ServiceCallClickListener(ServiceCallDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // context must be an Activity for the cast below. The dialog parameter, not the field, is
        // what gets dismissed.
        if (confirm) {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "4000000000"));
            ActivityNavigator.getInstance().startActivity((Activity) context,intent);
        }
        dialog.dismiss();
    }
}
