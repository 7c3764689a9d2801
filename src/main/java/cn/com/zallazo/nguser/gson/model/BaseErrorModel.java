package cn.com.zallazo.nguser.gson.model;

/**
 * Reads only the code of a server reply: 0 ok, 1 failed, 2 forced update, 3 token expired.
 */
public class BaseErrorModel {
    private int code;

    public int getCode() {
        return code;
    }
}
