/*
 * Wraps a goods detail from the points product details model as a list item. The image item wraps
 * the same goods detail type.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel;

public class NGPointsDetailsGoodContent implements NGItem {
    PointsProductDetailsModel.Data.GoodsDetail goodsDetail;

    public PointsProductDetailsModel.Data.GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public NGPointsDetailsGoodContent(PointsProductDetailsModel.Data.GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }
}
