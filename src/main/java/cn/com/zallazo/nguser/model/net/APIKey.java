/*
 * Integer request identifiers, one public static final constant per operation. By value they fall
 * mostly in ranges starting at 1000, 5000, 6000, 7000 and 8000, with 3356 outside them. Because
 * they are compile-time constants, javac copies their values into classes that use them, so
 * changing a value requires recompiling those classes. Declaration order does not follow numeric
 * order, so a new key needs a search of the whole class for collisions.
 */
package cn.com.zallazo.nguser.model.net;

public class APIKey {
    public static final int KEY_GET_CODE = 1001;
    public static final int KEY_VERIFY_CODE = 1002;
    public static final int KEY_CREATE = 1003;
    public static final int KEY_RESET_PASSWORD = 1005;

    public static final int KEY_UPDATE_PIC = 1006;
    public static final int KEY_LIST_HOT_CITIES = 1007;
    public static final int KEY_LIST_HOT_AREAS = 1008;
    public static final int KEY_UPDATE_USER_INFO = 1009;
    public static final int KEY_LIST_COUPONS = 1014;

    public static final int KEY_RESERVE = 1018;
    public static final int KEY_CANCEL_RESERVATION = 1019;
    public static final int KEY_GET_DETAILED_ORDER = 1020;
    public static final int KEY_REFUND = 1021;
    public static final int KEY_FINISHED = 1022;
    public static final int KEY_COMMENT = 1023;

    public static final int KEY_LIST_LIKED = 1025;


    public static final int KEY_FOLLOW_DRESSER = 1031;
    public static final int KEY_UNFOLLOW_DRESSER = 1032;

    public static final int KEY_LIST_RECOMMANDED_WORKS = 1033;
    public static final int KEY_GET_WORKS_DETAIL = 1034;
    public static final int KEY_COLLECT_WORK = 1035;
    public static final int KEY_UNCOLLECT_WORK = 1036;

    public static final int KEY_ACCOUNT_BIND = 1039;
    public static final int KEY_BIND_RELATIONSHIP = 1040;

    public static final int KEY_LIST_TIME_FOR_RESERVATION = 1201;
    /**
     * Declared after 1201 but numerically lower. The 1200 run covers 1200 to 1209 across several
     * separate declarations.
     */
    public static final int KEY_COMPLAIN = 1200;
    public static final int KEY_LIKE = 1202;
    public static final int KEY_UNLIKE = 1203;

    /**
     * 1011 belongs to the 1000 range by value, though it is declared among the 1300 keys.
     */
    public static final int KEY_GET_ORDER_LIST = 1011;
    public static final int KEY_UPDATE_PUSH_INFO = 1304;
    public static final int KEY_GET_SYSTEM_MESSAGE = 1313;
    public static final int KEY_MARK_MESSAGE_AS_READ = 1314;
    public static final int KEY_FEEDBACK = 1315;
    public static final int KEY_LOGOUT = 1317;
    public static final int KEY_VALIDATE_ACCESS_TOKEN = 1318;
    public static final int KEY_INVITATION_CODE = 1320;

    public static final int KEY_ALIPAY = 1207;

    public static final int KEY_SEARCH_DRESSER = 1204;

    public static final int KEY_LIST_ORDER_COMMENT = 1205;
    public static final int KEY_FETCH_COUPON = 1206;

    public static final int KEY_GET_PERSONAL_COMMENTS = 1208;
    public static final int KEY_DELETE_PAYMENT_HISTORY = 1209;


    //企业店铺
    public static final int KEY_GET_SALON_ORDER_LIST = 5000;
    public static final int KEY_GET_SALON_DETAILED_ORDER = 5001;
    public static final int KEY_MARK_SALON_COMPLETED = 5002;
    public static final int KEY_GET_SALON_ORDER_SUMMARY_COUNT = 5003;
    public static final int KEY_SUBMIT_SALON_EVALUATION = 5004;
    public static final int KEY_GET_SALON_EVALUATION_DETAILS = 5005;
    public static final int KEY_SUBMIT_SALON_COMPLAINTS = 5006;

    // 添加关注,取消关注对应的API
    public static final int KEY_ADD_FOLLOW_USER = 7005;
    /**
     * 7005 and 7006 sit in the 7000 range, though they are declared among the 5000 keys.
     */
    public static final int KEY_CANCLE_FOLLOW_USER = 7006;

    public static final int KEY_GET_SALON_BEAUTY_DETAILS = 5008;
    public static final int KEY_GET_SALON_BEAUTY_COMMENT_LIST = 5009;

    public static final int KEY_SALON_LIKE = 5011;
    public static final int KEY_SALON_UNLIKE = 5012;

    /**
     * 5018 is declared ahead of 5014 and 5015. The values 5007, 5013 and 5016 are not assigned in
     * this class.
     */
    public static final int KEY_IS_ALLOW_RES = 5018;
    public static final int KEY_GET_SALON_RESERVATION_DETAILS = 5014;


    public static final int KEY_PAY_SALON_RESERVATION = 5015;

