/*
 * Integer codes for the steps of a salon order. They run from reservation (0) through payment,
 * pack formed, service in progress, service finished, reviewed and user-confirmed completion, to
 * pack failed (7) and refunding (8). finishOrder in SalonOrderInfoActivity checks codes 3 and 4.
 */
package cn.com.zallazo.nguser.ui.activity.order;

public class SalonOrderState {

    /**
     * 预约成功状态
     */
    public static final int STATE_RESERVED = 0;
    /**
     * 预约成功已付款状态
     */
    public static final int STATE_PAID = 1;
    /**
     * 拼团成功状态
     */
    public static final int STATE_ACTIVITY_PACKED = 2;
    /**
     * 服务进行中状态
     */
    public static final int STATE_ACTIVITY_IN_PROGRESS = 3;
    /**
     * 服务已完成状态
     */
    public static final int STATE_ACTIVITY_FINISHED = 4;
    /**
     * 已完成已点评状态
     */
    public static final int STATE_COMMENT = 5;
    /**
     * 用户确认订单完成后的状态
     */
    public static final int STATE_COMPLETED = 6;
    /**
     * 拼团未成功状态
     */
    public static final int STATE_ACTIVITY_UNPACKED = 7;
    /**
     * 退款中状态(包括拼团未成功及服务取消后的状态)
     */
    public static final int STATE_REFUNDED = 8;

}
