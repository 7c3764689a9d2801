package cn.com.zallazo.nguser.account;

/**
 * The logged-in account as the older data layer (DataManager) sees it: its token.
 */
public class Account {
    public String token;

    public Account(String token) {
        this.token = token;
    }
}
