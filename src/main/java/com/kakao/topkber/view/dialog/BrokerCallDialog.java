/*
 * Confirmation prompt shown before calling a broker. The constructor builds a MessageDialog with
 * the number in its text and cancel and confirm buttons; show() checks the number before
 * displaying it.
 */
package com.kakao.topkber.view.dialog;

import android.content.Context;

import com.kakao.common.widget.MessageDialog;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;

public class BrokerCallDialog {

    private MessageDialog dialog;
    private String phone;

    public BrokerCallDialog(Context context, String phone) {
        String content = String.format("确认拨打%s联系经纪人？",phone);
        this.phone = phone;
        dialog = new MessageDialog(context, content, new BrokerCallClickListener(this,phone,context));
        dialog.setButtonTexts("取消","确认");
    }

    public void show() {
        // A number that fails either StringUtils check gets an error toast instead of the dialog.
        if (!StringUtils.isPhoneNumber(phone) || StringUtils.isEmpty(phone)) {
            ToastUtils.show("经纪人信息错误，无法拨打电话");
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

}
