/*
 * Holds a list of CommonModel in data, read-only through getData and null until something fills
 * it.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.CommonModel;
import java.util.List;

/**
 * Coupon list reply.
 */
public class CommonParsing extends BasePasing {
    private List<CommonModel> data;

    public List<CommonModel> getData() {
        return data;
    }
}
