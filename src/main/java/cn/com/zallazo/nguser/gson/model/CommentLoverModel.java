/*
 * Response shape that pairs an integer code with a LoverResponse payload; both are read and
 * replaced only through plain accessors.
 */
package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.model.bean.LoverResponse;

public class CommentLoverModel {
    private int code;
    private LoverResponse data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LoverResponse getData() {
        return data;
    }

    public void setData(LoverResponse data) {
        this.data = data;
    }

}
