/*
 * Wraps one SubscribeDetailsModel in the shared BasePasing envelope; data stays null until setData
 * is called or the field is filled directly.
 */
package cn.com.zallazo.nguser.gson.parsing;

import com.dalnodex.pumpkincarriagecustom.model.SubscribeDetailsModel;

/**
 * 预约详情 reply.
 */
public class OrderDetailsParsing extends BasePasing {
    private SubscribeDetailsModel data;

    public SubscribeDetailsModel getData() {
        return data;
    }

    public void setData(SubscribeDetailsModel data) {
        this.data = data;
    }
}
