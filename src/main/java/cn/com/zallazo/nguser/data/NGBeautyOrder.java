/*
 * Wraps one date group from the order details model as a list item, and keeps an integer state
 * beside it.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.OrderDetailsModel;

public class NGBeautyOrder implements NGItem {
    private OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity group;
    /**
     * Starts at 0, because the constructor never sets it; only setState changes it.
     */
    private int state;

    public NGBeautyOrder(OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity group) {
        this.group = group;
    }

    public OrderDetailsModel.OrderDetailModel.ResFlowsByDateEntity getGroup() {
        return group;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
