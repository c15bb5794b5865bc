/*
 * Dialog callback that finishes the host activity and then dismisses the dialog, whether the ok
 * flag is true or false.
 */
package com.kakao.topkber.fragment;

import android.app.Dialog;

import com.kakao.common.widget.DialogClickListener;

/**
 * <p/>
 * 对话框点击后关闭页面
 */
class QRBrokerExitDialogListener implements DialogClickListener {

    final QRBrokerFragment qrBrokerFragment;

    QRBrokerExitDialogListener(QRBrokerFragment qrBrokerFragment) {
        this.qrBrokerFragment = qrBrokerFragment;
    }

    @Override
    public void onClick(Dialog dialog, boolean ok) {
        qrBrokerFragment.getActivity().finish();
        dialog.dismiss();
    }
}
