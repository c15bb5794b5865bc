/*
 * Shows a long toast of "保存图片到" followed by the path string that BrokerCardSaveTask produced.
 */
package com.kakao.topkber.activity;

import com.kakao.util.ToastUtils;

class SaveImageResultTask implements Runnable {

    final BrokerCardSaveTask parent;
    final String text;

    SaveImageResultTask(final BrokerCardSaveTask parent, final String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.showLong("保存图片到" + text);
    }
}
