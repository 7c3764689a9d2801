/*
 * Shows the details of one salon beauty order and lets the user mark it complete, rate it, view a
 * rating, file a complaint or open the product page. The launching intent supplies the order id,
 * beauty type, status number and a group-order flag, and onCreate paints a first status banner
 * from those alone. Each onResume locks the screen and requests the order details. The network
 * callbacks sort replies by request code: the details reply fills the sections through updateView
 * and then updateOrderState, while the mark-completed and evaluation-details replies switch the
 * layout locally or open another screen. Fields such as parser, state, pack, token and bundle
 * carry data between these callbacks and the click handlers.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonCompletedModel;
import cn.com.zallazo.nguser.gson.model.SalonEvaluationDetailsModel;
import cn.com.zallazo.nguser.gson.model.SalonOrderDetailsModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.ComplaintActivity;
import cn.com.zallazo.nguser.ui.activity.EvaluateCompletedActivity;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.SalonRatingActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;
import cn.com.zallazo.nguser.utils.XLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SalonOrderDetailsActivity extends BaseActivity {
    public static final String WORK_ID = "workId";
    public static final String KEY_ORDER_NUM = "OrderNum";
    public static final String KEY_SEX = "sex";
    /**
     * Compared with the sex value of the details reply in updateView; any other value, not only 1,
     * shows the girl label.
     */
    public static final int FLAG_SEX_MALE = 0;
    public static final String FLAG_SEX_FEMALE = "1";

    public static final String TAG = SalonOrderDetailsActivity.class.getSimpleName();

    private Gson gson;
    private ImageLoader loader;
    /**
     * Holds the launching intent after initData, but the product click handler later replaces it
     * with the outgoing intent.
     */
    Intent intent;
    /**
     * Extras of the launching intent. The evaluation-details branch writes its results into this
     * same bundle, so the launch keys such as ORDER_ID travel to EvaluateCompletedActivity as
     * well.
     */
    private Bundle bundle;
    /****
     * 网络请求类
     ****/
    NetworkConnection net;
    /**
     * Null until the first details reply parses. It is then replaced by every parsed reply, even
     * one whose code is not 0.
     */
    SalonOrderDetailsModel parser;
    /***
     * 头部栏
     ***/
    private ImageView ivUpBtn;
    private TextView tvTopbarTitle;
    /***
     * 订单状态栏
     ***/
    private LinearLayout llCountdownTimerBox;
    private TextView tvStatusInfo;
    private LinearLayout llButtonsBox;
    private Button btnFinish;

    /***
     * 美容项目信息栏
     ***/
    private TextView tvBeautyTitle;
    private ImageView ivBeautyCover;
    private TextView tvBeautyPrice;
    private RelativeLayout ivBeautyClick;

    /***
     * 美容师信息栏
     ***/
    private ImageView ivDresserSex;
    private TextView tvDresserName;
    private CircleImageView ivDresserAvatar;
    private ImageView ivDresserStarLevelOne;
    private ImageView ivDresserStarLevelTwo;
    private ImageView ivDresserStarLevelThree;
    private ImageView ivDresserStarLevelFour;
    private ImageView ivDresserStarLevelFive;
    private ImageView ivCertificatedDresser;
    private ImageView ivDresserIM;
    private ImageView ivDresserCall;

    /***
     * 订单信息栏
     ***/
    private TextView tvOrderTime;
    private TextView tvOrderId;
    private TextView tvOrderAddress;
    private LinearLayout llPhoneInputBox;
    private EditText etPhoneNum;
    private TextView tvOrderCount;
    private ImageView ivIncreaseBtn;
    private ImageView ivDecreaseBtn;
    private TextView tvFee;

    /***
     * 订单评论栏
     ***/
    private LinearLayout llOrderStarLevelBox;
    private ImageView ivOrderStarLevelOne;
    private ImageView ivOrderStarLevelTwo;
    private ImageView ivOrderStarLevelThree;
    private ImageView ivOrderStarLevelFour;
    private ImageView ivOrderStarLevelFive;
    private LinearLayout llCommentBox;
    private LinearLayout llCommentHintBox;
    private LinearLayout llComplaintBox;// 申请美容投诉


    /****
     * 其他
     ****/
    private View dividerPhoneNumTop;
    private View dividerPhoneNumBottom;
    private View dividerComment;
    private View dividerComplaint;
    private View dividerSection;
    private View dividerSection2;
    // 头像url
    String strDresserAvatar;
    //订单ID
    String strOrderId;
    //美容类型
    int beautyType;
    // 订单状态
    private int state;
    //订单类型 pack:订单类型 true就是拼单
    boolean pack;
    /**
     * Read again from settings in onResume and before each evaluation request; markFinished sends
     * whichever value was read last.
     */
    String token;


    /**
     * 标记订单完成
     *
     * @param unionOrderId
     */
    final void markFinished(String unionOrderId) {
        // KEY_MARK_SALON_COMPLETED routes the reply to the matching branch of apiOnSuccess.
        net.markSalonCompleted(APIKey.KEY_MARK_SALON_COMPLETED, token, unionOrderId);

    }

    /**
     * Layout for a group order that is still collecting or waiting: no action buttons, an orange
     * banner, and the comment and complaint areas hidden.
     */
    private void orderJoining() {
        llButtonsBox.setVisibility(View.GONE);
        llCountdownTimerBox.setBackgroundResource(R.drawable.gradient_orange_normal_background);
        llCommentBox.setVisibility(View.GONE);
        llComplaintBox.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerComplaint.setVisibility(View.GONE);
    }

    /**
     * Same as orderJoining except that the button box is shown, so btnFinish can be tapped to mark
     * the order complete.
     */
    private void orderFinished() {
        llButtonsBox.setVisibility(View.VISIBLE);
        llCountdownTimerBox.setBackgroundResource(R.drawable.gradient_orange_normal_background);
        llCommentBox.setVisibility(View.GONE);
        llComplaintBox.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerComplaint.setVisibility(View.GONE);
    }


    /**
     * Red banner with the refunding text. Unlike orderRefunded it leaves the comment and complaint
     * boxes as they were.
     */
    private void orderRefunding() {
        llButtonsBox.setVisibility(View.GONE);
        llCountdownTimerBox.setBackgroundResource(R.drawable.gradient_red_normal_background);
        tvStatusInfo.setText(getString(R.string.label_order_status_refunding));
        dividerComment.setVisibility(View.GONE);
        dividerComplaint.setVisibility(View.GONE);
    }

    /**
     * Also called from the cancel-reservation reply, so the screen turns red without a reload.
     */
    private void orderRefunded() {
        llButtonsBox.setVisibility(View.GONE);
        llCountdownTimerBox.setBackgroundResource(R.drawable.gradient_red_normal_background);
        tvStatusInfo.setText(getString(R.string.label_order_status_refunded));
        llCommentBox.setVisibility(View.GONE);
        llComplaintBox.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerComplaint.setVisibility(View.GONE);
    }

    /**
     * Shows the comment and complaint areas and both section dividers. Whether the star box or the
     * rating hint shows inside is decided earlier by updateView from the praised flag.
     */
    private void orderComment() {
        llButtonsBox.setVisibility(View.GONE);
        llCommentBox.setVisibility(View.VISIBLE);
        llComplaintBox.setVisibility(View.VISIBLE);
        dividerComment.setVisibility(View.VISIBLE);
        dividerComplaint.setVisibility(View.VISIBLE);
        dividerSection.setVisibility(View.VISIBLE);
        dividerSection2.setVisibility(View.VISIBLE);
        llCountdownTimerBox.setBackgroundResource(R.drawable.gradient_orange_normal_background);
    }

    /**
     * starLevel2 fills the five order stars. The section dividers are not touched, so they stay as
     * updateView left them.
     */
    private void orderCompleted(int starLevel2) {
        llCountdownTimerBox.setBackgroundResource(R.drawable.gradient_orange_normal_background);
        llButtonsBox.setVisibility(View.GONE);
        llCommentBox.setVisibility(View.VISIBLE);
        llComplaintBox.setVisibility(View.VISIBLE);
        dividerComment.setVisibility(View.VISIBLE);
        dividerComplaint.setVisibility(View.VISIBLE);
        Utils.setupStarLevel(starLevel2, ivOrderStarLevelOne, ivOrderStarLevelTwo,
                ivOrderStarLevelThree, ivOrderStarLevelFour, ivOrderStarLevelFive);
    }

    /**
     * 更新订单显示状态
     */
    private void updateOrderState(int state, boolean pack, SalonOrderDetailsModel.OrderDetails data) {
        // Group and single orders use two numbering schemes. From "started" on, a single order's
        // number is one lower: single 3 and group 4 both mean "notify complete". A number that
        // matches no case leaves the banner and layout as they were. From onCreate, data is null,
        // so group state 6 only sets its text until the details arrive.
        if (pack) {
            switch (state) {
                case 1:
                    tvStatusInfo.setText(getString(R.string.label_order_status_collecting));
                    orderJoining();
                    break;
                case 2:
                    tvStatusInfo.setText(getString(R.string.label_order_status_waiting));
                    orderJoining();
                    break;
                case 3:
                    tvStatusInfo.setText(getString(R.string.label_order_status_started));
                    orderFinished();
                    break;
                case 4:
                    tvStatusInfo.setText(getString(R.string.label_order_status_notify_complete));
                    orderFinished();
                    break;
                case 5:
                    tvStatusInfo.setText(getString(R.string.label_order_status_notify_score));
                    orderComment();
                    break;
                case 6:
                    tvStatusInfo.setText(getString(R.string.label_order_status_completed));
                    if (data != null) {
                        orderCompleted(data.getStarLevel());
                    }
                    break;
                case 7:
                    orderRefunding();
                    break;
                case 8:
                    orderRefunded();
                    break;
            }
        } else {
            switch (state) {
                // Single state 1 only sets the text, so the layout stays as the XML defines it.
                case 1:
                    tvStatusInfo.setText(getString(R.string.label_order_status_completing));
                    break;
                case 2:
                    tvStatusInfo.setText(getString(R.string.label_order_status_started));
                    orderFinished();
                    break;
                case 3:
                    tvStatusInfo.setText(getString(R.string.label_order_status_notify_complete));
                    orderFinished();
                    break;
                case 4:
                    tvStatusInfo.setText(getString(R.string.label_order_status_notify_score));
                    orderComment();
                    break;
                // A completed single order gets the comment layout, so the order stars are not
                // filled from data here.
                case 5:
                    tvStatusInfo.setText(getString(R.string.label_order_status_completed));
                    orderComment();
                    break;
                case 6:
                    orderRefunded();
                    break;
            }
        }
    }

    /**
     * Expects non-null data; the details branch checks this before calling. Price and cost are cut
     * to whole numbers by intValue, so 99.9 shows as 99.
     */
    private void updateView(SalonOrderDetailsModel.OrderDetails data) {
        /****
         * 更新美容项目信息
         ***/
        tvBeautyTitle.setText(data.getProductTitle());
        // 设置美容封面
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10)).build();
        // RoundedBitmapDisplayer(10) rounds the cover's corners with a radius of 10 pixels.
        ImageLoader.getInstance().displayImage(data.getProductCover(), ivBeautyCover, options);
        String strBeautyPrice = String.format(getString(R.string.info_service_type_price), data.getPrice().intValue());
        tvBeautyPrice.setText(strBeautyPrice);

        /****
         * 更新美容师信息
         ***/
        ivDresserIM.setVisibility(View.INVISIBLE);
        ivDresserCall.setVisibility(View.INVISIBLE);
        tvDresserName.setText(data.getName());
        if (data.getSex() == FLAG_SEX_MALE) {
            ivDresserSex.setImageResource(R.drawable.label_gender_boy);
        } else {
            ivDresserSex.setImageResource(R.drawable.label_gender_girl);
        }
        Utils.setupStarLevel(data.getStarLevel(), ivDresserStarLevelOne,
                ivDresserStarLevelTwo, ivDresserStarLevelThree,
                ivDresserStarLevelFour, ivDresserStarLevelFive);
        // Kept so the rating-hint click can pass the avatar to SalonRatingActivity; null until
        // details arrive.
        strDresserAvatar = data.getProfile();
        loader.displayImage(strDresserAvatar, ivDresserAvatar);

        /****
         * 更新订单信息
         ***/
        tvOrderAddress.setText(data.getResPlace());
        tvOrderTime.setText(data.getResTime());
        tvOrderId.setText(String.valueOf(data.getUnionResId()));
        // Phone input and the count buttons are hidden because this screen shows an existing order
        // and does not edit it.
        llPhoneInputBox.setVisibility(View.GONE);
        etPhoneNum.setEnabled(false);
        tvOrderCount.setText(String.valueOf(data.getPeopleNum()));
        // 修改订单总金额
        String strTotalFee = String.format(getString(R.string.info_order_total_fee),
                data.getCost().intValue());
        tvFee.setText(strTotalFee);
        ivIncreaseBtn.setVisibility(View.GONE);
        ivDecreaseBtn.setVisibility(View.GONE);
        // Praised 0 shows the hint that leads to rating, and 1 shows the star box that leads to
        // the evaluation details. Any other value leaves both boxes as they were.
        if (data.getPraised() == 0) {
            llOrderStarLevelBox.setVisibility(View.GONE);
            llCommentHintBox.setVisibility(View.VISIBLE);
        } else if (data.getPraised() == 1) {
            llOrderStarLevelBox.setVisibility(View.VISIBLE);
            llCommentHintBox.setVisibility(View.GONE);
        }

        // Section dividers are hidden here; updateOrderState runs after this, so orderComment can
        // show them again.
        dividerPhoneNumTop.setVisibility(View.GONE);
        dividerPhoneNumBottom.setVisibility(View.GONE);
        dividerSection.setVisibility(View.GONE);
        dividerSection2.setVisibility(View.GONE);
    }

    @Override
    public void apiOnFailure(int requestCode, String errorString) {
        // Releases the lock set before each request. Every request code gets the same toast.
        releaseScreen();
        showShortToast(getString(R.string.info_network_failed));

    }

    @Override
    public void apiOnSuccess(int requestCode, String result) {
        // The base handler runs first, then the lock taken by the request site is released before
        // any branch can return early.
        super.apiOnSuccess(requestCode, result);
        releaseScreen();
        switch (requestCode) {
            case APIKey.KEY_MARK_SALON_COMPLETED:
                // A reply rejected by invalidJson is never parsed; the user only sees the
                // network-failure toast.
                if (Utils.invalidJson(result)) {
                    showShortToast(R.string.info_network_failed);
                    return;
                }
                SalonCompletedModel completedModel = gson.fromJson(result, SalonCompletedModel.class);
                // Code 0 switches the screen to the "please rate" layout locally. This matches
                // orderComment except for the banner background, and the state field is updated
                // so a reload keeps it. Every other code shows the network error.
                if (completedModel.getCode() == 0) {
                    state = pack ? 5 : 4;
                    tvStatusInfo.setText(getString(R.string.label_order_status_notify_score));
                    llButtonsBox.setVisibility(View.GONE);
                    llCommentBox.setVisibility(View.VISIBLE);
                    llComplaintBox.setVisibility(View.VISIBLE);
                    dividerComment.setVisibility(View.VISIBLE);
                    dividerComplaint.setVisibility(View.VISIBLE);
                    dividerSection.setVisibility(View.VISIBLE);
                    dividerSection2.setVisibility(View.VISIBLE);
                } else if (completedModel.getCode() == 1) {
                    showShortToast(R.string.info_network_failed);
                } else {
                    showShortToast(R.string.info_network_failed);

                }

                break;
            // A reply without a code key throws JSONException, which is only logged, so the screen
            // stays as it was.
            case APIKey.KEY_CANCEL_RESERVATION:
                /*****取消预约*****/
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");

                    if ("0".equals(code)) {
                        showShortToast(getString(R.string.toast_cancel_order_success));
                        orderRefunded();

                    } else {
                        // Any code other than "0" shows the op_success toast and closes the
                        // screen.
                        showShortToast(getString(R.string.op_success));
                        finish();
                    }


                } catch (JSONException e) {
                    XLog.e(TAG, "取消预约异常" + e.getMessage());
                }
                break;

            case APIKey.KEY_GET_SALON_EVALUATION_DETAILS://服务评价
                SalonEvaluationDetailsModel parser1 = gson.fromJson(result, SalonEvaluationDetailsModel.class);
                // A nonzero code opens nothing; the screen lock was already released above.
                if (parser1.getCode() == 0) {
                    SalonEvaluationDetailsModel.Evaluation data = parser1.getData();
                    Intent intent = new Intent(this, EvaluateCompletedActivity.class);
                    // Each score is sent as a string, so a score of 4 travels as "4".
                    bundle.putString("ratingbar_time", String.valueOf(data.getOnTimeEvaluation()));
                    bundle.putString("ratingbar_describe", String.valueOf(data.getDescriptionEvaluation()));
                    bundle.putString("ratingbar_Proficiency", String.valueOf(data.getTecniqueEvaluation()));
                    bundle.putString("ratingbar_attitude", String.valueOf(data.getServiceEvaluation()));
                    bundle.putString("Evaluate_content", String.valueOf(data.getContent()));
                    // Gson fills List fields with ArrayList by default, so the cast holds for data
                    // it parsed.
                    bundle.putStringArrayList("PhotoList", (ArrayList<String>) data.getPhotos());
                    // DresserPhoto is added only when the order details have already loaded.
                    if (parser.getData() != null) {
                        bundle.putString("DresserPhoto", parser.getData().getProfile());
                    }
                    try {
                        // The evaluation time is read as epoch milliseconds and formatted in the
                        // device's time zone, so 0 becomes 1970-01-01 00:00:00 in UTC. A value
                        // that is not a number is logged and the Time key is left out.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(Long.valueOf(data.getEvaluationTime()));
                        String time = sdf.format(date);
                        bundle.putString("Time", time);
                    } catch (Exception ignored) {
                        XLog.e(TAG, ignored.getMessage());
                    }

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                break;
            case APIKey.KEY_GET_SALON_DETAILED_ORDER://订单详情

                XLog.d(TAG, result);
                if (Utils.invalidJson(result)) {
                    showShortToast(getString(R.string.info_network_failed));
                    return;
                }

                try {//如果返回数据为空，那么可能会报如下异常：Expected BEGIN_OBJECT but was STRING at line 1 column 1
                    // parser is assigned before the code check, so the product and star-box
                    // handlers see this reply even if its code is not 0.
                    parser = gson.fromJson(result, SalonOrderDetailsModel.class);
                    if (parser.getCode() == 0) {
                        SalonOrderDetailsModel.OrderDetails details = parser.getData();
                        if (details != null) {
                            updateView(details);
                            // The status uses state and pack from the launch intent, or as changed
                            // by a mark-completed reply, not from this reply. updateView runs
                            // first so that orderComment can reshow the dividers it hides.
                            updateOrderState(state, pack, details);
                        }
                    } else {
                        showShortToast(R.string.info_network_failed);
                    }

                } catch (JsonSyntaxException e) {
                    XLog.e(TAG, e.getMessage());
                } catch (Exception e) {
                    XLog.e(TAG, e.getMessage());
                }
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, and updateOrderState after both, because it needs the
        // found views and the state and pack values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_salon_details);
        initData();
        initView();
        // 设置订单状态
        updateOrderState(state, pack, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows fresh data after returning from the rating or complaint
        // screens. The lock lasts until apiOnSuccess or apiOnFailure releases it.
        lockScreen(true);
        // The token may be null when no login is stored; the request is still sent with it.
        token = SettingUtils.getInstance(SalonOrderDetailsActivity.this).getValue("access_token", null);
        net.getSalonOrderDetails(APIKey.KEY_GET_SALON_DETAILED_ORDER, token, strOrderId, beautyType);

    }

    /**
     * Assumes the intent has extras. Missing keys give defaults: state 0 matches no case in
     * updateOrderState, and pack false selects the single-order scheme.
     */
    private void initData() {
        intent = getIntent();
        gson = new Gson();
        net = new NetworkConnection(this);
        loader = ImageLoader.getInstance();
        bundle = intent.getExtras();
        strOrderId = bundle.getString("ORDER_ID");
        beautyType = bundle.getInt("ORDER_BEAUTY_TYPE");
        state = bundle.getInt("ORDER_STATE");
        pack = bundle.getBoolean("ORDER_TYPE");
    }

    /**
     * Runs after setContentView; every click handler set here reads fields that the network
     * replies fill later.
     */
    private void initView() {
        /***
         * 加载头部栏
         ***/
        ivUpBtn = (ImageView) findViewById(R.id.iv_up);
        ivUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivUpBtn.setVisibility(View.VISIBLE);

        tvTopbarTitle = (TextView) findViewById(R.id.tv_topbar_title);
        tvTopbarTitle.setText(getString(R.string.title_order_details));

        /***
         * 加载订单状态
         ***/
        llCountdownTimerBox = (LinearLayout) findViewById(R.id.box_countdown_timer);
        tvStatusInfo = (TextView) findViewById(R.id.tv_order_status_info);
        llButtonsBox = (LinearLayout) findViewById(R.id.box_order_details_buttons);

        /***
         * 加载美容项目信息
         ***/
        tvBeautyTitle = (TextView) findViewById(R.id.tv_service_type_title);
        ivBeautyCover = (ImageView) findViewById(R.id.iv_service_type_cover);
        tvBeautyPrice = (TextView) findViewById(R.id.tv_service_type_price);
        /*
         * 点击查看美容项目详情
         */
        ivBeautyClick = (RelativeLayout) findViewById(R.id.iv_service_type_click);
        ivBeautyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parser and its data are set only after a successful KEY_GET_SALON_DETAILED_ORDER
                // reply, so a tap before that does nothing.
                if (parser == null || parser.getData() == null) {
                    return;
                }
                // Reuses the intent field, replacing the launching intent it held.
                intent = new Intent(SalonOrderDetailsActivity.this, SalonBeautyDetailsActivity.class);
                // A new local bundle, so the launch extras in the bundle field are not changed.
                Bundle bundle = new Bundle();
                bundle.putLong("unionProductId", parser.getData().getUnionProductId());
                bundle.putInt("productType", beautyType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        /***
         * 加载美容师信息
         ***/
        ivDresserSex = (ImageView) findViewById(R.id.iv_dresser_sex);
        tvDresserName = (TextView) findViewById(R.id.tv_dresser_name);
        ivDresserAvatar = (CircleImageView) findViewById(R.id.iv_dresser_avatar);
        ivDresserStarLevelOne = (ImageView) findViewById(R.id.iv_dresser_star_level_1);
        ivDresserStarLevelTwo = (ImageView) findViewById(R.id.iv_dresser_star_level_2);
        ivDresserStarLevelThree = (ImageView) findViewById(R.id.iv_dresser_star_level_3);
        ivDresserStarLevelFour = (ImageView) findViewById(R.id.iv_dresser_star_level_4);
        ivDresserStarLevelFive = (ImageView) findViewById(R.id.iv_dresser_star_level_5);
        ivCertificatedDresser = (ImageView) findViewById(R.id.iv_dresser_certificated);

        ivDresserIM = (ImageView) findViewById(R.id.iv_dresser_chat_with_im);
        ivDresserCall = (ImageView) findViewById(R.id.iv_dresser_chat_with_phone);

        /***
         * 加载订单信息
         ***/
        tvOrderTime = (TextView) findViewById(R.id.tv_reservation_time);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvOrderAddress = (TextView) findViewById(R.id.tv_order_address);
        llPhoneInputBox = (LinearLayout) findViewById(R.id.box_reservation_phone_input);
        // 隐藏电话输入项下方的分隔线
        findViewById(R.id.divider_phone_number_bottom).setVisibility(View.GONE);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        tvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        ivIncreaseBtn = (ImageView) findViewById(R.id.iv_order_count_increase);
        ivDecreaseBtn = (ImageView) findViewById(R.id.iv_order_count_decrease);
        tvFee = (TextView) findViewById(R.id.tv_order_total_fee);

        /***
         * 加载订单评论
         ***/
        llOrderStarLevelBox = (LinearLayout) findViewById(R.id.box_order_star_level);
        // The star box is shown only after a details reply with praised 1, so parser is normally
        // set by the time it is tapped. The reply opens EvaluateCompletedActivity through
        // apiOnSuccess.
        llOrderStarLevelBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看评价详情
                SalonOrderDetailsModel.OrderDetails data = parser.getData();
                token = SettingUtils.getInstance(SalonOrderDetailsActivity.this).getValue("access_token", null);

                // With a null or empty token no request is sent and no lock is taken; the login
                // error toast shows instead.
                if (!TextUtils.isEmpty(token)) {
                    lockScreen(true);
                    // The reservation id and its type are both sent as strings.
                    net.getSalonEvaluationDetails(APIKey.KEY_GET_SALON_EVALUATION_DETAILS, token, String.valueOf(data.getUnionResId()), String.valueOf(data.getResType()));
                } else {
                    showShortToast(getString(R.string.error_login));
                }
            }
        });
        ivOrderStarLevelOne = (ImageView) findViewById(R.id.iv_order_star_level_1);
        ivOrderStarLevelTwo = (ImageView) findViewById(R.id.iv_order_star_level_2);
        ivOrderStarLevelThree = (ImageView) findViewById(R.id.iv_order_star_level_3);
        ivOrderStarLevelFour = (ImageView) findViewById(R.id.iv_order_star_level_4);
        ivOrderStarLevelFive = (ImageView) findViewById(R.id.iv_order_star_level_5);
        llCommentBox = (LinearLayout) findViewById(R.id.box_comment);
        llCommentHintBox = (LinearLayout) findViewById(R.id.box_comment_hint);
        // Opens the rating screen with the avatar, the order id and the beauty type as a string;
        // the avatar is null if details have not arrived yet.
        llCommentHintBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SalonOrderDetailsActivity.this, SalonRatingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("DresserPhoto", strDresserAvatar);
                bundle.putString("ORDER_ID", strOrderId);
                bundle.putString("ORDER_TYPE", String.valueOf(beautyType));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        llComplaintBox = (LinearLayout) findViewById(R.id.box_complaint);
        // 添加投诉点击事件
        llComplaintBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SalonOrderDetailsActivity.this, ComplaintActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", strOrderId);
                bundle.putBoolean("ORDER_COMPLAINT", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btnFinish = (Button) findViewById(R.id.btn_order_details_finish);
        // Locks the screen, then sends the mark-completed request; the KEY_MARK_SALON_COMPLETED
        // branch of apiOnSuccess releases the lock.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreen(true);
                markFinished(strOrderId);
            }
        });

        /**
         * 加载分隔线
         **/
        dividerPhoneNumTop = findViewById(R.id.divider_phone_number_top);
        dividerPhoneNumBottom = findViewById(R.id.divider_phone_number_bottom);
        dividerComment = findViewById(R.id.divider_comment);
        dividerComplaint = findViewById(R.id.divider_complaint);
        dividerSection = findViewById(R.id.divider_section);
        dividerSection2 = findViewById(R.id.divider_section_2);
    }

}
