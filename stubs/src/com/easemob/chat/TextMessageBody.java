// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.TextMessageBody), which no registry serves: the text of a message.
package com.easemob.chat;

public class TextMessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
