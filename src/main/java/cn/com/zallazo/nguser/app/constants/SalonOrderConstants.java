/*
 * Keys and int state codes for salon orders and pack joining. The strings name values passed
 * between screens, and the ints are pack states.
 */
package cn.com.zallazo.nguser.app.constants;

public class SalonOrderConstants {

    public static final String EXTRA_RESERVATION_NUM = "reservationNum";

    /**
     * This is the same string as RateConstant.EXTRA_RATE_DAVATAR_, so both constants address one
     * extra.
     */
    public static final String EXTRA_ORDER_DRESSER_AVATAR = "DresserPhoto";
    // 默认拼抱状态
    public static final int TYPE_SALON_PACK_JOINING = 3;
    // 拼抱状态
    public static final String EXTRA_SALON_PACK_JOINED = "SALON_PACK_JOINED";
    //是否为拼单状态
    public static final int TYPE_SALON_PACK_JOINED = 2;

    public static final String EXTRA_UNION_PRODUCT_ID = "unionProductId";

    public static final String EXTRA_UNION_RES_ID = "UNION_RESERVATION_ID";

    public static final String EXTRA_ORDER_PRODUCT_TYPE = "product_type";

	public static final String EXTRA_ORDER_DRESSER_ID = "ORDER_DRESSER_ID";
}
