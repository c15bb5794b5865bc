/*
 * On the UI thread after an image send fails, hides the progress bar and percentage text and shows
 * the row's status icon. It then shows a toast combining the send-fail and connection-failure
 * strings through the analytics agent.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.kakao.topkber.R;

class SendFailureRunnable implements Runnable {
    final ImageSendCallback callback;

    SendFailureRunnable(ImageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.pb.setVisibility(View.GONE);
        callback.holder.tv.setVisibility(View.GONE);
        callback.holder.staus_iv.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(callback.adapter.activity, callback.adapter.activity.getString(R.string.send_fail) + callback.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }

    }
}
