package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

/**
 * One line of the cart: a sku and its quantity. The local cart of a guest is stored as a JSON list
 * of these, and settlement takes them as its items. Two lines are equal when they name the same
 * sku, so settled lines can be removed from the stored cart whatever their quantity or name.
 */
public class AddItemsToCartBean implements Serializable {

    public long skuId;
    public int quantity;
    public String skuName;
    public String skuPrice;

    public AddItemsToCartBean() {
    }

    public AddItemsToCartBean(long skuId, int quantity) {
        this.skuId = skuId;
        this.quantity = quantity;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AddItemsToCartBean && ((AddItemsToCartBean) o).skuId == skuId;
    }

    @Override
    public int hashCode() {
        return (int) (skuId ^ (skuId >>> 32));
    }
}
