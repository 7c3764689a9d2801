/*
 * List item that carries the same goods detail type as the content item. It is set once in the
 * constructor and has no setter.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel;

public class NGPointsDetailsGoodImage implements NGItem {


    PointsProductDetailsModel.Data.GoodsDetail goodsDetail;

    public PointsProductDetailsModel.Data.GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public NGPointsDetailsGoodImage(PointsProductDetailsModel.Data.GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }
}
