/*
 * Key names under which a review's date, photos, text, dresser photo and four rating-bar scores
 * are stored or passed between screens.
 */
package cn.com.zallazo.nguser.app.constants;

public class RateConstant {

    //评论标记
    public static final String EXTRA_RATE_DATE = "Time";
    public static final String EXTRA_RATE_PHOTOS = "PhotoList";
    public static final String EXTRA_RATE_CONT = "Evaluate_content";
    public static final String EXTRA_RATE_DAVATAR_ = "DresserPhoto";
    public static final String EXTRA_RATE_TIME = "ratingbar_time";
    public static final String EXTRA_RATE_PRO = "ratingbar_Proficiency";
    public static final String EXTRA_RATE_ATTI = "ratingbar_attitude";
    public static final String EXTRA_RATE_DES = "ratingbar_describe";
}
