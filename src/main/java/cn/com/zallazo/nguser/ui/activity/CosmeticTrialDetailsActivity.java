/*
 * Shows one cosmetic free-trial item as a list with a header (picture, remaining time, name,
 * quota, applicant count, date range), then detail rows, one applicant-name row and at most ten
 * message rows, plus two bottom buttons. Every onResume fetches the details, copies the status and
 * share fields into activity fields, and recomputes the buttons through setBottomBtn. Only the
 * first successful fetch starts a chain: the name request, then the message request, each
 * appending to the shared list and handing it to the adapter. The click handlers read the skip
 * fields that setBottomBtn last set, and sharing reads the fields the fetch filled.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.main.trail.CosmeticTrialModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialDetailsResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialNameResponse;
import cn.com.zallazo.nguser.model.bean.LeaveMessageResponse;
import cn.com.zallazo.nguser.ui.adapter.CosmeticTrialDetailsAdapter;
import cn.com.zallazo.nguser.ui.activity.trial.SubmitTrialReportActivity;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * onCreate must run initView before initData so the header is added before the adapter is set; all
 * data loading starts from onResume.
 */
public class CosmeticTrialDetailsActivity extends BaseActivity {

    private ImageView ivBack, ivShare;
    TextView tvTitle;

    private ListView lvCosmeticTrial;

    private TextView tvBottomLeft, tvBottomRight;

    //listView头部
    private SimpleDraweeView simpleDraweeView;
    private TextView tvLastTime, tvContent, tvTime, allPerson, sumPerson;

    private TextView tvRule;

    CosmeticTrialDetailsAdapter adapter;

    CosmeticTrialDetailsActivity mActivity = this;
    private ShareSdkUtils mShareSdkUtils;
    /**
     * Built once per instance from the server path; prepareShare appends the id to it.
     */
    private String SHARED_URL = Utils.getServerPath() + "/zallazo/h5/cosmetic/freeTrial.html?cosmeticId=";
    /**
     * Divider between the two bottom buttons, hidden whenever the right button is hidden.
     */
    private View view;

    String cosmeticId;
    /**
     * title, shareImg and shareContent stay null until the first details response, so share or
     * apply clicks made earlier pass nulls on.
     */
    String shareImg;
    String shareContent;
    String title;

    /**
     * Matched against the COSMETIC_STATUS_*, APPLY_*, REPORT_STATUS_* constants below in
     * setBottomBtn; copied unchanged into the screens the buttons open.
     */
    int cosmeticStatus;
    int applyStatus;
    int reportStatus;
    int applyResult;
    int reportId;

    String headImg;
    String content;
    String applyTime;

    /**
     * Both default to 0, which equals SKIP_STATUS_LEFT_APPLY and SKIP_STATUS_RIGHT_EDIT until
     * setBottomBtn assigns them.
     */
    int skipStatusLeft;
    int getSkipStatusRight;

    /**
     * True until the first non-null details response, which is the only one that builds the list
     * rows.
     */
    boolean isFirst = true;


    private static final int SKIP_STATUS_LEFT_APPLY = 0;
    private static final int SKIP_STATUS_LEFT_APPLY_DETAIL = 1;
    private static final int SKIP_STATUS_LEFT_LOGIN = 2;

    private static final int SKIP_STATUS_RIGHT_EDIT = 0;
    private static final int SKIP_STATUS_RIGHT_REVIEW = 1;

    private static final int APPLY_STATUS_NO_APPLYING = 0;
    private static final int APPLY_RESULT_FAILURE = 0;

    private static final int COSMETIC_STATUS_USING = 0;
    private static final int COSMETIC_STATUS_SURE = 1;
    private static final int COSMETIC_STATUS_PUBLISH = 2;

    private static final int REPORT_STATUS_NO_EDIT = 0;
    private static final int REPORT_STATUS_NO_PUBLISH = 1;

    /**
     * Shared row list: detail rows, then one row with first argument -1 for names, then rows with
     * -2 for messages.
     */
    List<CosmeticTrialDetailsResponse.CosmeticDetailBean> list;


