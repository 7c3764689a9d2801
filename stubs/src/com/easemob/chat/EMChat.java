// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChat), which no registry serves: whether a user is logged in to chat.
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().currentUser != null;
    }
}
