/*
 * Names the integer order-status codes 0 to 12 listed in the block above, so status values from
 * the server can be compared by name. Codes 1, 2, 3 and 5 are cancellations, 9 and 10 are
 * completions, and 11 and 12 cover refunds.
 */
package cn.com.zallazo.nguser.ui.activity.order;

/**
 * 订单状态
 */
public class OrderState {
    // 0:预约中(已预约 待接待)
    // 1.用户取消订单
    // 2.逾期未付款系统自动取消
    // 3.被拒绝
    // 4.待支付
    // 5.到期未付款被系统取消
    // 6.已付款
    // 7.化妆中
    // 8.已化妆
    // 9.已完成
    // 10.系统自动完成
    // 11.退款中
    // 12.退款成功
    public static final int STATE_RESERVING = 0; // 已预约 待接待
    public static final int STATE_CANCELLED_BY_USER = 1;
    /**
     * Codes 2 and 5 are both system cancellations for missing payment, but they stay distinct
     * values.
     */
    public static final int STATE_CANCELLED_OF_OVERDUE = 2;
    public static final int STATE_CANCELLED_OF_REJECTED = 3;
    public static final int STATE_PAYMENT_REQUIRED = 4;
    public static final int STATE_CANCELLED_OF_UNPAID = 5;
    public static final int STATE_PAID = 6;
    public static final int STATE_MAKEUP_IN_PROGRESS = 7;
    public static final int STATE_MAKEUP_FINISHED = 8;
    public static final int STATE_COMPLETED = 9;
    public static final int STATE_AUTO_COMPLETED = 10;
    public static final int STATE_REFUNDING = 11;
    public static final int STATE_REFUNDED = 12;
}
