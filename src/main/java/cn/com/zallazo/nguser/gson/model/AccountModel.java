package cn.com.zallazo.nguser.gson.model;

/**
 * Result of a log-in: the session token and the user's id (sent as text).
 */
public class AccountModel {

    private String accessToken;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
