/*
 * Reads the order id from the "order_id" extra. Every resume reloads the order with the stored
 * token and hands the detail to both fragments. Each fragment action calls a public method here
 * that locks the screen and sends one request under its own API code. apiOnSuccess releases the
 * screen, shows the server's error when the code is non-zero, and otherwise dispatches by API
 * code. payType and couponId are shared state: they link the coupon pick, pay and the pay answer,
 * which starts either Alipay or WeChat pay.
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
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.OrderDetailsModel;
import cn.com.zallazo.nguser.gson.model.PayModel;
import cn.com.zallazo.nguser.model.bean.event.WXPayStickyEvent;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.RatingActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.ui.fragment.OrderDetailFragment;
import cn.com.zallazo.nguser.ui.fragment.OrderFlowFragment;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A make-up reservation's detail and progress, as two tabs (progress, detail). The fragments
 * show the order and call back here for every action the order's state offers: pay, cancel,
 * refund, mark done, rate, book again or look at other dressers.
 */
public class OrderInfoActivity extends BaseActivity {

    /**
     * Request codes; the API callbacks tell the answers apart by them. Cancel, refund and finish
     * answers all fall to the default branch, which reloads the order.
     */
    private static final int API_DETAIL = 1020;
    private static final int API_CANCEL = 1019;
    private static final int API_REFUND = 1021;
    private static final int API_FINISH = 1022;
    private static final int API_PAY = 1024;
    private static final int API_WORK = 1034;
    /**
     * Request code for the coupon list; onActivityResult reads only answers carrying this code.
     */
    private static final int REQUEST_COUPON = 1;

    /**
     * Page indices in the ViewPager; they match the order in which initViews adds the fragments.
     */
    public static final int TAB_FLOW_INDEX = 0;
    public static final int TAB_DETAIL_INDEX = 1;

    private NetworkConnection net;
    private final Gson gson = new Gson();
    private String orderId;
    private String dresserAvatar;
    /**
     * Set by pay and read when the pay answer arrives, to choose Alipay ("2") or WeChat.
     */
    private String payType;
    /**
     * Null until a coupon is picked; pay sends it either way.
     */
    private String couponId;
    /**
     * Last loaded detail; null until the first detail answer, and resAgain(long) depends on it.
     */
    private OrderDetailsModel.OrderDetailModel detail;

