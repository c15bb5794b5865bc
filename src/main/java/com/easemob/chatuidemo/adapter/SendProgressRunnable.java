/*
 * Posted by the image send callback to set the row's percentage text; for example, progress 7
 * shows "7%".
 */
package com.easemob.chatuidemo.adapter;

class SendProgressRunnable implements Runnable{
    final ImageSendCallback callback;
    final int progress;
    SendProgressRunnable(ImageSendCallback callback, int progress){
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.holder.tv.setText(progress + "%");
    }
}
