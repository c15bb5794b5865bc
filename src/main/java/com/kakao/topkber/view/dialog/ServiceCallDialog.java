/*
 * Confirmation prompt for calling the service line. The constructor builds a MessageDialog naming
 * the fixed number, with cancel and confirm buttons, and show() displays it.
 */
package com.kakao.topkber.view.dialog;

import android.content.Context;

import com.kakao.common.widget.MessageDialog;

public class ServiceCallDialog {

    private MessageDialog dialog;

    public ServiceCallDialog(Context context) {
        String phone = "4000000000";
        String content = String.format("确认拨打%s联系客服？",phone);
        dialog = new MessageDialog(context, content, new ServiceCallClickListener(this,context));
        dialog.setButtonTexts("取消","确认");
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
