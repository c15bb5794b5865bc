// Stand-in for com.easemob.chat.VideoMessageBody of the Easemob chat SDK (not served): a video
// message with its thumbnail image.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    private final String localThumb;

    public VideoMessageBody(File videoFile, String localThumb) {
        super(videoFile);
        this.localThumb = localThumb;
    }

    public String getLocalThumb() {
        return localThumb;
    }
}
