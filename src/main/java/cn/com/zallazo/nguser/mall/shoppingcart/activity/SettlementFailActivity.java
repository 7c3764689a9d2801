/*
 * Shows an order that was submitted but not paid, lets the user choose one of two pay types, and
 * asks the presenter to pay again. start() passes the order as a Serializable extra. onCreate
 * binds views, shows the order number and amount, creates the presenter and subscribes to
 * FinishActivityFromPayEvent on RxBus so a posted event closes this screen. The presenter answers
 * through payOrderSuccess or showError, and both release the screen lock taken before the request.
 * Leaving by the back key or the order-details link opens order details, posts that event and
 * finishes.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.mall.order.orderDetails.OrderDetailsActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.SettlementFailContract;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.SettlementFailPresenter;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityFromPayEvent;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.PayUtil;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import rx.functions.Action1;
import rx.Subscription;

/**
 * 订单提交成功，但支付失败,进入该页面，重新付款界面
 */
public class SettlementFailActivity extends BaseActivity implements SettlementFailContract.View {

    private static final String ORDER = "order";

    @BindView(R.id.left)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;

    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;

    @BindView(R.id.tv_lookup_order)
    TextView tvLookupOrder;

    @BindView(R.id.ll_select_weixinpay)
    LinearLayout llSelectWeixinpay;

    @BindView(R.id.iv_select_weixinpay)
    ImageView ivSelectWeixinpay;

    @BindView(R.id.ll_select_alipay)
    LinearLayout llSelectAlipay;

    @BindView(R.id.iv_select_alipay)
    ImageView ivSelectAlipay;

    @BindView(R.id.tv_go_payment)
    TextView tvGoPayment;

    private SettlementFailContract.Presenter mPresenter;


    /**
     * 支付方式
     */
    private int mPayType = 1;

    /**
     * Read from the intent in initData and may stay null if the extra is missing; the display code
     * and the overdue test check for that.
     */
    private Order mOrder;

    /**
     * Holds the thread running the Alipay Runnable so onDestroy can interrupt it.
     */
    private Thread mPayThread;

    private static final String TAG = SettlementFailActivity.class.getSimpleName();

    private Subscription mSubscription;

    public static void start(Context context, Order order) {
        Intent starter = new Intent(context, SettlementFailActivity.class);
        starter.putExtra(ORDER, order);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_settlmentfail);
        ButterKnife.bind(this);
        initView();
        initData();
        initSubscription();
    }

    private void initSubscription() {
        // The null check keeps a repeated call from adding a second RxBus subscriber.
        if (mSubscription == null) {
            mSubscription = RxBus.getDefault().toObservable(FinishActivityFromPayEvent.class)
                    .subscribe(new Action1<FinishActivityFromPayEvent>() {
                        @Override
                        public void call(FinishActivityFromPayEvent finishActivityFromPayEvent) {
                            finish();
                        }
                    });
        }
    }

    private void initView() {
        // The header back icon is hidden; leaving is routed through onKeyDown and the
        // order-details link instead.
        mBack.setVisibility(View.GONE);
        disableSwipeBack();
    }

    private void initData() {
        mOrder = (Order) getIntent().getSerializableExtra(ORDER);
        if (mOrder != null) {
            tvOrderNumber.setText(mOrder.orderCode);
            tvOrderTotalPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mOrder.orderAmount), 0, 8));
        }
        // The new object is not kept here; mPresenter is set only when setPresenter is called, and
        // the payment click does nothing while it is null.
        new SettlementFailPresenter(this);
    }

    @OnClick({R.id.ll_select_weixinpay, R.id.ll_select_alipay, R.id.tv_go_payment, R.id.tv_lookup_order, R.id.iv_select_alipay, R.id.iv_select_weixinpay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lookup_order://查看订单详情界面
                gotoOrderDetailAndClearSomeActivity();
                break;
            case R.id.iv_select_weixinpay:
            case R.id.ll_select_weixinpay://选择"微信支付"
                // mPayType is the pay type sent with payOrder; it starts at 1, so this option is
                // selected by default.
                mPayType = 1;
                ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_selected);
                ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                break;
            case R.id.iv_select_alipay:
            case R.id.ll_select_alipay://选择"支付宝"
                mPayType = 2;
                ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_selected);
                break;
            case R.id.tv_go_payment://重新付款
                // deadlineTime is compared with the current time in milliseconds. For example, a
                // deadline 1000 ms before now shows the overdue toast and sends no request. When
                // mOrder is null the overdue test is skipped.
                if (mOrder != null && System.currentTimeMillis() > mOrder.deadlineTime) {
                    showCenteredToast(R.string.mall_order_overdue);
                } else {
                    if (mPresenter != null) {
                        // The screen is locked before the request and released in
                        // payOrderSuccess() or showError().
                        lockScreen(false);
                        // Sends the current login token, the order id and the selected pay type.
                        mPresenter.payOrder(AccountManager.instance().getToken(), mOrder.orderId, mPayType, 1, null);
                    }
                }
                break;
        }
    }

    @Override
    public void payOrderSuccess(Pay pay) {
        releaseScreen();
        // The branch follows payType from the response rather than mPayType; any value other than
        // 1 or 2 does nothing beyond releasing the lock.
        if (pay.payType == 1) {
            PayUtil.WxPay(this, pay);
            DebugHelper.WXPayMall(mOrder, true, true);
        } else if (pay.payType == 2) {
            // AliPay returns a Runnable instead of paying at once, and it runs on its own thread;
            // the listener shows a toast for each outcome and opens order details only on success.
            Runnable r = PayUtil.AliPay(this, pay, new PayUtil.AlipayListener() {
                @Override
                public void onPaySuccess() {
                    showShortToast(getString(R.string.pay_success));
                    gotoOrderDetailAndClearSomeActivity();
                }

                @Override
                public void onPayWaitForSure() {
                    showShortToast(getString(R.string.pay_result_confirm));
                }

                @Override
                public void onPayError() {
                    showShortToast(R.string.mall_pay_error);
                }
            });
            mPayThread = new Thread(r);
            mPayThread.start();
        }
    }

    @Override
    public void setPresenter(SettlementFailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        CoreErrorUtil.handleError(this, e, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to order details instead of simply closing, and returning true stops
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoOrderDetailAndClearSomeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    final void gotoOrderDetailAndClearSomeActivity() {
        // Opens details, then posts the event so screens subscribed to FinishActivityFromPayEvent
        // close, then finishes this one; mOrder must be non-null here.
        startActivity(OrderDetailsActivity.newInstance(this, mOrder.orderId));
        RxBus.getDefault().post(new FinishActivityFromPayEvent(TAG));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The payment thread is interrupted but not waited for, so onDestroy continues at once.
        if (mPayThread != null && !mPayThread.isInterrupted()) {
            mPayThread.interrupt();
        }
        // The presenter is told to unsubscribe, and ending the RxBus subscription stops posted
        // events from calling finish() on a destroyed activity.
        if (mPresenter != null)
            mPresenter.unsubscribe();
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }
}
