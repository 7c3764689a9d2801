package cn.com.zallazo.nguser.mall.business.bean;

/**
 * A product recommended under the empty cart.
 */
public class ShoppingCartRecommend {

    public long itemId;
    public String mainTitle;
    public String imgUrl;
    public String salePrice;
}
