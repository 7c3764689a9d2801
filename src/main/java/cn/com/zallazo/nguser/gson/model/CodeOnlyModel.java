package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

/**
 * Reply whose data, when present, only carries the points the action added.
 */
public class CodeOnlyModel {
    private int code;
    private AddScoreResponse data;

    public int getCode() {
        return code;
    }

    public AddScoreResponse getData() {
        return data;
    }
}
