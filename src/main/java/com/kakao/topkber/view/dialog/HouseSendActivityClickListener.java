/*
 * Dismisses first, so the dialog is gone whatever happens next. On confirm, houseInfo is sent from
 * the user's chat account to the matched broker's account. If sending or reading either account
 * throws, a toast is shown and the method returns, so the activity stays open; only a send that
 * returns normally finishes the activity.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;

import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.kakao.common.widget.DialogClickListener;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.ToastUtils;

/**
 * On confirm sends the house card to the matched broker's chat and closes the screen the house
 * was picked from, returning to the chat; either answer dismisses.
 */
class HouseSendActivityClickListener implements DialogClickListener {
    final HouseShareDialog shareDialog;
    final HouseInfo houseInfo;

    HouseSendActivityClickListener(HouseShareDialog shareDialog, HouseInfo houseInfo) {
        this.shareDialog = shareDialog;
        this.houseInfo = houseInfo;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            try {
                // Any exception thrown while reading the accounts or sending is caught below.
                CommonMessageHelper.sendKberHouseMessage(UserManager.getInstance().getUserInfo().getUserEMAccount(),
                        UserManager.getInstance().getMatchedBroker().getBrokerEasemob(), houseInfo);
            } catch (Exception e) {
                // Same message as the dialog shows when the broker cannot be read.
                ToastUtils.show("无法分享：获取经纪人信息失败");
                // Skips finish, so the user stays on the screen the house was picked from.
                return;
            }
            shareDialog.activity.finish();
        }
    }
}
