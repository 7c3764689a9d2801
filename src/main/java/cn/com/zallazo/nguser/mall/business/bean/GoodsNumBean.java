package cn.com.zallazo.nguser.mall.business.bean;

/**
 * Number of goods in the user's cart.
 */
public class GoodsNumBean {

    private int goodsNum;

    public int getGoodsNum() {
        return goodsNum;
    }
}
