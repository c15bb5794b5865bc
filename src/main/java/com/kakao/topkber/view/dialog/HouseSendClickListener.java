/*
 * Dialog callback that lets the user send a house card and stay on the current screen. On confirm,
 * houseInfo goes from the user's chat account to the matched broker's, with a toast for success or
 * failure. The dialog is dismissed only after that attempt, and no activity is finished.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;

import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.kakao.common.widget.DialogClickListener;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.ToastUtils;

/**
 * On confirm sends the house card to the matched broker's chat; either answer dismisses.
 */
class HouseSendClickListener implements DialogClickListener {
    final HouseShareDialog shareDialog;
    final HouseInfo houseInfo;

    HouseSendClickListener(HouseShareDialog shareDialog, HouseInfo houseInfo) {
        this.shareDialog = shareDialog;
        this.houseInfo = houseInfo;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            try {
                CommonMessageHelper.sendKberHouseMessage(UserManager.getInstance().getUserInfo().getUserEMAccount(),
                        UserManager.getInstance().getMatchedBroker().getBrokerEasemob(), houseInfo);
                // Shown only when sendKberHouseMessage returns without throwing.
                ToastUtils.show("发送成功");
            } catch (Exception e) {
                // Same message as the dialog shows when the broker cannot be read.
                ToastUtils.show("无法分享：获取经纪人信息失败");
            }
        }
        // Runs on both answers and after either toast.
        dialog.dismiss();
    }
}
