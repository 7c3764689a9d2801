package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.model.bean.GuiseTypeResponse;
import java.util.List;

/**
 * List of make-up types; a type is the same entry as GuiseTypeResponse.
 */
public class GuiseTypeListModel {
    private int code;
    private List<GuiseType> data;

    public int getCode() {
        return code;
    }

    public List<GuiseType> getData() {
        return data;
    }

    public static class GuiseType extends GuiseTypeResponse {

    }
}
