/*
 * Extends BasePasing with a single OrderListModel, not a list, held in the data field.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.OrderListModel;

public class OrderListParsing extends BasePasing {

    private OrderListModel data;

    public OrderListModel getData() {
        return data;
    }

    public void setData(OrderListModel data) {
        this.data = data;
    }
}
