/*
 * On tap, opens a share dialog for the house on the detail screen, or shows a failure toast when
 * no house data is present.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.view.dialog.HouseShareDialog;
import com.kakao.util.ToastUtils;

class HouseShareClickListener implements View.OnClickListener {
    final HouseDetailsActivity activity;

    HouseShareClickListener(HouseDetailsActivity houseDetailsActivity) {
        this.activity = houseDetailsActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null houseInfo leads to the toast rather than a dialog, so a dialog is only ever built
        // from present data.
        if (this.activity.houseInfo != null) {
            new HouseShareDialog(this.activity.mContext, this.activity.houseInfo).show();
        } else {
            ToastUtils.show("分享房源失败");
        }
    }
}
