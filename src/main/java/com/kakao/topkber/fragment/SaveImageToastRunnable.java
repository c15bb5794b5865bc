/*
 * Shows a toast reading 保存图片到 (image saved to) followed by the saved path. A null path appears as
 * the text "null".
 */
package com.kakao.topkber.fragment;

import com.kakao.util.ToastUtils;

class SaveImageToastRunnable implements Runnable {

    final BrokerOverviewSaveImageRunnable runnableOwner;
    final String imagePath;

    SaveImageToastRunnable(BrokerOverviewSaveImageRunnable owner, String imagePath) {
        this.runnableOwner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        ToastUtils.show("保存图片到" + imagePath);
    }
}
