/*
 * EXTRA_REDIRECT_TYPE is an extra name, and the TYPE_ strings are values placed under it to choose
 * the screen shown after login. The remaining strings name target pages.
 */
package cn.com.zallazo.nguser.app.constants;

public class RedirectConstants {

    // 原生调用H5返回时的处理
    public static final String EXTRA_H5_CALL_BUILT_IN_LOGIN = "built_in_login";

    // 跳转类型
    public static final String EXTRA_REDIRECT_TYPE = "redirect_type";

    // 登录完成跳转的页面
    // 还原登录前的界面
    public static final String TYPE_REDIRECT_RESTORE = "redirect_type_restore";

    public static final String TYPE_REDIRECT_COMPLETE_USER_INFO = "complete_user_info";

    // 我的评论
    public static final String MY_COMMENT = "my_comment";
    // 订单列表
    public static final String ORDER_LIST = "order_list";
    // 卡券列表
    public static final String COUPON = "coupon";
    // 系统消息
    public static final String SYSTEM_MESSAGE = "system_message";
    /**
     * CHECK_IN has the same value as ShareSuccessConstants.CONTENT_TYPE_CHECK_IN, and COUPON
     * matches its CONTENT_TYPE_COUPON.
     */
    public static final String CHECK_IN = "checkin";
}
