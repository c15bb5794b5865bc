/*
 * Runs on the UI thread after a message's send finishes to reflect its status. Video rows lose
 * their percentage text, a failed send shows a toast built from two string resources, and the
 * adapter is always told to redraw so the row shows the new status.
 */
package com.easemob.chatuidemo.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.kakao.topkber.R;

class MessageStatusRunnable implements Runnable {

    final EMMessage message;
    final FragmentMessageAdapter.ViewHolder holder;

    final FragmentMessageAdapter adapter;

    MessageStatusRunnable(FragmentMessageAdapter adapter, EMMessage message, FragmentMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (message.getType() == EMMessage.Type.VIDEO) {
            holder.tv.setVisibility(View.GONE);
        }
        EMLog.d("AppChat", "message status : " + message.status);
        if (message.status == EMMessage.Status.SUCCESS) {

        } else if (message.status == EMMessage.Status.FAIL) {

            // The toast joins the send-fail text and the connection-failure text, and is shown
            // through the analytics agent.
            Toast toast = Toast.makeText(adapter.activity, adapter.activity.getString(R.string.send_fail) + adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
