/*
 * Shows the details of one trial application, built entirely from Intent extras that newInstance
 * writes and initData reads back. onCreate binds the views, fills them from the extras, then lets
 * setBottomBtn choose the bottom buttons' texts and visibility and record skipStatus. The right
 * button's click later reads skipStatus to open either the report-editing screen or the
 * report-detail screen, and the left button opens the cosmetic trial details. The share button
 * logs a statistic event, then fills a lazily created ShareSdkUtils that onDestroy clears.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.trial.SubmitTrialReportActivity;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 试用申请详情
 */
public class ApplyTrialDetailsActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivShare;
    private SimpleDraweeView simpleDraweeView;
    private TextView tvCheck;
    private TextView tvDetails;
    private TextView tvTime;
    private TextView tvShow;
    private TextView tvLeft;
    private TextView tvRight;
    private View view;

    /**
     * Created on the first share tap and reused after that, so it stays null if the user never
     * shares; onDestroy checks for that.
     */
    private ShareSdkUtils mShareSdkUtils;
    /**
     * prepareShare appends cosmeticId as the value of the cosmeticId parameter.
     */
    private String SHARED_URL = Utils.getServerPath() + "/zallazo/h5/cosmetic/freeTrial.html?cosmeticId=";

    /**
     * setBottomBtn only handles cosmeticStatus values 0 and 2; any other value, such as 1, leaves
     * both bottom buttons and the divider visible with whatever text they already had.
     */
    private static final int COSMETIC_STATUS_USING = 0; // 试用状态：使用期

    private static final int COSMETIC_STATUS_PUBLISH = 2; // 试用状态：已公布结果
    private static final int APPLY_STATUS_APPLYING = 1; // 申请状态：申请中

    private static final int APPLY_RESULT_FAILURE = 0; // 申请结果：申请失败
    private static final int REPORT_STATUS_NO_EDIT = 0; // 报告状态：未编写
    private static final int REPORT_STATUS_NO_PUBLISH = 1; // 报告状态：未发表

    /**
     * The int field default of skipStatus is 0, which equals this value, so the right button opens
     * the edit screen unless setBottomBtn chose review.
     */
    private static final int SKIP_STATUS_EDIT = 0; // 编辑页面
    @SuppressWarnings("unused")
    private static final int SKIP_STATUS_REVIEW = 1; // 评论页面


    String cosmeticId;
    /**
     * Written only by setBottomBtn and read only by the right button's click handler.
     */
    int skipStatus;
    String title;
    String shareImg;
    String shareContent;
    int reportStatus;
    int reportId;
    private int applyResult;
    private int applyStatus;
    private int cosmeticStatus;

    /**
     * 请uri格式拼接到intent中
     *
     * @param context 请求context
     */
    public static Intent newInstance(Context context, String cosmeticId, String cosmeticUri, String cosmeticTitle, String applyTime, int cosmeticStatus,
                                     int status, int applyResult, int reportStatus, String title, String shareImg, String shareContent, int reportId) {
        // Each key here must match the key initData reads; note that the status parameter is
        // stored under "applyStatus".
        Intent intent = new Intent(context, ApplyTrialDetailsActivity.class);
        intent.putExtra("cosmeticId", cosmeticId);
        intent.putExtra("headImg", cosmeticUri);
        intent.putExtra("content", cosmeticTitle);
        intent.putExtra("applyTime", applyTime);
        intent.putExtra("cosmeticStatus", cosmeticStatus);
        intent.putExtra("applyStatus", status);
        intent.putExtra("applyResult", applyResult);
        intent.putExtra("reportStatus", reportStatus);
        intent.putExtra("title", title);
        intent.putExtra("shareImg", shareImg);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("reportId", reportId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_trial_details);

        // initView must run first because initData writes into the views, and initData must run
        // before initListener's handlers can use the fields it sets.
        initView();
        initData();
        initListener();
    }

    /**
     * view 初始化
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.left);
        tvTitle = (TextView) findViewById(R.id.title);
        ivShare = (ImageView) findViewById(R.id.right);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.apply_trail_details_view);
        tvCheck = (TextView) findViewById(R.id.tv_apply_trial_check);
        tvDetails = (TextView) findViewById(R.id.tv_cosmetic_trial_details_content);
        tvTime = (TextView) findViewById(R.id.tv_apply_trial_details_time);
        tvShow = (TextView) findViewById(R.id.tv_apply_trial_details_show);
        tvLeft = (TextView) findViewById(R.id.tv_apply_trial_details_left);
        tvRight = (TextView) findViewById(R.id.tv_apply_trial_details_right);
        view = findViewById(R.id.view_apply_trial_details);
    }

    /**
     * data 数据变量初始化
     */
    private void initData() {
        // Missing int extras default to 0, which is the same as COSMETIC_STATUS_USING,
        // APPLY_RESULT_FAILURE and REPORT_STATUS_NO_EDIT.
        cosmeticId = getIntent().getStringExtra("cosmeticId");
        String headImg = getIntent().getStringExtra("headImg");
        String content = getIntent().getStringExtra("content");
        String applyTime = getIntent().getStringExtra("applyTime");
        cosmeticStatus = getIntent().getIntExtra("cosmeticStatus", 0);
        applyStatus = getIntent().getIntExtra("applyStatus", 0);
        applyResult = getIntent().getIntExtra("applyResult", 0);

        reportStatus = getIntent().getIntExtra("reportStatus", 0);
        title = getIntent().getStringExtra("title");
        shareImg = getIntent().getStringExtra("shareImg");
        shareContent = getIntent().getStringExtra("shareContent");
        reportId = getIntent().getIntExtra("reportId", 0);

        // 设置标题
        tvTitle.setText(getResources().getString(R.string.apply_trial_detail_title));
        ivShare.setImageResource(R.drawable.coupon_code_btn_share);
        ivShare.setVisibility(View.VISIBLE);

        simpleDraweeView.setImageURI(headImg);
        tvDetails.setText(content);
        // applyTime fills the placeholder in the apply_trial_detail_time format string.
        tvTime.setText(String.format(getResources().getString(R.string.apply_trial_detail_time), applyTime));
        // Runs last because it depends on the status fields read above.
        setBottomBtn();
    }

    /**
     * 注册监听器
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic event is logged before the share dialog opens.
                umengStatisticShared();
                prepareShare();
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cosmeticId must be a decimal number string, because Long.parseLong throws
                // NumberFormatException on null or non-numeric text; the same holds for the right
                // button.
                startActivity(CosmeticTrialDetailsActivity.newInstance(ApplyTrialDetailsActivity.this, Long.parseLong(cosmeticId)));
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two SKIP_STATUS values start an activity; any other value does nothing.
                switch (skipStatus) {
                    case SKIP_STATUS_EDIT:
                        startActivity(SubmitTrialReportActivity.newInstance(ApplyTrialDetailsActivity.this, Long.parseLong(cosmeticId), reportId, reportStatus));
                        break;
                    case SKIP_STATUS_REVIEW:
                        startActivity(ReportDetailActivity.newInstance(ApplyTrialDetailsActivity.this, Long.parseLong(cosmeticId), String.valueOf(reportId), title, shareImg, shareContent));
                        break;
                }
            }
        });
    }

    /**
     * 拼接所需要分享的信息
     */
    final void prepareShare() {
        // For example, a cosmeticId of "15" gives a URL ending in "freeTrial.html?cosmeticId=15".
        String url = SHARED_URL + cosmeticId;
        String shareTitle = String.format(getResources().getString(R.string.cosmetic_share_title), title);
        // Both content arguments take the same field value; the local shareContent shadows the
        // field of the same name.
        String singContent = this.shareContent;
        String shareContent = this.shareContent;
        // The helper is built once and reused on later taps.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(url, shareTitle, singContent, shareContent, shareImg);
        mShareSdkUtils.initShareType("cosmeticTrial", cosmeticId);
        mShareSdkUtils.showShareDialog();
    }

    /**
     * 根据试用状态、申请状态、申请结果、报告状态，设置底部按钮的可见性、文字
     */
    private void setBottomBtn() {
        // All three are made visible first so that each branch below only has to hide what it does
        // not need.
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

        switch (cosmeticStatus) {
            case COSMETIC_STATUS_USING:
                // During the using period, texts change only while the application is in progress;
                // any other applyStatus keeps the defaults.
                if (applyStatus == APPLY_STATUS_APPLYING) {
                    // 正在试用
                    tvCheck.setText(getResources().getString(R.string.apply_trial_detail_applying));
                    tvLeft.setText(getResources().getString(R.string.apply_trial_detail_back));
                    tvRight.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);

                    tvShow.setText(getResources().getString(R.string.apply_trial_detail_checking));
                }
                break;
            case COSMETIC_STATUS_PUBLISH:
                if (applyResult == APPLY_RESULT_FAILURE) {
                    // 未申请上
                    tvCheck.setText(getResources().getString(R.string.apply_trial_detail_failure));
                    tvLeft.setText(getResources().getString(R.string.apply_trial_detail_back));
                    tvRight.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);

                    tvShow.setText(getResources().getString(R.string.apply_trial_detail_next));
                } else {

                    // Report status 0 or 1 offers editing the report; any other value, for example
                    // 2, offers viewing it and sets skipStatus to review.
                    if ((reportStatus == REPORT_STATUS_NO_EDIT) || (reportStatus == REPORT_STATUS_NO_PUBLISH)) {
                        // 申请成功
                        tvCheck.setText(getResources().getString(R.string.apply_trial_detail_success));
                        tvLeft.setText(getResources().getString(R.string.apply_trial_detail_back));
                        tvRight.setText(getResources().getString(R.string.cosmetic_trial_edit_report));
                        skipStatus = SKIP_STATUS_EDIT;
                    } else {
                        // 申请成功
                        tvCheck.setText(getResources().getString(R.string.apply_trial_detail_success));
                        tvLeft.setText(getResources().getString(R.string.apply_trial_detail_back));
                        tvRight.setText(getResources().getString(R.string.cosmetic_trial_review_report));
                        skipStatus = SKIP_STATUS_REVIEW;

                    }

                    tvShow.setText(getResources().getString(R.string.apply_trial_detail_apply_success));
                }
                break;
        }
    }


    /**
     * 统计使用友盟进行分享事件统计
     */
    final void umengStatisticShared() {
        // Uses the same "cosmeticTrial" key and id that prepareShare passes to initShareType.
        Map<String, String> map = new HashMap<>();
        map.put("cosmeticTrial", String.valueOf(cosmeticId));
        Utils.umengStatistic(this, "zallazo_freetrial_share", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mShareSdkUtils is null when no share was ever started.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }
}
