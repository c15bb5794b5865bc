// Stand-in for com.easemob.chat.FileMessageBody of the Easemob chat SDK (not served): a message that
// carries a file. localUrl is the file on this device; remoteUrl is where the chat server keeps it,
// set when the message goes through the server (see EMChatManager).
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

    String localUrl;
    String remoteUrl;

    FileMessageBody(File localFile) {
        this.localUrl = localFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * Told how the SDK's download of a received file goes. Here a received file is stored when the
     * message arrives (its status is SUCCESS at once), so no download is left to report and the
     * callback is not kept.
     */
    public void setDownloadCallback(EMCallBack callback) {
    }

    /** The key that downloading the remote file needs: none, this server keeps files without one. */
    public String getSecret() {
        return null;
    }
}
