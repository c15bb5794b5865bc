/*
 * SDK callback for an image message transfer that relays progress and success to the UI thread
 * through small runnables, because the views they touch must be changed on the main thread.
 */
package com.easemob.chatuidemo.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ImageProgressCallback implements EMCallBack {
    final EMMessage message;
    final FragmentMessageAdapter.ViewHolder holder;
    final FragmentMessageAdapter adapter;

    ImageProgressCallback(final FragmentMessageAdapter adapter, final EMMessage message, final FragmentMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new ImageSuccessRunnable(this));
    }

    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onProgress(final int progress, String status) {
        // Progress text is pushed only for image messages, so other types get no percentage
        // update.
        if (message.getType() == EMMessage.Type.IMAGE)
            adapter.activity.runOnUiThread(new ImageProgressRunnable(this, progress));
    }
}