    /**
     * Lacks the KEY_ prefix, so a search for KEY_ names misses this constant.
     */
    public static final int GET_SALON_LIKE_LIST = 5017;
    public static final int KEY_GET_SALON_ORDER_COMMENT_LIST = 5010;        //店铺所有评论
    public static final int KEY_SALON_CHECK_COUNPON_AVAILABLE = 5019;
    public static final int KEY_SALON_DEL_PAY_RECORD = 5020;                 //删除店铺付款记录-企业店铺
    /**
     * 3356 lies outside every other range, so it cannot be located by block.
     */
    public static final int KEY_WECHAT_PAY = 3356;                           //微信支付
    public static final int KEY_ADVERTISING_INFO = 5309;                  //广告
    public static final int KEY_CHECK_PACKAGE_CREATED = 5200;
    public static final int KEY_GET_BEAUTY_LIST_BY_TYPE = 5302;
    public static final int KEY_GET_BEAUTY_LIST_BY_SPECIAL = 5304;        //分类专栏详情
    public static final int KEY_GET_FILTER_RESERVATION_TIME_LIST = 5305;
    public static final int KEY_GET_SPECIAL_INFO = 5303;
    public static final int KEY_SAVE_APP_INFO = 5308;
    public static final int KEY_GET_DRESSER_BIZ_AREAS = 5310;
    public static final int KEY_GET_ADDRESS_LIST = 5311;        //获取用户地址列表
    public static final int KEY_ADD_ADDRESS = 5312;
    public static final int KEY_UPDATE_ADDRESS = 5313;
    public static final int KEY_DEL_ADDRESS = 5314;
    public static final int KEY_GET_ABOUT_DRESSER = 5403;

    //签到
    public static final int KEY_CHECK_IN = 7302;
    /**
     * 7301 is also the value of KEY_COMMIT_EXCHANGE. A single switch cannot hold case labels for
     * both, and a handler receiving 7301 cannot tell them apart by value alone.
     */
    public static final int KEY_GET_CHECK_IN_CALENDAR = 7301;   //获取用户签到日历
    public static final int KEY_GET_CHECK_IN_PAGE = 7300;           //签到信息
    public static final int KEY_GET_BEAUTY_EVALUATE = 5500;
    public static final int KEY_GET_SALON_EVALUATE = 5501;

    /**
     * Same value as KEY_GET_CHECK_IN_CALENDAR, so comparisons with == treat the two as one key.
     */
    public static final int KEY_COMMIT_EXCHANGE = 7301;                     //兑换提交
    /**
     * With this one, 7300 to 7303 are all taken, 7301 twice.
     */
    public static final int KEY_CHANGE_PUSH_STATUS = 7303;



    public static final int KEY_RECHECK = 7311;
    public static final int KEY_GET_RECHECK_IN_PAGE = 7310;
    public static final int KEY_GET_CHECK_IN_RANK = 7205;

    public static final int KEY_GET_USER_VALUES = 7221;
    public static final int KEY_GET_USER_RECORDS = 7222;
    public static final int KEY_GET_PREVIOUS_PRODUCT_LIST = 7332;

    public static final int KEY_DELETE_POST_MESSAGE = 5705;
    public static final int KEY_GET_POST_MESSAGES = 5704;
    public static final int KEY_GET_UNREAD_MSG_COUNT = 5702;

    public static final int KEY_GET_POST_LOVER_LIST = 5709;
    public static final int KEY_GET_SEED_PRODUCT_DETAILS = 5708;
    public static final int KEY_COLLECTED_SEED = 6113;
    public static final int KEY_DELETE_COLLECTED_SEEDS = 6112;

    //文章详情
    public static final int KEY_ARTICLE_POST_DETAIL = 6002;
    //多条评论
    public static final int KEY_ARTICLE_VIDEO_COMMENTS = 6003;

    //保存评论
    public static final int KEY_ARTICLE_VIDEO_SAVE_COMMENT = 6006;

    //回复评论
    public static final int KEY_ARTICLE_VIDEO_REPLY_COMMENT = 6007;

    //删除评论
    public static final int KEY_ARTICLE_VIDEO_DELETE_COMMENT = 6008;

    //删除回复
    public static final int KEY_ARTICLE_VIDEO_DELETE_REPLY = 6009;

    //举报评论
    public static final int KEY_ARTICLE_VIDEO_REPORT = 6010;

    //点赞评论
    public static final int KEY_ARTICLE_VIDEO_COMMNET_PRAISED = 6011;

    /**
     * 6004 and 6005 fill the gap between the 6003 and 6006 keys declared above, completing the run
     * from 6002 to 6011.
     */
    public static final int KEY_ARTICLE_VIDEO_COLLECED = 6004;
    public static final int KEY_ARTICLE_VIDEO_PRAISED = 6005;
    public static final int KEY_PUBLISH_ARTICLE_POST = 7337;        //发布文章
    public static final int KEY_GET_DRAFT_ARTICLES_DETAILS = 7335;
    public static final int KEY_SAVE_ARTICLE_POST = 7336;
    /**
     * The 6100 range uses 6100 and 6102 to 6104 here, plus 6112 and 6113 declared earlier.
     */
    public static final int KEY_GET_POPULAR_SEARCH_WORDS = 6100;
    public static final int KEY_POST_LABEL_SEARCH = 6102;
    public static final int KEY_PRODUCT_SEARCH = 6104;
    public static final int KEY_USER_SEARCH = 6103;

    //积分商城
    public static final int KEY_GET_POINTS_BANNER = 8001;                   //积分商城 banner
    public static final int KEY_GET_POINTS_MALL_LIST = 8002;
    public static final int KEY_GET_POINTS_RECORD = 8003;                   //积分的记录
    public static final int KEY_GET_POINTS_DETAILS = 8004;
}
