/*
 * Holds an int code and a FeedModel payload; it mirrors ArticleListModel field for field but,
 * unlike the other parsing classes here, does not extend BasePasing.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.FeedModel;

public class FeedParsing {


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
