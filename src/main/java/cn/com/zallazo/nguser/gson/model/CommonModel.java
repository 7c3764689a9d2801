/*
 * Holds one coupon as flat fields: an id, its state as both an int and a string, amounts, sale
 * text, source channel, fitting product and deadline.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * One coupon of the coupon lists; useStatus 0 unused, 1 used, 2 overdue.
 */
public class CommonModel {
    private String couponId;
    /**
     * The state appears twice, as useStatus and as status text; code that branches on state should
     * read the int, whose values are listed above.
     */
    private int useStatus;
    private String status;
    /**
     * money is text while cutCost and lowPrice are doubles, so only the doubles can be used
     * directly in arithmetic.
     */
    private String money;
    private double cutCost;
    private double lowPrice;
    private String saleInfo;
    private String fromChannel;
    private String fitProductName;
    private String deadLine;

    public String getCouponId() {
        return couponId;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public double getCutCost() {
        return cutCost;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public String getSaleInfo() {
        return saleInfo;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public String getFitProductName() {
        return fitProductName;
    }

    public String getDeadLine() {
        return deadLine;
    }
}
