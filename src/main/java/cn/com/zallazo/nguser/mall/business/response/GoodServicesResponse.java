/*
 * One after-sale application in the user's list, keyed by orderSkuId. Its pictures and titles come
 * as lists, and its amount and num come as primitives, so absent values read as 0.
 */
package cn.com.zallazo.nguser.mall.business.response;

import java.util.List;

/**
 * One after-sale application in the user's list.
 */
public class GoodServicesResponse {

    private long orderSkuId;
    private String skuName;
    private List<String> pictures;
    private List<String> titles;
    private double amount;
    private int num;
    /**
     * A plain int whose values this class does not define.
     */
    private int status;

    public long getOrderSkuId() {
        return orderSkuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<String> getTitles() {
        return titles;
    }

    public double getAmount() {
        return amount;
    }

    public int getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }
}