    private ViewPager viewPager;
    private TextView tvFlowTab;
    private TextView tvDetailTab;
    private View underlineFlow;
    private View underlineDetail;
    private OrderFlowFragment flowFragment;
    private OrderDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        net = new NetworkConnection(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras orderId stays null.
        orderId = bundle == null ? null : bundle.getString("order_id");
        initViews();
        // The pay button of the list opens the detail tab, where the payment is made.
        if (bundle != null && bundle.getInt("slide_page", 0) == 1) {
            slideToPayTab();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from payment, rating or booking shows the
        // current state; the first load also happens here, just after onCreate.
        refresh();
    }

    private void initViews() {
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.order_info));
        findViewById(R.id.ll_service_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callServiceHotline();
            }
        });
        findViewById(R.id.ll_salon_order_info_flow_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(TAB_FLOW_INDEX);
            }
        });
        findViewById(R.id.ll_salon_order_info_detail_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(TAB_DETAIL_INDEX);
            }
        });
        tvFlowTab = (TextView) findViewById(R.id.tv_salon_order_info_flow_tab);
        tvDetailTab = (TextView) findViewById(R.id.tv_salon_order_info_detail_tab);
        underlineFlow = findViewById(R.id.underline_flow_tab);
        underlineDetail = findViewById(R.id.underline_detail_tab);

        flowFragment = OrderFlowFragment.newInstance();
        detailFragment = OrderDetailFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(flowFragment);
        fragments.add(detailFragment);
        viewPager = (ViewPager) findViewById(R.id.viewpager_salon_order);
        viewPager.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both pages alive, so either fragment can be updated while the other
        // is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                highlightTab(index);
            }
        });
        // The page listener fires only on changes, so the first tab is highlighted by hand.
        highlightTab(TAB_FLOW_INDEX);
    }

    private void highlightTab(int index) {
        // Any index other than the flow tab highlights the detail tab.
        boolean flow = index == TAB_FLOW_INDEX;
        tvFlowTab.setTextColor(getResources().getColor(flow ? R.color.font_ee : R.color.font_dimdark));
        tvDetailTab.setTextColor(getResources().getColor(flow ? R.color.font_dimdark : R.color.font_ee));
        underlineFlow.setVisibility(flow ? View.VISIBLE : View.GONE);
        underlineDetail.setVisibility(flow ? View.GONE : View.VISIBLE);
    }

    public String getOrderId() {
        return orderId;
    }

    /** Reloads the order; both tabs show the answer. */
    public void refresh() {
        // Without a token no request is sent and loginRequired takes over.
        String token = AccountManager.instance().getToken();
        if (TextUtils.isEmpty(token)) {
            loginRequired();
            return;
        }
        // The lock is released in apiOnSuccess or apiOnFailure, whichever answers.
        lockScreen(true);
        net.getDetailedOrder(API_DETAIL, token, orderId);
    }

    public void slideToPayTab() {
        viewPager.setCurrentItem(TAB_DETAIL_INDEX);
    }

    /** Cancels a reservation not yet paid ("order_cancel") or asks a refund of a paid one ("order_refund"). */
    public void cancelOrRefundOrder(int state, final String type) {
        // Any type other than "order_refund" is treated as a cancel and passed on unchanged.
        final boolean refund = "order_refund".equals(type);
        CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog,
                getString(refund ? R.string.order_apply_for_refund : R.string.order_cancel_res), "");
        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read when the user confirms, not when the dialog opened.
                lockScreen(true);
                String token = AccountManager.instance().getToken();
                if (refund) {
                    net.refundOperationNotify(API_REFUND, token, orderId, type);
                } else {
                    net.CancleSubscribe(API_CANCEL, token, orderId, type);
                }
            }
        });
        dialog.show();
    }

    /** While the make-up is in progress the user confirms first; a finished one is marked at once. */
    public void finishOrder(int state) {
        // Only STATE_MAKEUP_IN_PROGRESS asks for confirmation; every other state is marked
        // finished with no dialog.
        if (state != OrderState.STATE_MAKEUP_IN_PROGRESS) {
            markFinished();
            return;
        }
        CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog,
                getString(R.string.order_makeup_finished), getString(R.string.order_res_again_hint));
        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markFinished();
            }
        });
        dialog.show();
        dialog.setCancleName(getString(R.string.complete_not_finished_yet));
        dialog.setSureName(getString(R.string.complete_confirm_finished));
    }

    private void markFinished() {
        lockScreen(true);
        net.Finish(API_FINISH, AccountManager.instance().getToken(), orderId);
    }

    public void rateOrder() {
        Intent intent = new Intent(this, RatingActivity.class);
        intent.putExtra("DresserPhoto", dresserAvatar);
        intent.putExtra("OrderNum", orderId);
        startActivity(intent);
    }

    /** Books this reservation's look again (the detail tab hands the reservation id). */
    public void resAgain(long reservationId) {
        // Acts only once a detail has loaded and it belongs to this reservation; for example, id
        // 42 with a detail for 42 books detail.getWorkId(), while any other id does nothing.
        if (detail != null && detail.getReservationId() == reservationId) {
            resAgain(detail.getWorkId());
        }
    }

    /** Books the look again (the progress tab hands its work id): its booking form, once its detail is here. */
    public void resAgain(int workId) {
        lockScreen(true);
        // The API_WORK answer opens the booking form with the raw response string.
        net.getWorksDetail(API_WORK, AccountManager.instance().getToken(), String.valueOf(workId));
    }

    /** The user picks one of the coupons that fit this reservation; the payment carries it. */
    public void chooseCoupon() {
        Intent intent = new Intent(this, CouponListActivity.class);
        // orderId must be a decimal number; Long.parseLong throws on null or any other text.
        intent.putExtra("reservationId", Long.parseLong(orderId));
        startActivityForResult(intent, REQUEST_COUPON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty coupon result leaves couponId unchanged.
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
            couponId = data.getStringExtra("couponId");
            // The money amount falls back to 0 when the extra is missing.
            detailFragment.updateCouponState(data.getIntExtra("money", 0));
        }
    }

    public void chooseOthers() {
        BeautyActivity.start(this, 0);
    }

    /** payType "1" is WeChat, "2" Alipay. */
    public void pay(String payType) {
        // Kept for the pay answer, which arrives later in apiOnSuccess.
        this.payType = payType;
        lockScreen(true);
        net.PAY(API_PAY, AccountManager.instance().getToken(), orderId, couponId, payType);
    }

    private void callServiceHotline() {
        CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog,
                getString(R.string.call_service_hotline),
                String.valueOf(Html.fromHtml(getString(R.string.service_phone_num))));
        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.my_order_dial_number))));
            }
        });
        dialog.show();
        dialog.setSureName(getString(R.string.service_dial));
    }

    @Override
    public void apiOnFailure(int apiType, String responseString) {
        // Whatever request failed, both fragments are told and the pay button is re-enabled, with
        // one generic network toast.
        releaseScreen();
        flowFragment.notifyRequestFailed();
        detailFragment.notifyRequestFailed();
        detailFragment.enablePayBtn(true);
        showShortToast(R.string.error_network);
    }

    @Override
    public void apiOnSuccess(int apiType, String responseString) {
        releaseScreen();
        // The body is parsed twice: first only for its code, then, when the code is non-zero, as
        // an error for its message. The pay button is re-enabled because the failed request may
        // have been a payment.
        if (gson.fromJson(responseString, CodeOnlyModel.class).getCode() != 0) {
            showShortToast(gson.fromJson(responseString, ErrorMessageModel.class).getData().getError());
            detailFragment.enablePayBtn(true);
            return;
        }
        switch (apiType) {
            case API_DETAIL:
                // A null data keeps the fragments showing the previous detail.
                detail = gson.fromJson(responseString, OrderDetailsModel.class).getData();
                if (detail != null) {
                    dresserAvatar = detail.getDresserProfile();
                    flowFragment.notifyDataChanged(detail);
                    detailFragment.notifyDataChanged(detail);
                }
                break;
            case API_WORK:
                Intent reserve = new Intent(this, OrderReserveActivity.class);
                reserve.putExtra("details_result", responseString);
                startActivity(reserve);
                break;
            case API_PAY:
                // The "data" object is taken from the raw JSON and mapped onto PayModel.
                JsonObject data = new JsonParser().parse(responseString).getAsJsonObject().getAsJsonObject("data");
                PayModel payModel = gson.fromJson(data, PayModel.class);
                // Only "2" takes Alipay; any other payType, null included, goes to WeChat.
                if ("2".equals(payType)) {
                    startAlipay(payModel);
                } else {
                    startWeixinPay(payModel);
                    detailFragment.enablePayBtn(true);
                    // The reload follows right after the request is handed to WeChat, not after
                    // WeChat answers.
                    refresh();
                }
                break;
            default:
                // Cancel, refund and finish answers land here and simply reload the order.
                refresh();
                break;
        }
    }

    /** Alipay answers on its own thread; the order is then shown as the server holds it. */
    private void startAlipay(final PayModel payModel) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and the UI
        // work after it goes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned result is not read; the reload below shows whatever state the
                // server holds.
                new PayTask(OrderInfoActivity.this).pay(payModel.getOrder_no(), true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        detailFragment.enablePayBtn(true);
                        refresh();
                    }
                });
            }
        }).start();
    }

    /** Hands the prepaid order to WeChat; its answer comes back to the WeChat pay callback. */
    private void startWeixinPay(PayModel payModel) {
        // With no model or no prepay id there is nothing to hand to WeChat, so the method returns
        // before posting the event.
        if (payModel == null || TextUtils.isEmpty(payModel.getWeixin_prepay_id())) {
            return;
        }
        // the WeChat pay callback hands the answer for this reservation to its pay result page
        RxBus.getDefault().postSticky(new WXPayStickyEvent<>(orderId, false, false));
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        api.registerApp(payModel.getWeixin_appid());
        PayReq request = new PayReq();
        request.appId = payModel.getWeixin_appid();
        request.partnerId = payModel.getWeixin_partnerid();
        request.prepayId = payModel.getWeixin_prepay_id();
        request.packageValue = payModel.getWeixin_package();
        request.nonceStr = payModel.getWeixin_noncestr();
        request.timeStamp = payModel.getWeixin_timestamp();
        request.sign = payModel.getWeixin_sign();
        api.sendReq(request);
    }
}
