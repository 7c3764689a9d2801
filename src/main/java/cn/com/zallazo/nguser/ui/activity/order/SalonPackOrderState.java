/*
 * Integer codes 1 to 8 for the steps of a pack order. The comment on each code maps it to the
 * matching ordinary order state. Codes 3 to 6 and 8 have the same names and values as in
 * SalonOrderState, while 1, 2 and 7 have different names there.
 */
package cn.com.zallazo.nguser.ui.activity.order;

public class SalonPackOrderState {
	
	/**
	 * 拼团中状态
	 * 已付款的团团单服务状态----->预约成功状态
	 */
	public static final int STATE_JOINING = 1;
	
	/**
	 * 已成团状态(考虑到开始准备的时间，业务方与用户可线上沟通，所以未开始，与已预约的状态一致)
	 * 拼团成功状态----->拼团成功状态
	 */
	public static final int STATE_JOINED = 2;
	
	/**
	 * 服务中状态
	 * 服务进行中状态
	 */
	public static final int STATE_ACTIVITY_IN_PROGRESS = 3;

	/**
	 * 服务完成
	 * 用户确认订单完成后的状态--->已完成状态
	 */
	public static final int STATE_ACTIVITY_FINISHED = 4;

	/**
	 * 点评
	 * 已完成已点评状态--->已完成已点评状态
	 */
	public static final int STATE_COMMENT = 5;
	
	/**
	 * The only code here without a description. It has the same name and value as
	 * SalonOrderState.STATE_COMPLETED.
	 */
	public static final int STATE_COMPLETED = 6;
	
	/**
	 * 团未成立或退款中状态
	 * 拼团未成功状态----->退款中状态
	 */
	public static final int STATE_PENDING_REFUND = 7;
	
	/**
	 * 已退款状态
	 * 已退款 -----第三方提示用户去查看微信或支付宝账户，用户点击知道了，即可到团团单订单详情页，团团页面显示为已完成。
	 */
	public static final int STATE_REFUNDED = 8;

}
