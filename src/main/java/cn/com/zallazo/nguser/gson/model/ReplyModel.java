package cn.com.zallazo.nguser.gson.model;

/**
 * Answer to a reply sent from the message list; only the code is read.
 */
public class ReplyModel {

    private int code;

    public int getCode() {
        return code;
    }
}
