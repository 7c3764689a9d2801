/*
 * Stores the login token in a private SharedPreferences file, reached through one lazily created
 * shared instance.
 */
package cn.com.zallazo.nguser.account;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zallazo.nguser.app.App;

public class AccountManager {

    private static final String SHARED_PREF_NAME = "shared_pref_account";
    private static final String SHARED_PREF_ACCOUNT_TOKEN = "cn.com.zallazo.nguser.account_token";

    /**
     * volatile lets the double-checked locking in instance() hand a fully built object to other
     * threads.
     */
    private volatile static AccountManager instance;

    private SharedPreferences preferences;

    public static AccountManager instance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs App.onCreate to have set the App instance before the first instance() call.
     */
    private AccountManager() {
        preferences = App.getInstance().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveToken(String token) {
        preferences.edit().putString(SHARED_PREF_ACCOUNT_TOKEN, token).apply();
    }

    public String getToken() {
        return preferences.getString(SHARED_PREF_ACCOUNT_TOKEN, null);
    }

    /**
     * Clears every key in this file, not only the token; afterwards getToken returns null.
     */
    public void logOut() {
        preferences.edit().clear().apply();
    }


}
