/*
 * Runs on the UI thread to show an image transfer's progress as a percentage; for example, 42
 * becomes "42%".
 */
package com.easemob.chatuidemo.adapter;

class ImageProgressRunnable implements Runnable {

    final ImageProgressCallback callback;
    final int progress;

    ImageProgressRunnable(ImageProgressCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;

    }

    @Override
    public void run() {
        callback.holder.tv.setText(progress + "%");
    }
}
