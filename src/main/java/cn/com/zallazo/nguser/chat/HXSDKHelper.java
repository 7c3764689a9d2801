/*
 * Keeps the logged-in user's chat user name and password in private SharedPreferences, and offers
 * log-out and a notifier for new messages. A single instance lives in the static field me, which
 * every constructor sets, so a DemoHXSDKHelper made by the application or by getInstance becomes
 * the helper. The context comes from onInit, or from App.applicationContext when prefs is first
 * needed without it. The notifier is created lazily and reuses the same context.
 */
package cn.com.zallazo.nguser.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 环信 helper of the older screens: the chat account of the logged-in user (kept in preferences),
 * log-out, and the notifier of new messages. One instance for the process.
 */
public class HXSDKHelper {

    private static final String PREFS = "hx_account";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    /**
     * Whichever helper was constructed last; the constructor, not getInstance, assigns it.
     */
    private static HXSDKHelper me;

    protected Context appContext;
    private Notifier notifier;

    protected HXSDKHelper() {
        // Registering in the constructor lets a subclass made anywhere become the process's
        // helper.
        me = this;
    }

    /**
     * The process's helper; one is made on first use when the application has not made it.
     */
    public static synchronized HXSDKHelper getInstance() {
        if (me == null) {
            // The result is discarded on purpose: constructing it sets me through the constructor.
            new DemoHXSDKHelper();
        }
        return me;
    }

    public synchronized void onInit(Context context) {
        // Keeps the application context, not the caller's, so an activity passed here is not held.
        appContext = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        if (appContext == null) {
            // Fallback so preferences work even when onInit has not been called yet.
            appContext = cn.com.zallazo.nguser.app.App.applicationContext;
        }
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getHXId() {
        return prefs().getString(KEY_USERNAME, null);
    }

    public void setHXId(String hxId) {
        // apply writes asynchronously; a getHXId right after still sees the new value from memory.
        prefs().edit().putString(KEY_USERNAME, hxId).apply();
    }

    public String getPassword() {
        return prefs().getString(KEY_PASSWORD, null);
    }

    public void setPassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).apply();
    }

    public void setCurrentUserName(String username) {
        setHXId(username);
    }

    public void setCurrentPassword(String password) {
        setPassword(password);
    }

    /**
     * Logs out of chat and forgets the password.
     */
    public void logout(EMCallBack callback) {
        // A null value makes SharedPreferences remove the key, so getPassword then returns null.
        // The password is cleared before the SDK logout, whatever the outcome of that call.
        setPassword(null);
        EMChatManager.getInstance().logout(callback);
    }

    public synchronized Notifier getNotifier() {
        if (notifier == null) {
            notifier = new Notifier();
        }
        return notifier;
    }

    /**
     * 新消息提醒: a status-bar notification of the message.
     */
    public class Notifier {
        /**
         * A fixed id means each new message replaces the previous notification instead of adding
         * another.
         */
        private static final int NOTIFICATION_ID = 341;

        public void onNewMsg(EMMessage message) {
            Context context = prefsContext();
            // A message without a body is shown with empty text rather than failing.
            String text = message.getBody() == null ? "" : message.getBody().getMessage();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(context.getString(cn.com.zallazo.nguser.R.string.legacy_new_message))
                    .setContentText(text)
                    .setAutoCancel(true);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    private Context prefsContext() {
        // Called only so that appContext gets its fallback value before it is returned.
        prefs();
        return appContext;
    }
}
