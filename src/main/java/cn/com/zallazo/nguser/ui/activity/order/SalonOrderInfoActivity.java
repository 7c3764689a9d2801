/*
 * Shows one salon order in two ViewPager tabs, a flow fragment and a detail fragment, and handles
 * all network replies for them in this activity. Launch extras supply the reservation id, order
 * id, product type, state and pack flag. onResume locks the screen and requests the order details.
 * The NetworkConnection callbacks apiOnSuccess and apiOnFailure release the lock and pass parsed
 * data, or a failure notice, to both fragments. Public getters and the refresh, finishOrder and
 * startReviewActivity methods expose this state and these actions to callers.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.SalonCompletedModel;
import cn.com.zallazo.nguser.gson.model.SalonOrderDetailsModel;
import cn.com.zallazo.nguser.gson.model.SalonRateDetailsModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.ReviewActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.fragment.SalonOrderDetailFragment;
import cn.com.zallazo.nguser.ui.fragment.SalonOrderFlowFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SalonOrderInfoActivity extends BaseActivity {

    public static final String TAG = SalonOrderInfoActivity.class.getSimpleName();

    /**
     * Created in initData. Each request names an APIKey constant, and apiOnSuccess switches on
     * that same constant to tell the replies apart.
     */
    private NetworkConnection net;
    private Gson gson;
    /**
     * Order state from the launch extras, using SalonOrderState codes. No response updates it, so
     * getState always returns the launch value.
     */
    private int state;
    /**
     * Set from the profile field of each successful detail response. It is null until the first
     * one arrives and is forwarded to ReviewActivity as DresserPhoto.
     */
    private String dresserAvatar;
    /**
     * True only when the SALON_PACK_JOINED extra is exactly 1. A missing extra defaults to 0,
     * which gives false.
     */
    private boolean pack;
    /**
     * The launch extras. The review branch adds rating keys to this same bundle and passes it on,
     * so ReviewActivity also receives the original launch values.
     */
    private Bundle bundle;
    /**
     * Stays 0 until a detail response sets it. It is sent as a string with the evaluation request.
     */
    private int resType;

    private int productType;

    /**
     * Starts from the UNION_RESERVATION_ID extra (0 if absent) and is overwritten by each
     * successful detail response. The detail, completion and evaluation requests all send it as a
     * string.
     */
    private long unionResId;

    /**
     * Set only from detail responses, so it reads 0 before the first one succeeds.
     */
    private long unionProductId;

    private String strOrderId;

    public String getStrOrderId() {
        return strOrderId;
    }

    public long getUnionResId() {
        return unionResId;
    }

    public int getProductType() {
        return productType;
    }

    private TextView tvFlowTab;
    private TextView tvDetailTab;

    private View underlineFlow;
    private View underlineDetail;

    /**
     * List order fixes the tab index: flow at 0 and detail at 1, matching TAB_FLOW_INDEX,
     * TAB_DETAIL_INDEX and the switch in onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ViewPager viewPager;
    private SalonOrderFlowFragment flowFragment;
    private SalonOrderDetailFragment detailFragment;

    public static final int TAB_FLOW_INDEX = 0;
    public static final int TAB_DETAIL_INDEX = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        // initData creates net and reads the extras, and it has to run before onResume sends the
        // first request.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order every time the screen comes to the foreground. The screen stays locked
        // until apiOnSuccess or apiOnFailure releases it.
        lockScreen(true);
        getOrderDetail();
    }

    /**
     * Reloads without locking the screen, unlike onResume. Within this class it is called on every
     * tab selection.
     */
    public void refresh() {
        getOrderDetail();
    }

    /**
     * Sends the request only when the token is non-empty. Otherwise loginRequired is called and no
     * request goes out.
     */
    private void getOrderDetail() {
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            net.getSalonOrderDetails(APIKey.KEY_GET_SALON_DETAILED_ORDER, AccountManager.instance().getToken()
                    , String.valueOf(unionResId),productType);
        } else {
            loginRequired();
        }
    }

    /**
     * For state 3 (in progress), it asks for confirmation and marks the order finished only when
     * the sure button is pressed. For state 4 (finished), it marks it at once. Any other state
     * does nothing. The parameter shadows the state field.
     */
    public void finishOrder(int state) {
        if (state == SalonOrderState.STATE_ACTIVITY_IN_PROGRESS) {
            CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog
                    , getString(R.string.order_makeup_finished)
                    , getString(R.string.order_res_again_hint));
            customDialog.setOnButtonSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markFinished();
                }
            });
            customDialog.show();
            customDialog.setCancleName(getString(R.string.complete_not_finished_yet));
            customDialog.setSureName(getString(R.string.complete_confirm_finished));
        } else if (state == SalonOrderState.STATE_ACTIVITY_FINISHED) {
            markFinished();
        }

    }

    /**
     * Sends the completion request without checking the token or locking the screen. The reply is
     * handled in the KEY_MARK_SALON_COMPLETED branch, which reloads the order whatever the result
     * code.
     */
    final void markFinished() {
        net.markSalonCompleted(APIKey.KEY_MARK_SALON_COMPLETED, AccountManager.instance().getToken(), String.valueOf(unionResId));
    }

    private void initData() {
        bundle = getIntent().getExtras();
        // Missing keys fall back to Bundle defaults: 0 for the numeric values and null for
        // order_id.
        unionResId = bundle.getLong("UNION_RESERVATION_ID");
        strOrderId = bundle.getString("order_id");
        productType = bundle.getInt("product_type");
        state = bundle.getInt("order_state");
        pack = (1 == bundle.getInt("SALON_PACK_JOINED", 0));
        gson = new Gson();
        net = new NetworkConnection(this);
    }

    private void initViews() {
        LinearLayout llServiceHotline = (LinearLayout) findViewById(R.id.ll_service_hotline);
        llServiceHotline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callServiceHotline();
            }
        });

        ImageView left = (ImageView) findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        left.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.order_info));

        // 初始化Tab
        LinearLayout flowTab = (LinearLayout) findViewById(R.id.ll_salon_order_info_flow_tab);
        LinearLayout detailTab = (LinearLayout) findViewById(R.id.ll_salon_order_info_detail_tab);

        flowTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        detailTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        tvFlowTab = (TextView) findViewById(R.id.tv_salon_order_info_flow_tab);
        tvDetailTab = (TextView) findViewById(R.id.tv_salon_order_info_detail_tab);
        underlineFlow = findViewById(R.id.underline_flow_tab);
        underlineDetail = findViewById(R.id.underline_detail_tab);

        viewPager = (ViewPager) findViewById(R.id.viewpager_salon_order);

        // The flow tab starts highlighted to match the pager's initial page 0. onPageSelected
        // handles every later change.
        tvFlowTab.setTextColor(getResources().getColor(R.color.font_ee));
        underlineFlow.setVisibility(View.VISIBLE);

        flowFragment = SalonOrderFlowFragment.newInstance();
        detailFragment = SalonOrderDetailFragment.newInstance();

        fragments.add(flowFragment);
        fragments.add(detailFragment);

        OrderFragmentAdapter mAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(mAdapter);
        // With only two pages, this keeps both fragments created, so both can receive
        // notifyDataChanged and notifyRequestFailed whichever tab is showing.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setOnPageChangeListener(new PagerChangeListener());

    }

    /**
     * Asks for confirmation before dialing. The text shown comes from service_phone_num with its
     * HTML markup removed by fromHtml, while the dial URI comes from my_order_dial_number.
     * ACTION_DIAL only fills in the dialer and does not place the call.
     */
    final void callServiceHotline() {
        CustomDialog customDialog = new CustomDialog(SalonOrderInfoActivity.this, R.style.mystyle, R.layout.customdialog
                , getString(R.string.call_service_hotline)
                , String.valueOf(Html.fromHtml(getString(R.string.service_phone_num))));
        customDialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(getString(R.string.my_order_dial_number));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
        customDialog.setOnButtonCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        customDialog.show();
        customDialog.setCancleName(getString(R.string.cancel));
        customDialog.setSureName(getString(R.string.service_dial));
    }

    /**
     * Locks the screen and fetches the existing evaluation. ReviewActivity opens only from the
     * success branch, and only when the result code is 0. Without a token it just shows a toast,
     * whereas getOrderDetail calls loginRequired.
     */
    public void startReviewActivity() {
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            lockScreen(true);
            net.getSalonEvaluationDetails(APIKey.KEY_GET_SALON_EVALUATION_DETAILS, AccountManager.instance().getToken(), String.valueOf(unionResId), String.valueOf(resType));
        } else {
            showShortToast(getString(R.string.login_required));
        }
    }

    public String getDresserAvatar() {
        return dresserAvatar;
    }

    public long getUnionProductId() {
        return unionProductId;
    }

    public boolean isPack() {
        return pack;
    }

    public int getState() {
        return state;
    }

    /**
     * Every failed request, whatever its apiType, releases the lock and marks both fragments as
     * failed, including failures of the completion or evaluation calls.
     */
    @Override
    public void apiOnFailure(int apiType, String responseString) {
        releaseScreen();
        flowFragment.notifyRequestFailed();
        detailFragment.notifyRequestFailed();
    }

    @Override
    public void apiOnSuccess(int apiType, String responseString) {
        // Released before any parsing, so no branch, not even one that throws, leaves the screen
        // locked.
        releaseScreen();
        switch (apiType) {
            case APIKey.KEY_GET_SALON_DETAILED_ORDER : {
                // 获取订单完毕
                try {
                    SalonOrderDetailsModel orderDetailsModel = gson.fromJson(responseString, SalonOrderDetailsModel.class);
                    // Code 0 means success. Any other code parses the same body again as
                    // ErrorMessageModel and shows its error text. With code 0 and null data,
                    // nothing changes and neither fragment is notified.
                    if (orderDetailsModel.getCode() == 0) {
                        if (orderDetailsModel.getData() != null) {
                            // Fields are stored before the fragments are notified, so any getter
                            // called during notifyDataChanged already returns the new order's
                            // values.
                            unionResId = orderDetailsModel.getData().getUnionResId();
                            resType = orderDetailsModel.getData().getResType();
                            dresserAvatar = orderDetailsModel.getData().getProfile();
                            unionProductId = orderDetailsModel.getData().getUnionProductId();
                            flowFragment.notifyDataChanged(orderDetailsModel.getData());
                            detailFragment.notifyDataChanged(orderDetailsModel.getData());
                        }
                    } else {
                        ErrorMessageModel errorMessageModel = gson.fromJson(responseString, ErrorMessageModel.class);
                        showShortToast(errorMessageModel.getData().getError());
                    }
                } catch (JsonSyntaxException e) {
                    e.getMessage();
                    flowFragment.notifyRequestFailed();
                    detailFragment.notifyRequestFailed();
                } catch (Exception e){
                    e.getMessage();
                    flowFragment.notifyRequestFailed();
                    detailFragment.notifyRequestFailed();
                }
                break;
            }
            case APIKey.KEY_MARK_SALON_COMPLETED : {
                //完成订单完毕
                SalonCompletedModel completedModel = gson.fromJson(responseString, SalonCompletedModel.class);
                if (completedModel.getCode()==0){
                    getOrderDetail();
                }else{
                    ErrorMessageModel errorMessageModel = gson.fromJson(responseString, ErrorMessageModel.class);
                    showShortToast(errorMessageModel.getData().getError());
                    getOrderDetail();
                }
                break;
            }
            case APIKey.KEY_GET_SALON_EVALUATION_DETAILS: {
                //获取评价完毕
                SalonRateDetailsModel salonRateDetailsModel = gson.fromJson(responseString, SalonRateDetailsModel.class);
                // A non-zero code ends the handling without opening the review screen.
                if (salonRateDetailsModel.getCode() == 0) {
                    SalonRateDetailsModel.Evaluation evaluations = salonRateDetailsModel.getData();
                    Intent intent = new Intent(this, ReviewActivity.class);
                    // Each rating and the content are turned into strings with String.valueOf and
                    // added to the launch extras held in bundle.
                    bundle.putString("ratingbar_time", String.valueOf(evaluations.getOnTimeEvaluation()));
                    bundle.putString("ratingbar_describe", String.valueOf(evaluations.getDescriptionEvaluation()));
                    bundle.putString("ratingbar_Proficiency", String.valueOf(evaluations.getTecniqueEvaluation()));
                    bundle.putString("ratingbar_attitude", String.valueOf(evaluations.getServiceEvaluation()));
                    bundle.putString("Evaluate_content", String.valueOf(evaluations.getContent()));
                    // The cast requires getPhotos to return an ArrayList at runtime. Any other
                    // List type throws ClassCastException.
                    bundle.putStringArrayList("PhotoList", (ArrayList<String>) evaluations.getPhotos());

                    bundle.putString("DresserPhoto", dresserAvatar);
                    try {
                        // The evaluation time is read as epoch milliseconds and formatted in the
                        // device's default time zone. For example, 86400000 is one day after
                        // 1970-01-01 00:00:00 UTC.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(Long.valueOf(evaluations.getEvaluationTime()));
                        String timeEvaluation = formatter.format(curDate);
                        bundle.putString("Time", timeEvaluation);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(Long.valueOf(evaluations.getEvaluationTime()));
                    String timeEvaluation = formatter.format(curDate);
                    bundle.putString("Time", timeEvaluation);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Only page selection does anything here. It reloads the order and moves the highlight colour
     * and underline to the selected tab.
     */
    class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Every tab switch sends a new detail request without locking the screen.
            refresh();
            switch (index) {
                case 0:
                    tvFlowTab.setTextColor(getResources().getColor(R.color.font_ee));
                    tvDetailTab.setTextColor(getResources().getColor(R.color.font_dimdark));
                    underlineFlow.setVisibility(View.VISIBLE);
                    underlineDetail.setVisibility(View.GONE);
                    break;
                case 1:
                    tvFlowTab.setTextColor(getResources().getColor(R.color.font_dimdark));
                    tvDetailTab.setTextColor(getResources().getColor(R.color.font_ee));
                    underlineFlow.setVisibility(View.GONE);
                    underlineDetail.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }
}
