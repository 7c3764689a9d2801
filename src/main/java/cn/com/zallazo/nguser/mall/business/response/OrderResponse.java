/*
 * One order in the order list. Its status and remaining time have setters, so both can change
 * after the object is built, while systemTime and deadlineTime stay as they came.
 */
package cn.com.zallazo.nguser.mall.business.response;

import java.util.List;

/**
 * One order in the order list.
 */
public class OrderResponse {

    private long orderId;
    private String orderCode;
    /** 1 unpaid, 2 paid, 3 shipped, 4 finished, 5 closed (see OrdersFragment). */
    private int orderStatus;
    /**
     * A boxed Double, so it is null when absent; unboxing it then throws a NullPointerException.
     */
    private Double payAmount;
    private int quantity;
    /**
     * imgUrl and reamTitle are both lists of strings. Nothing in this class makes them match in
     * length.
     */
    private List<String> imgUrl;
    private List<String> reamTitle;
    private long remainTime;
    private long systemTime;
    private long deadlineTime;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public List<String> getReamTitle() {
        return reamTitle;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public long getDeadlineTime() {
        return deadlineTime;
    }
}
