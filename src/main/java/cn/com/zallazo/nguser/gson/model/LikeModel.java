package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

/**
 * Like reply; its code is compared as the string "0".
 */
public class LikeModel {
    private String code;
    private AddScoreResponse data;

    public String getCode() {
        return code;
    }

    public AddScoreResponse getData() {
        return data;
    }
}
