/*
 * Shows one cosmetic trial report in one of two modes, chosen by the "from" extra. When it is 0,
 * the report is fetched by reportId through CosmeticTrialModel, and the response fills the header,
 * the item list and the text and image used for sharing; the share button then opens a
 * ShareSdkUtils dialog. When "from" is any other value, the caller's own item list is shown under
 * a header built from the locally stored user profile, sharing is hidden, and the post button
 * leads through a confirm dialog to submitTrialReport. That call sends the list as JSON and, on a
 * positive report id, shows a success dialog whose dismissal closes the screen. onCreate must run
 * initView before initData, because initData reads and changes the views that initView looks up.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.TrialsModel;
import cn.com.zallazo.nguser.main.trail.CosmeticTrialModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.ReportDetailResponse;
import cn.com.zallazo.nguser.model.bean.ReportIdResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.ui.adapter.ReportDetailAdapter;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportDetailActivity extends BaseActivity {


    /**
     * Built once per instance from Utils.getServerPath(), when the activity object is constructed.
     */
    private String SHARED_URL = Utils.getServerPath() + "/zallazo/h5/cosmetic/freeTrial.html?cosmeticId=";
    private View headerView;
    private SimpleDraweeView simpleDraweeView;
    private TextView tvNick;
    private TextView tvTime;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivShare;

    ListView lvReport;

    LinearLayout llBox;
    private ShareSdkUtils mShareSdkUtils;
    private long cosmeticId;
    private String reportId;
    /**
     * Holds the items the adapter shows and that submitTrialReport serializes; in fetch mode the
     * server's list replaces it.
     */
    List<TrialsModel> list;
    ReportDetailAdapter adapter;

    LinearLayout llNoReport;

    TextView tvPost;
    private String title;
    /**
     * Set only by the fetch callback, so it stays null in post mode and until the response
     * arrives.
     */
    String shareContent;
    String shareImg;

    /**
     * Never puts "from", so initData reads the default 0 and takes the fetch path; shareCover may
     * later be replaced by an item from the response.
     */
    public static Intent newInstance(Context context, long cosmeticId, String reportId, String title, String shareCover, String shareContent) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("cosmeticId", cosmeticId);
        intent.putExtra("reportId", reportId);


        intent.putExtra("title", title);
        intent.putExtra("shareImg", shareCover);
        intent.putExtra("shareContent", shareContent);
        return intent;
    }

    /**
     * The list must be Serializable at runtime, or the cast throws ClassCastException. A non-zero
     * "from" selects post mode; passing 0 would fetch instead.
     */
    public static Intent newInstance(Context context, long cosmeticId, String reportId, List<TrialsModel> trialsModel, int from) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("cosmeticId", cosmeticId);
        intent.putExtra("reportId", reportId);
        intent.putExtra("trialsModel", (Serializable) trialsModel);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detali);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.left);
        tvTitle = (TextView) findViewById(R.id.title);
        ivShare = (ImageView) findViewById(R.id.right);
        ivShare.setImageResource(R.drawable.coupon_code_btn_share);
        lvReport = (ListView) findViewById(R.id.lv_report_detail);
        llBox = (LinearLayout) findViewById(R.id.ll_report_detail_box);
        llNoReport = (LinearLayout) findViewById(R.id.ll_report_detail_no_report);
        tvPost = (TextView) findViewById(R.id.tv_report_detail_post);
        // Inflated without a parent; initData attaches it to the ListView.
        headerView = LayoutInflater.from(this).inflate(R.layout.report_detail_header, null);
        initHeaderView(headerView);
    }

    private void initData() {
        int from = getIntent().getIntExtra("from", 0);
        reportId = getIntent().getStringExtra("reportId");
        cosmeticId = getIntent().getLongExtra("cosmeticId", 0l);
        // Fetch mode: the adapter starts with an empty list and receives the real items when
        // getReportDetail's response arrives.
        if (from == 0) {
            title = getIntent().getStringExtra("title");
            shareImg = getIntent().getStringExtra("shareImg");
            tvPost.setVisibility(View.GONE);
            list = new ArrayList<>();
            adapter = new ReportDetailAdapter(this, list);
            getReportDetail();
        } else {
            ivShare.setVisibility(View.GONE);
            tvPost.setVisibility(View.VISIBLE);
            // Post mode never reads a title, so the bar falls back to the default string below.
            list = (List<TrialsModel>) getIntent().getSerializableExtra("trialsModel");
            adapter = new ReportDetailAdapter(this, list);
            initHeaderFormCache();
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(getResources().getString(R.string.cosmetic_trial_report_title));
        }
        // The header is added before setAdapter, which older ListView versions require.
        lvReport.addHeaderView(headerView);
        lvReport.setAdapter(adapter);

    }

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
                umengStatisticShared();
                prepareShare();
            }
        });
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReleaseDialog();
            }
        });
    }

    /**
     * Appends the id to SHARED_URL, so id 42 gives SHARED_URL followed by "42". The share title
     * formats this.title into a string resource. text and imageUrl come from the last fetch, so
     * they are null or stale before it completes. One ShareSdkUtils is created on first use,
     * reused on later taps and cleared in onDestroy.
     */
    final void prepareShare() {
        // cosmeticId is the value of SHARED_URL's last parameter.
        String url = SHARED_URL+ cosmeticId;
        String title = String.format(getResources().getString(
                R.string.cosmetic_share_title), this.title);
        String text = shareContent;
        String imageUrl = shareContent;
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(url, title, text, imageUrl, shareImg);
        mShareSdkUtils.initShareType("cosmeticTrial", String.valueOf(cosmeticId));
        mShareSdkUtils.showShareDialog();

    }
    private void initHeaderView(View view) {
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.report_detail_view);
        tvNick = (TextView) view.findViewById(R.id.tv_report_detail_name);
        tvTime = (TextView) view.findViewById(R.id.tv_report_detail_time);
    }

    /**
     * Uses the submitter's profile image, nickname and submit time from the response, not the
     * local user.
     */
    final void initHeader(ReportDetailResponse reportDetail) {
        simpleDraweeView.setImageURI(Uri.parse(reportDetail.getProfile()));
        tvNick.setText(reportDetail.getNickName());
        tvTime.setText(timeFormat(reportDetail.getSubmitTime()));
    }

    /**
     * Shows the current user with the current time, since a report that has not been posted has no
     * server record yet.
     */
    private void initHeaderFormCache(){
        ImageLoader2.load(UserInfoManager.instance().getProfile(),simpleDraweeView);
        tvNick.setText(UserInfoManager.instance().getNickName());
        tvTime.setText(TimeUtils.parseDateString(new Date().getTime()));
    }

    /**
     * Loads on the io scheduler and delivers on the main thread; the subscription is handed to
     * addSubscribe. Errors are only printed, so the views keep whatever state they had.
     */
    private void getReportDetail() {
        addSubscribe(CosmeticTrialModel.getInstance().getReportDetail(reportId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<APIResponse<ReportDetailResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(APIResponse<ReportDetailResponse> reportDetailResponseAPIResponse) {
                        // A null payload hides the whole box.
                        ReportDetailResponse data = reportDetailResponseAPIResponse.data;
                        if (data != null) {
                            llBox.setVisibility(View.VISIBLE);
                            initHeader(data);
                            // An empty or null item list still fills the header but shows the
                            // no-report view.
                            if (data.getReportDetail() == null || data.getReportDetail().isEmpty()) {
                                llNoReport.setVisibility(View.VISIBLE);
                            } else {
                                llNoReport.setVisibility(View.GONE);
                                lvReport.setVisibility(View.VISIBLE);
                                // The field is reassigned so that sharing and any later use see
                                // the server's items.
                                list = data.getReportDetail();
                                adapter.setList(list);
                                // Scans once; the first type-2 item supplies shareContent and the
                                // first type-3 item supplies shareImg. For types [3,1,2], items 0
                                // and 1 set shareContent to "", item 0 sets shareImg, and item 2
                                // sets shareContent. With no type-2 item it ends as "", and with
                                // no type-3 item shareImg keeps the intent value.
                                boolean text = false;
                                boolean img = false;
                                for(int i=0;i<list.size();i++){
                                    if(!text){
                                        if(list.get(i).getType()==2){
                                            shareContent = list.get(i).getContent();
                                            text = true;
                                        }else{
                                            shareContent = "";
                                        }
                                    }

                                    if(!img){
                                        if(list.get(i).getType()==3){
                                            shareImg = list.get(i).getContent();
                                            img = true;
                                        }
                                    }
                                }
                            }

                        } else {
                            llBox.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    /**
     * SimpleDateFormat.format accepts the long as a Number, in the default locale and time zone; 0
     * gives 1970-01-01 in UTC.
     */
    private String timeFormat(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time);
    }

    /**
     * Requires reportId to be a decimal string, since Long.parseLong throws on null or other text.
     * The screen is locked until either callback releases it.
     */
    final void submitTrialReport() {
        if (!Utils.isNetworkOn()) {
            showShortToast(getString(R.string.network_down));
            return;
        }

        lockScreen(true);
        String content = gson.toJson(list);
        addSubscribe(CosmeticTrialModel.getInstance().submitTrialReport(
                AccountManager.instance().getToken(), cosmeticId, Long.parseLong(reportId), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<APIResponse<ReportIdResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseScreen();
                        e.printStackTrace();
                        // Anything that is not an ApiException is treated as networkDownException;
                        // only code 3 leads to loginRequired, and all other failures show nothing.
                        ApiException exception = (e instanceof ApiException) ? (ApiException) e : ApiException.networkDownException;
                        if (exception.getCode() == 3) {
                            loginRequired();
                        }
                    }

                    @Override
                    public void onNext(APIResponse<ReportIdResponse> reportDetailResponseAPIResponse) {
                        releaseScreen();
                        ReportIdResponse data = reportDetailResponseAPIResponse.data;
                        // Shows the success dialog only for a positive id; otherwise the screen
                        // stays as it is with no message.
                        if (data != null && data.getReportId() > 0) {
                            showSuccessDialog();
                        }
                    }
                }));
    }


    /**
     * Cancelable with back but not by touching outside. The custom layout is set after show(),
     * when AlertDialog has already installed its own content, so that content is replaced rather
     * than re-applied. Width is 80% of the screen, so 1080 px gives 864.
     */
    public void showReleaseDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle); // 添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        alertDialog.show();
        window.setContentView(R.layout.dialog_write_articles);
        int screenWidth = DensityUtils.getScreenWidth(this);
        window.setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView contentTx = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView noTx = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView yesTx = (TextView) window.findViewById(R.id.tv_write_articles_yes);
        contentTx.setText(getResources().getString(R.string.confirm_submit_trial_report));
        noTx.setText(getResources().getString(R.string.no));
        yesTx.setText(getResources().getString(R.string.yes));
        noTx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        yesTx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Submits first, then closes the dialog; the submission's result arrives later
                // through its own callbacks.
                submitTrialReport();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Dismissing by any route, including an outside touch or back, finishes the activity through
     * the listener.
     */
    public void showSuccessDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle); // 添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        alertDialog.show();
        window.setContentView(R.layout.dialog_write_articles_success);
        int screenWidth = DensityUtils.getScreenWidth(this);
        window.setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView successTx = (TextView) window.findViewById(R.id.tv_write_articles_success);
        successTx.setText(getResources().getString(R.string.write_articles_success));
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Records a share analytics event keyed by the cosmetic id; it runs before the share dialog
     * opens.
     */
    final void umengStatisticShared() {
        Map<String, String> map = new HashMap<>();
        map.put("cosmeticTrial", String.valueOf(cosmeticId));
        Utils.umengStatistic(this, "zallazo_freetrial_share", map);
    }

    /**
     * Only shows a toast and starts LoginActivity; this screen stays open underneath.
     */
    @Override
    protected void loginRequired() {
        showShortToast(R.string.login_required);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("redirect_type", "redirect_type_restore");
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only if share was tapped.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }
}
