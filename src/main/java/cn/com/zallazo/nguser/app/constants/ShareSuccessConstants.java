/*
 * Describes a share with two kinds of code: three int channel types numbered 1 to 3, and string
 * content types naming what was shared.
 */
package cn.com.zallazo.nguser.app.constants;

public class ShareSuccessConstants {

    // 微信朋友圈类型
    public static final int SHARE_TYPE_WECHAT_CLASS = 1;
    // 微信朋友
    public static final int SHARE_TYPE_WECHAT_FRIEND = 2;
    // 微博
    public static final int SHARE_TYPE_WEIBO = 3;
    //分享的内容的类型
    public static final String CONTENT_TYPE_COUPON = "coupon";
    public static final String CONTENT_TYPE_HOT_TOPIC = "hottopic";
    public static final String CONTENT_TYPE_SPECIALS = "specials";
    public static final String CONTENT_TYPE_SALON = "salon";
    public static final String CONTENT_TYPE_DRESSER = "dresser";
    public static final String CONTENT_TYPE_WORK = "work";
    public static final String CONTENT_TYPE_ABOUT_ME = "aboutme";
    public static final String CONTENT_TYPE_CHECK_IN = "checkin";
    public static final String CONTENT_TYPE_USER_HOME = "userhome";
    public static final String CONTENT_TYPE_POST_ARTICLE = "postarticle";
    public static final String CONTENT_TYPE_POST_VIDEO = "postvideo";
    /**
     * These two details values keep a post_ prefix with underscores, unlike most values here,
     * which are lowercase words without separators.
     */
    public static final String CONTENT_TYPE_POST_INTEGRAL_DETAILS = "post_integral_details";
    public static final String CONTENT_TYPE_POST_POINTS_DETAILS = "post_points_details";
    public static final String CONTENT_TYPE_HEADER = "header";
    /**
     * This value and the next differ from their constant names and use camel case, so trace them
     * by the string, not the name.
     */
    public static final String CONTENT_TYPE_GUEST_EDITOR_GUIDE = "toBeTalentUser";
    public static final String CONTENT_TYPE_ARTICLE_TRIAL_DETAILS = "cosmeticTrial";
    public static final String CONTENT_TYPE_SEED_PRODUCT = "seedproduct";

}
