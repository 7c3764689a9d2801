// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatManager), which no registry serves. The chat server is not
// rebuilt: accounts and log-in succeed locally, messages are kept in memory, unread counts come
// from them, and listeners are kept to be told.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<>();
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<EMEventListener> eventListeners = new ArrayList<>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (accounts.containsKey(username)) {
            throw new EaseMobException(-1015, "user already exists");
        }
        accounts.put(username, password);
    }

    /**
     * The password and the accounts map go unchecked: the user is set at once, and onConnected and
     * onSuccess are posted to the main thread, where the SDK asks the server and can call onError.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        currentUser = username;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
                    listener.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Empty, where the SDK loads stored conversations into memory.
     */
    public void loadAllConversations() {
    }

    /** Keeps the message in memory, where getConversation finds it, and reports success. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        synchronized (this) {
            messages.add(message);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The messages sent to username, oldest first. */
    public synchronized EMConversation getConversation(String username) {
        List<EMMessage> list = new ArrayList<>();
        for (EMMessage message : messages) {
            if (username.equals(message.getTo())) {
                list.add(message);
            }
        }
        return new EMConversation(list);
    }

    public void activityResumed() {
    }

    /** The received messages not read yet. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
                count++;
            }
        }
        return count;
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * The events array is ignored, unlike the SDK, which passes the listener only those events.
     */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
