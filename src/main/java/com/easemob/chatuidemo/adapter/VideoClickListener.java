/*
 * Opens the video player screen for a video message when tapped, passing its local path, secret
 * and remote URL in one intent. It also sends a read receipt for received one-to-one messages not
 * yet acked.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chatuidemo.activity.ShowVideoActivity;
import com.easemob.util.EMLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VideoClickListener implements View.OnClickListener {
    final EMMessage message;
    final FragmentMessageAdapter adapter;

    VideoClickListener(FragmentMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        VideoMessageBody videoBody = (VideoMessageBody) message
                .getBody();

        EMLog.d("AppChat", "video view is on click");
        Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
        // All three extras are always sent, so the player gets both the local file and the
        // download details.
        intent.putExtra("localpath", videoBody.getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody.getRemoteUrl());
        // Receipt rules match the image listener: the message must be received, unacked, and in
        // neither a group nor a chat-room chat.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE
                && !message.isAcked
                && message.getChatType() != EMMessage.ChatType.GroupChat
                && message.getChatType() != EMMessage.ChatType.ChatRoom) {
            // Unlike the image listener, the flag is set before the ack call, so a failed ack is
            // not tried again on a later tap.
            message.isAcked = true;
            try {

                EMChatManager.getInstance().ackMessageRead(message.getFrom(),
                        message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);
    }
}
