/*
 * Holds the subscribed public accounts reply: a code and a list of FeedModel entries, each an
 * account with its newest articles.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 已订阅的公众号 with their newest articles.
 */
public class FeedListModel {
    private int code;
    private List<FeedModel> data;

    public int getCode() {
        return code;
    }

    public List<FeedModel> getData() {
        return data;
    }
}
