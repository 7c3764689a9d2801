/*
 * Content item types for trial reports plus keys for cosmetic, status and report ids. The empty
 * variants use negative codes (-2, -1), apart from the filled 3 and 2.
 */
package cn.com.zallazo.nguser.app.constants;

public class TrialConstants {


    //类别
    public static final int TYPE_TRIAL_PIC = 3;
    public static final int TYPE_TRIAL_PARAGRAPH = 2;
    public static final int TYPE_TRIAL_EMPTY_PIC = -2;
    public static final int TYPE_TRIAL_EMPTY_PARAGRAPH = -1;

    public static final String EXTRA_COSMETIC_ID = "cosmeticId";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_REPORT_ID = "reportId";
}
