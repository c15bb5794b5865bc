// Stand-in for com.easemob.chat.VideoMessageBody of the Easemob chat SDK (not served): a video
// message with its thumbnail image and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    private final String localThumb;
    private final int length;

    public VideoMessageBody(File videoFile, String localThumb, int length) {
        super(videoFile);
        this.localThumb = localThumb;
        this.length = length;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getLength() {
        return length;
    }
}
