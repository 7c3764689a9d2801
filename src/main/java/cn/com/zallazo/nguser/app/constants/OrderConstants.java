/*
 * Holds shared keys and codes for order screens. The strings name extras and fields passed between
 * screens. The ints are order states, month-range types and page targets. Several int values
 * repeat across these groups, so a value means something only next to the key or group it came
 * with.
 */
package cn.com.zallazo.nguser.app.constants;

public class OrderConstants {

    // 跳转类型
    public static final String EXTRA_ORDER_SLIDE = "slide_page";
    // 跳转到流程
    public static final int EXTRA_ORDER_SLIDE_TO_FLOW = 0;
    // 跳转到详情
    public static final int EXTRA_ORDER_SLIDE_TO_DETAIL = 1;

    //订单Type
    public static final int ORDER_PAY = 1;              //待付款
    public static final int ORDER_CLOSE = 2;            //订单关闭
    public static final int ORDER_DELIVER = 3;          //待调度
    public static final int ORDER_TAKE = 4;             //待接单
    public static final int ORDER_EVALUATION = 5;      //待评价
    public static final int ORDER_DONE = 6;            //已完成
    public static final int ORDER_REFUND = 7;            //已退单

    /**
     * The month codes run -1, 0 and 1, with the current month at -1. They overlap the order states
     * above, which start at 1, so the two sets must not be mixed.
     */
    public static final int TYPE_MIDDLE_MONTH = 0;
    public static final int TYPE_LAST_MONTH = 1;
    public static final int TYPE_CURRENT_MONTH = -1;

    // 微信支付
    public static final String TYPE_WECHAT_PAY = "1";
    // 支付宝支付
    public static final String TYPE_ALIPAY = "2";

    public static final String KEY_ORDER_RESERVE_ORDER_TIME = "OrderTime";
    // 预约人数
    public static final String KEY_ORDER_RESERVE_ORDER_NUM = "OrderNum";
    // 预约时长
    public static final String KEY_ORDER_RESERVE_TIME = "Time";
    // 地址 （城市 + 详细地址）
    public static final String KEY_ORDER_RESERVE_ADDRESS = "Address";
    // 城市
    public static final String KEY_ORDER_RESERVE_ADDRESS_CITY = "order_reservation_address_town";
    // 区域
    public static final String KEY_ORDER_RESERVE_ADDRESS_DISTRICT = "order_reservation_address_district";
    // 街道
    public static final String KEY_ORDER_RESERVE_ADDRESS_STREET = "order_reservation_address_street";
    // 预约ID
    public static final String KEY_ORDER_RESERVE_RESERVATION_ID = "reservationId";
    public static final String EXTRA_RES_TIME = "res_time";
    public static final String EXTRA_RES_DATE = "res_date";
    public static final String EXTRA_RES_READABLE_DATE = "readable_date";
    public static final String EXTRA_RES_DRESSER_ID = "dresserId";
    public static final String ORDER_RESERVE_WORK_ID = "workId";


    public static final String EXTRA_ORDER_TYPE = "order_type";

    /**
     * ORDER_STATE_REVIEWD shares the value 1 with ORDER_PAY. Which extra key carried the number is
     * what tells them apart.
     */
    public final static int ORDER_STATE_REVIEWD = 1;
    /**
     * EXTRA_ORDER_ID and ORDER_ID are both "order_id", and EXTRA_ORDER_TYPE and ORDER_TYPE are
     * both "order_type". Either constant of a pair therefore reads and writes the same extra.
     */
    public final static String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_ORDER_STATE = "order_state";
    public static final String ORDER_TYPE = "order_type";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_STATUS = "order_status";
    public static final String ORDER_DELETE = "order_delete";
    public static final String ORDER_TYPE_REFUND = "order_refund";
    public static final String ORDER_TYPE_CANCEL = "order_cancel";
}
