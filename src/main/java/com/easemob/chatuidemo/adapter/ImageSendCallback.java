/*
 * Send callback for an outgoing image. Success, failure and progress are each wrapped in a
 * runnable and posted to the adapter activity's UI thread, which updates the row's progress bar,
 * percentage text and status icon held in the view holder.
 */
package com.easemob.chatuidemo.adapter;

import android.util.Log;

import com.easemob.EMCallBack;

class ImageSendCallback implements EMCallBack {
    final FragmentMessageAdapter.ViewHolder holder;
    final FragmentMessageAdapter adapter;
    ImageSendCallback(final FragmentMessageAdapter adapter,final FragmentMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        Log.d("AppChat","send image message successfully");
        adapter.activity.runOnUiThread(new SendSuccessRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        adapter.activity.runOnUiThread(new SendFailureRunnable(this));
    }

    @Override
    public void onProgress(final int progress, String status) {
        adapter.activity.runOnUiThread(new SendProgressRunnable(this,progress));
    }
}
