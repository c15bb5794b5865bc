/*
 * Opens the full-size image viewer for an image message when its view is tapped. It passes either
 * a local file URI or the remote path plus secret, and sends a read receipt for unacknowledged
 * one-to-one received messages. The adapter supplies the activity used as the Intent context, and
 * the message and paths are captured when the listener is built.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chatuidemo.activity.ShowBigImage;
import com.easemob.util.EMLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
    final EMMessage message;
    final String remotePath;
    final String localFullSizePath;

    final FragmentMessageAdapter adapter;

    ImageClickListener(FragmentMessageAdapter adapter, final String localFullSizePath, final EMMessage message, final String remotePath) {
        this.adapter = adapter;
        this.localFullSizePath = localFullSizePath;
        this.message = message;
        this.remotePath = remotePath;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        EMLog.d("AppChat", "image view on click");
        Intent intent = new Intent(adapter.activity, ShowBigImage.class);
        File file = new File(localFullSizePath);
        // A local file wins: only its URI goes to the viewer, and no download details are added.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
            EMLog.d("AppChat", "here need to check why download everytime");
        } else {
            // The local full size pic does not exist yet,
            // so pass the secret and remote path instead
            ImageMessageBody body = (ImageMessageBody) message.getBody();

            intent.putExtra("secret", body.getSecret());
            intent.putExtra("remotepath", remotePath);
        }
        // Receipts go only for received, not-yet-acked messages outside group and chat-room chats.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE
                && !message.isAcked
                && message.getChatType() != EMMessage.ChatType.GroupChat
                && message.getChatType() != EMMessage.ChatType.ChatRoom) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(),
                        message.getMsgId());
                // The flag is set only after the ack call returns, so a failed ack is tried again
                // on the next tap.
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);
    }

}
