// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMMessage), which no registry serves: a chat message, sent or received.
package com.easemob.chat;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    boolean unread;

    public EMMessage(Direct direct) {
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    private String to;
    private TextMessageBody body;

    /** A text message from the logged-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Direct.SEND);
        message.to = username;
        message.body = new TextMessageBody(content);
        return message;
    }

    public String getTo() {
        return to;
    }

    public TextMessageBody getBody() {
        return body;
    }
}
