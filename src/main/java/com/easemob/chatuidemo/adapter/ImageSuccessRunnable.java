/*
 * On the UI thread, hides the row's progress bar and percentage text once the image transfer
 * reports success.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;

class ImageSuccessRunnable implements Runnable {
    final ImageProgressCallback callback;

    ImageSuccessRunnable(ImageProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.pb.setVisibility(View.GONE);
        callback.holder.tv.setVisibility(View.GONE);
    }
}
