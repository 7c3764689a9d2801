/*
 * Holds one page of discovery feeds: a numeric code and a list of DiscoveryModel entries, one per
 * feed.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 发现的公众号列表: one page of feeds.
 */
public class DiscoveryListModel {
    private int code;
    private List<DiscoveryModel> data;

    public int getCode() {
        return code;
    }

    public List<DiscoveryModel> getData() {
        return data;
    }
}
