/*
 * Saves the broker card container as an image, then reports the resulting path as a toast on the
 * UI thread.
 */
package com.kakao.topkber.activity;

import com.kakao.topkber.utils.ImageUtils;

class BrokerCardSaveTask implements Runnable {

    final BrokerCardActivity activity;

    BrokerCardSaveTask(final BrokerCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path_str = ImageUtils.saveViewAsImage(activity, activity.container);
        // runOnUiThread moves the toast onto the main thread whatever thread ran the save.
        activity.runOnUiThread(new SaveImageResultTask(this, path_str));
    }
}
