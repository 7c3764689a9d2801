/*
 * Holds the account fields of a login answer as plain strings. Callers fill them through the
 * setters and read them through the getters, with no checks or conversions.
 */
package com.dalnodex.pumpkincarriagecustom.model;
/**
 * 登录返回的账户: token, chat account, and whether the profile is complete ("0" = not).
 */
public class AccountModle {
    /**
     * Null until set; nothing here checks it.
     */
    private String accessToken;
    private String imAccount;
    private String imPassword;
    /**
     * This is a String, not a boolean, so callers compare the text, for example with "0".equals,
     * and get null when it was never set.
     */
    private String isUserInfoEnough;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getIsUserInfoEnough() {
        return isUserInfoEnough;
    }

    public void setIsUserInfoEnough(String isUserInfoEnough) {
        this.isUserInfoEnough = isUserInfoEnough;
    }
}
