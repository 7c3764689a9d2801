/*
 * Describes one ordered sku of an order. It is Serializable so that PublishedEvaluationActivity
 * can take it as an intent extra and read its image, titles, unit price and orderSkuId from it.
 */
package cn.com.zallazo.nguser.mall.business.response;

import java.io.Serializable;

/**
 * One ordered sku of an order.
 */
public class GoodResponse implements Serializable {

    /**
     * The id the review request is sent with, in place of itemId.
     */
    private long orderSkuId;
    private long itemId;
    private String reamTitle;
    private String skuName;
    private String imgUrl;
    /**
     * Shown through String.valueOf, so 59.9 prints as "59.9" and 60 as "60.0".
     */
    private double unitPrice;
    private int quantity;
    /** 0 none, 1 applied, 2 and 3 finished. */
    private int serviceStatus;
    /** 1 when the after-sale period is over. */
    private int isServicePast;

    public long getOrderSkuId() {
        return orderSkuId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getReamTitle() {
        return reamTitle;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getIsServicePast() {
        return isServicePast;
    }
}