    /**
     * Stores the id as a decimal string, e.g. 42L becomes "42", which the click handlers turn back
     * with Long.parseLong.
     */
    public static Intent newInstance(Context context,long cosmeticId){
        Intent intent=new Intent(context,CosmeticTrialDetailsActivity.class);
        intent.putExtra("cosmeticId",String.valueOf(cosmeticId));
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosmetic_trial_details);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetching on every resume re-reads the statuses after the login, apply or report
        // screens close, so the bottom buttons are redrawn.
        getCosmeticTrialDetails();

    }

    /**
     * init view
     */
    private void initView(){
        ivBack = (ImageView) findViewById(R.id.left);
        tvTitle = (TextView) findViewById(R.id.title);
        ivShare = (ImageView) findViewById(R.id.right);

        lvCosmeticTrial = (ListView) findViewById(R.id.lv_cosmetic_trial_content);

        tvBottomLeft = (TextView) findViewById(R.id.tv_cosmetic_trial_details_left);
        tvBottomRight = (TextView) findViewById(R.id.tv_cosmetic_trial_details_right);

        view = findViewById(R.id.view_cosmetic_trial_bottom);

        // Inflated without a parent and added before initData calls setAdapter.
        View header = LayoutInflater.from(this).inflate(R.layout.cosmetic_trial_detaisl_header, null);
        lvCosmeticTrial.addHeaderView(header);

        initHeaderView(header);

    }

    /**
     * 初始化数据
     */
    private void initData(){
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.drawable.coupon_code_btn_share);
        // Launch through newInstance so this extra holds digits; the Long.parseLong calls in the
        // handlers throw NumberFormatException on null or non-numeric text.
        cosmeticId = getIntent().getStringExtra("cosmeticId");
        list = new ArrayList<>();
        // The adapter starts on this empty list; the first details response may swap in the
        // server's own list.
        adapter = new CosmeticTrialDetailsAdapter(this,list);
        adapter.setOnMoreClickListener(new CosmeticTrialDetailsAdapter.onMoreClickListener() {
            @Override
            public void onMoreClick() {
                startActivity(ApplyMessagesActivity.newInstance(CosmeticTrialDetailsActivity.this,Long.parseLong(cosmeticId)));
            }
        });
        lvCosmeticTrial.setAdapter(adapter);

        // Recorded once per activity creation, not per resume.
        umengStatisticDetails();

    }

    /**
     * init header view
     */
    private void initHeaderView(View header){
        simpleDraweeView = (SimpleDraweeView) header.findViewById(R.id.iv_cosmetic_trail_view);
        tvLastTime = (TextView) header.findViewById(R.id.tv_cosmetic_trial_last_time);
        tvContent = (TextView) header.findViewById(R.id.tv_cosmetic_trial_details_content);
        allPerson = (TextView) header.findViewById(R.id.tv_cosmetic_trial_all_person);
        sumPerson = (TextView) header.findViewById(R.id.tv_cosmetic_trial_sum_person);
        tvTime = (TextView) header.findViewById(R.id.tv_cosmetic_trial_time);
        tvRule = (TextView) header.findViewById(R.id.tv_cosmetic_rule);

    }

    /**
     * 初始化事件
     */
    private void initListener(){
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

        tvBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Where setBottomBtn disables this button, skipStatusLeft keeps its older value
                // but the disabled view delivers no click.
                switch (skipStatusLeft){
                    case SKIP_STATUS_LEFT_APPLY:
                        startActivity(ApplyTrialActivity.newInstance(mActivity,cosmeticId,title,shareImg,shareContent,reportId));
                        break;
                    case SKIP_STATUS_LEFT_APPLY_DETAIL:
                        // Passes a snapshot of the fields from the latest details response.
                        startActivity(ApplyTrialDetailsActivity.newInstance(mActivity,cosmeticId,headImg,content,applyTime,cosmeticStatus,applyStatus,applyResult,reportStatus,title,shareImg,shareContent,reportId));
                       break;
                    case SKIP_STATUS_LEFT_LOGIN:
                        startActivity(LoginActivity.newInstance(mActivity));
                        break;
                }
            }
        });

        tvBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button is visible only for published trials whose applicant was
                // approved; the default 0 leads to the edit screen.
                switch (getSkipStatusRight){
                    case SKIP_STATUS_RIGHT_EDIT:
                        startActivity(SubmitTrialReportActivity.newInstance(CosmeticTrialDetailsActivity.this, Long.parseLong(cosmeticId),reportId,reportStatus));
                        break;
                    case SKIP_STATUS_RIGHT_REVIEW:
                        startActivity(ReportDetailActivity.newInstance(CosmeticTrialDetailsActivity.this,Long.parseLong(cosmeticId),String.valueOf(reportId),title,shareImg,shareContent));
                        break;
                }
            }
        });

        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userRuleDialog();
            }
        });
    }

    /**
     * 分享
     */
    final void prepareShare() {
        // this.title is the field from the details response; the local title is the formatted
        // share title built from it.
        String title = String.format(getResources().getString(
                R.string.cosmetic_share_title), this.title);
        String text = shareContent;
        // The id is the value of SHARED_URL's last parameter: id "42" gives "cosmeticId=42".
        String shared_url = SHARED_URL + this.cosmeticId;
        String url = this.shareImg;

        // Created on first share, reused afterwards and cleared in onDestroy.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }

        // shareContent goes in twice, once directly and once as text, which refers to the same
        // string.
        mShareSdkUtils.initShareData(shared_url, title, shareContent, text, url);
        mShareSdkUtils.initShareType("cosmeticTrial", cosmeticId);
        mShareSdkUtils.showShareDialog();
    }


    /**
     * set listView header view
     */
    final void setHeaderView(CosmeticTrialDetailsResponse response){
       // Fills the header from a details response; called on every fetch, so the header tracks the
       // server.
       simpleDraweeView.setImageURI(response.getHeadImg());
       // A null or empty leftTime shows the fixed no-time string instead of the formatted one.
       if(!TextUtils.isEmpty(response.getLeftTime())){
           tvLastTime.setText(String.format(getResources().getString(R.string.cosmetic_trail_left_time),response.getLeftTime()));
       }else{
           tvLastTime.setText(getResources().getString(R.string.cosmetic_trail_left_no_time));
       }
       tvContent.setText(response.getName());

       // The formatted string is parsed as HTML so markup in the resource string is rendered in
       // the text view.
       allPerson.setText(Html.fromHtml(String.format(getResources().getString(R.string.cosmetic_trail_limit_num),String.valueOf(response.getLimits()))));
       sumPerson.setText(Html.fromHtml(String.format(getResources().getString(R.string.cosmetic_trail_apply_num),String.valueOf(response.getApplyNum()))));
       // Shows start and end as month.day, e.g. 5 March and 2 April give "03.05-04.02".
       tvTime.setText(timeFormat(response.getStartTime()) + "-" + timeFormat(response.getEndTime()));

    }

    /**
     * 获取试用品详情
     */
    private void getCosmeticTrialDetails(){
        // Sends the current token, which is empty when logged out; work runs on the IO scheduler
        // and the callbacks on the main thread, so onNext may touch views.
        addSubscribe(CosmeticTrialModel.getInstance().getCosmeticTrialDetail(AccountManager.instance().getToken(),cosmeticId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<CosmeticTrialDetailsResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; views and fields keep their previous state,
                        // and isFirst stays true so the next resume retries the whole chain.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(APIResponse<CosmeticTrialDetailsResponse> response) {
                        CosmeticTrialDetailsResponse bean = response.data;
                        // Null data leaves every field and view unchanged.
                        if(bean != null){
                            title = bean.getTitle();
                            tvTitle.setText(bean.getTitle());
                            setHeaderView(bean);
                            cosmeticStatus = bean.getCosmeticStatus();
                            applyStatus = bean.getApplyStatus();
                            applyResult = bean.getApplyResult();
                            reportStatus = bean.getReportStatus();

                            headImg = bean.getHeadImg();
                            content = bean.getName();
                            applyTime = bean.getApplyTime();

                            shareImg = bean.getShareImg();
                            shareContent = bean.getShareContent();
                            reportId = bean.getReportId();

                            // Without this guard each resume would append another name row and
                            // another batch of messages to the same list.
                            if(isFirst){
                                if(bean.getCosmeticDetail() != null && !bean.getCosmeticDetail().isEmpty()){
                                   // Replaces the list reference, so the later name and message
                                   // rows are appended to the response's own list.
                                   list = bean.getCosmeticDetail();
                                   adapter.setList(list,list.size());
                                }
                                // Once isFirst is false, a failure in the name or message request
                                // is not retried by later resumes.
                                getCosmeticTrialName(bean.getCosmeticStatus());
                                isFirst = false;
                            }

                            // Runs on every response so the buttons match the newest statuses.
                            setBottomBtn();

                        }
                    }
                }));
    }

    /**
     * get cosmetic name List
     */
    final void getCosmeticTrialName(final int cosmeticStatus){
        // Sends the status as a string; each successful response appends exactly one row with
        // first argument -1.
        addSubscribe(CosmeticTrialModel.getInstance().getApplyUserList(cosmeticId,String.valueOf(cosmeticStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<CosmeticTrialNameResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(APIResponse<List<CosmeticTrialNameResponse>> response) {
                        List<CosmeticTrialNameResponse> beans = response.data;
                        if(beans != null && !beans.isEmpty()){
                            CosmeticTrialDetailsResponse.CosmeticDetailBean bean = new CosmeticTrialDetailsResponse.CosmeticDetailBean(-1,beans);
                            list.add(bean);
                        }else{
                            // With no names, a -1 row with null names is still added, so that row
                            // position always exists.
                            CosmeticTrialDetailsResponse.CosmeticDetailBean bean = new CosmeticTrialDetailsResponse.CosmeticDetailBean(-1,null);
                            list.add(bean);

                        }

                        // Uses the field, which equals the parameter here because the details
                        // callback set it before calling.
                        adapter.setNameList(list,list.size(),CosmeticTrialDetailsActivity.this.cosmeticStatus);

                        // Messages are requested only after names succeed, which keeps the row
                        // order details, names, messages.
                        getLeaveMessageList();
                    }
                }));
    }

    /**
     * get message list
     */
    final void getLeaveMessageList(){
        addSubscribe(CosmeticTrialModel.getInstance().getLeaveMessageList(cosmeticId,0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<LeaveMessageResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(APIResponse<List<LeaveMessageResponse>> response) {
                        List<LeaveMessageResponse> beans = response.data;
                        // Appends at most ten rows of type -2: 15 returned messages give 10 rows,
                        // 4 give 4 rows.
                        if(beans != null && !beans.isEmpty()){
                            if(beans.size() > 10){
                                for(int i = 0;i < 10;i++){
                                    CosmeticTrialDetailsResponse.CosmeticDetailBean bean = new CosmeticTrialDetailsResponse.CosmeticDetailBean(-2, beans.get(i).getUserId(), beans.get(i).getProfile(), beans.get(i).getNickName(), beans.get(i).getMessage(), beans.get(i).getApplyTime());
                                    list.add(bean);
                                }
                            }else{
                                for(int i = 0;i < beans.size();i++){
                                    CosmeticTrialDetailsResponse.CosmeticDetailBean bean = new CosmeticTrialDetailsResponse.CosmeticDetailBean(-2, beans.get(i).getUserId(), beans.get(i).getProfile(), beans.get(i).getNickName(), beans.get(i).getMessage(), beans.get(i).getApplyTime());
                                    list.add(bean);
                                }
                            }

                        }else{
                            // With no messages, one -2 placeholder row with user id -1 and null
                            // fields is appended.
                            CosmeticTrialDetailsResponse.CosmeticDetailBean bean = new CosmeticTrialDetailsResponse.CosmeticDetailBean(-2,-1,null,null,null,null);
                            list.add(bean);
                        }

                        // Passes the whole list and its size, e.g. 3 detail rows, 1 name row and
                        // 10 messages give 14.
                        adapter.setMessageList(list,list.size());
                    }
                }));
    }

    /**
     * Formats epoch milliseconds as month.day in the default locale and time zone, building a new
     * formatter per call.
     */
    private String timeFormat(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(time);
    }

    /**
     * 试用规则dialog
     */
    final void userRuleDialog(){
        // Shows the static rules layout in a centered dialog closable by back or outside touch.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        // An empty BitmapDrawable replaces the default dialog background so only the layout's own
        // background is drawn.
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();

        // Set after show(), because AlertDialog builds its own content when shown and would
        // replace a layout set earlier.
        window.setContentView(R.layout.dialog_cosmetic_trial_rules);
        // Width is 80% of the screen, e.g. 1080 px gives 864 px; height wraps the content.
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 动态显示底部两按钮
     */
    final void setBottomBtn(){
        // Resets all three views to visible; each branch below hides what its state does not use.
        tvBottomRight.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        tvBottomLeft.setVisibility(View.VISIBLE);

        // A cosmeticStatus other than 0, 1 or 2 matches no branch and keeps the previous texts and
        // skip values.
        if(cosmeticStatus == COSMETIC_STATUS_USING){//正在申请
            if(!TextUtils.isEmpty(AccountManager.instance().getToken())){//不为空已登录
                if(applyStatus == APPLY_STATUS_NO_APPLYING) {//未申请
                    tvBottomRight.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_button));
                    skipStatusLeft = SKIP_STATUS_LEFT_APPLY;
                } else {//已经申请
                    tvBottomRight.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_already_apply));
                    skipStatusLeft = SKIP_STATUS_LEFT_APPLY_DETAIL;
                }
            }else{//未登录
                tvBottomRight.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_button));
                skipStatusLeft = SKIP_STATUS_LEFT_LOGIN;
            }
        }else if(cosmeticStatus == COSMETIC_STATUS_SURE){
            tvBottomRight.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_wait_name));
            tvBottomLeft.setEnabled(false);
            tvBottomLeft.setBackgroundColor(getResources().getColor(R.color.font_light_grey));
        }else if(cosmeticStatus == COSMETIC_STATUS_PUBLISH){
            if(!TextUtils.isEmpty(AccountManager.instance().getToken())){//不为空已登录
                if(applyStatus == APPLY_STATUS_NO_APPLYING){//未申请
                    tvBottomRight.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_no_apply));
                    tvBottomLeft.setBackgroundColor(getResources().getColor(R.color.font_light_grey));
                    tvBottomLeft.setEnabled(false);
                }else if(applyResult == APPLY_RESULT_FAILURE){//审核不通过
                    tvBottomRight.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_apply_failure));
                    skipStatusLeft = SKIP_STATUS_LEFT_APPLY_DETAIL;
                }else if(reportStatus == REPORT_STATUS_NO_EDIT){//审核通过，未编辑
                    tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_apply_success));
                    tvBottomRight.setText(getResources().getString(R.string.cosmetic_trial_edit_report));
                    skipStatusLeft = SKIP_STATUS_LEFT_APPLY_DETAIL;
                    getSkipStatusRight = SKIP_STATUS_RIGHT_EDIT;
                }else if(reportStatus == REPORT_STATUS_NO_PUBLISH){//已编辑，未发布
                    tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_apply_success));
                    tvBottomRight.setText(getResources().getString(R.string.cosmetic_trial_edit_report));
                    skipStatusLeft = SKIP_STATUS_LEFT_APPLY_DETAIL;
                    getSkipStatusRight = SKIP_STATUS_RIGHT_EDIT;
                }else{//试用报告
                    tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_apply_success));
                    tvBottomRight.setText(getResources().getString(R.string.cosmetic_trial_review_report));
                    skipStatusLeft = SKIP_STATUS_LEFT_APPLY_DETAIL;
                    getSkipStatusRight = SKIP_STATUS_RIGHT_REVIEW;
                }
            }else{
                tvBottomRight.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                tvBottomLeft.setText(getResources().getString(R.string.cosmetic_trial_login));
                skipStatusLeft = SKIP_STATUS_LEFT_LOGIN;
            }
        }
    }


    /**
     * Records a view event keyed by the id; String.valueOf on a null id gives "null" rather than
     * throwing.
     */
    private void umengStatisticDetails() {
        // 点击量的统计
        Map<String, String> map = new HashMap<String, String>();
        map.put("cosmeticTrial", String.valueOf(cosmeticId));
        Utils.umengStatistic(this, "zallazo_freetrial_view", map);
    }
    /**
     * Records one share event per share-button click, before the share dialog opens.
     */
    final void umengStatisticShared(){
        // 点击量的统计
        Map<String, String> map = new HashMap<String, String>();
        map.put("cosmeticTrial", String.valueOf(cosmeticId));
        Utils.umengStatistic(this, "zallazo_freetrial_share", map);
    }

    /**
     * Releases the share helper only if a share was started during this activity's life.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }
}
