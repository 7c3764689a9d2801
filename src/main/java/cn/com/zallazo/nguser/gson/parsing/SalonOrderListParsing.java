/*
 * Extends BasePasing with one SalonOrderListModel data payload, set and read through plain
 * accessors.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.SalonOrderListModel;

public class SalonOrderListParsing extends BasePasing {
    private SalonOrderListModel data;

    public SalonOrderListModel getData() {
        return data;
    }

    public void setData(SalonOrderListModel data) {
        this.data = data;
    }
}
