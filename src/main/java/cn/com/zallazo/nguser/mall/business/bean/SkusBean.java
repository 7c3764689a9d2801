package cn.com.zallazo.nguser.mall.business.bean;

import java.io.Serializable;

/**
 * One sku of a product. specGroup names its spec values as "specId:valueId" pairs joined by ";".
 */
public class SkusBean implements Serializable {

    private int skuId;
    private String skuName;
    private String salePrice;
    private int stockQuantity;
    private String specGroup;

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public String getSpecGroup() {
        return specGroup;
    }
}
