/*
 * Wraps one date group of the salon order details model as a list item. Unlike the beauty order
 * item, it keeps no extra state and lets the group be replaced.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.SalonOrderDetailsModel;

public class NGSalonOrder implements NGItem {
    private SalonOrderDetailsModel.ResFlowByDate group;

    public SalonOrderDetailsModel.ResFlowByDate getGroup() {
        return group;
    }

    public void setGroup(SalonOrderDetailsModel.ResFlowByDate group) {
        this.group = group;
    }

    public NGSalonOrder(SalonOrderDetailsModel.ResFlowByDate group) {
        this.group = group;
    }
}
