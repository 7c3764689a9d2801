// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMConversation), which no registry serves: the messages with one user.
package com.easemob.chat;

import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages;

    EMConversation(List<EMMessage> messages) {
        this.messages = messages;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
