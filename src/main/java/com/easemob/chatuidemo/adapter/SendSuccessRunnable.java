/*
 * After a successful image send, hides the row's progress bar and percentage text on the UI
 * thread, leaving the status icon untouched.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;

class SendSuccessRunnable implements Runnable {
    final ImageSendCallback callback;

    SendSuccessRunnable(ImageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.pb.setVisibility(View.GONE);
        callback.holder.tv.setVisibility(View.GONE);
    }
}
