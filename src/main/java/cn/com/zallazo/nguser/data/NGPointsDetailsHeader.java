/*
 * List item that holds the whole data section of the points product details model, fixed when it
 * is constructed.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel;

public class NGPointsDetailsHeader implements NGItem {
    /**
     * 请求到的数据
     */
    private PointsProductDetailsModel.Data data;

    public PointsProductDetailsModel.Data getData() {
        return data;
    }

    public NGPointsDetailsHeader(PointsProductDetailsModel.Data data) {
        this.data = data;
    }
}
