/*
 * Carries every value of the order detail screen: ids and statuses, three time values, the
 * consignee, the amounts, the carrier, the ordered skus and the parcel's steps. Only payStatus and
 * remainTime have setters, so these two can change after the object is built, while every other
 * field keeps the value it came with.
 */
package cn.com.zallazo.nguser.mall.business.response;

import java.util.List;

/**
 * Everything the order detail screen shows.
 */
public class OrderDetailsResponse {

    private long orderId;
    private String orderCode;
    /**
     * orderStatus, payStatus and applyRefundStatus are plain ints whose values this class does not
     * define.
     */
    private int orderStatus;
    private int payStatus;
    private int applyRefundStatus;
    private long createTime;
    private long systemTime;
    private long deadlineTime;
    /**
     * Unlike systemTime and deadlineTime, this value can be overwritten through setRemainTime.
     */
    private long remainTime;
    private String consignee;
    private String contact;
    private String address;
    /**
     * The four amounts are boxed Double, so an absent amount is null and unboxing it throws a
     * NullPointerException.
     */
    private Double goodAmount;
    private Double transAmount;
    private Double discountMoney;
    private Double payAmount;
    private String transName;
    private String expressNum;
    /**
     * Each entry is a GoodResponse, which is Serializable and can be handed to
     * PublishedEvaluationActivity.newInstance as it is.
     */
    private List<GoodResponse> userGoodDetailInfo;
    private List<UserTransDetailInfo> userTransDetailInfo;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getApplyRefundStatus() {
        return applyRefundStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public long getDeadlineTime() {
        return deadlineTime;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getContact() {
        return contact;
    }

    public String getAddress() {
        return address;
    }

    public Double getGoodAmount() {
        return goodAmount;
    }

    public Double getTransAmount() {
        return transAmount;
    }

    public Double getDiscountMoney() {
        return discountMoney;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public String getTransName() {
        return transName;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public List<GoodResponse> getUserGoodDetailInfo() {
        return userGoodDetailInfo;
    }

    public List<UserTransDetailInfo> getUserTransDetailInfo() {
        return userTransDetailInfo;
    }

    /** One step of the parcel's journey. */
    public static class UserTransDetailInfo {
        private String content;
        /**
         * A long, which this class never converts or formats.
         */
        private long schedule;

        public String getContent() {
            return content;
        }

        public long getSchedule() {
            return schedule;
        }
    }
}
