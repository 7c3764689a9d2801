/*
 * Holds a response envelope: an integer status code plus one FeedModel payload, filled and read
 * through plain setters and getters with no checks.
 */
package cn.com.zallazo.nguser.gson.model;

public class ArticleListModel {

    private int code;


    private FeedModel data;

    public void setCode(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }

    public void setData(FeedModel data) {
        this.data = data;
    }
    public FeedModel getData() {
        return data;
    }

}
