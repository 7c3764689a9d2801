package cn.com.zallazo.nguser.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人存储: the chat contacts, kept in the app's preferences so that they outlive the process.
 */
public class UserDao {

    private static final String PREFS = "chat_contacts";
    private static final String KEY_CONTACTS = "contacts";

    private final SharedPreferences prefs;

    public UserDao(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the stored contacts with these.
     */
    public void saveContactList(List<User> contactList) {
        prefs.edit().putString(KEY_CONTACTS, new Gson().toJson(contactList)).apply();
    }

    /**
     * The stored contacts by user name.
     */
    public Map<String, User> getContactList() {
        Map<String, User> contacts = new HashMap<String, User>();
        List<User> list = new Gson().fromJson(prefs.getString(KEY_CONTACTS, "[]"),
                new TypeToken<ArrayList<User>>() {
                }.getType());
        for (User user : list) {
            contacts.put(user.getUsername(), user);
        }
        return contacts;
    }
}
