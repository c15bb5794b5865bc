// Stand-in for com.easemob.chat.TextMessageBody of the Easemob chat SDK (not served): a text message.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
