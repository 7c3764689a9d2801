package cn.com.zallazo.nguser.easeui.controller;

import cn.com.zallazo.nguser.easeui.domain.EaseUser;

/**
 * Holds the chat UI's settings; the app may hand it a provider of user profiles.
 */
public class EaseUI {

    private static EaseUI instance;
    private EaseUserProfileProvider userProfileProvider;

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        this.userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
