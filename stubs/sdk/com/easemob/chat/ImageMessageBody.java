// Stand-in for com.easemob.chat.ImageMessageBody of the Easemob chat SDK (not served): an image
// message. The server keeps no separate thumbnail, so the thumbnail is the image itself.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
