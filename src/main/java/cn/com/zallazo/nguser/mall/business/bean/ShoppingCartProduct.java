package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

/**
 * One row of the user's cart as the server returns it. isSelect and isEdit are screen state only.
 */
public class ShoppingCartProduct implements Serializable {

    public long cartDetailId;
    public long itemId;
    public long skuId;
    public String skuName;
    public String reamTitle;
    public String imgUrl;
    public Double salePrice = 0.0;
    public int quantity;
    public int stockQuantity;
    /** 1 = on sale; otherwise the sku is no longer valid. */
    public int status;
    /** 1 when pumpkin coins may pay part of this sku. */
    public int isSupportPumpkinCoin;
    public boolean isSelect;
    public boolean isEdit;
}
