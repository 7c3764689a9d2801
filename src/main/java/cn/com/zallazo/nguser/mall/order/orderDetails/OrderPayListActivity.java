/*
 * Lets the user pay for an order passed in through start(), showing its amount and offering two
 * pay types, 1 and 2. Tapping the pay button asks the presenter to create the payment.
 * payOrderSuccess then sends pay type 1 to PayUtil.WxPay, or runs the PayUtil.AliPay task on its
 * own thread, which opens the order details when payment succeeds. The screen closes when a
 * FinishActivityFromPayEvent arrives on RxBus or when the user confirms the exit dialog opened by
 * the back key or left button.
 */
package cn.com.zallazo.nguser.mall.order.orderDetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityFromPayEvent;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.PayUtil;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import rx.functions.Action1;
import rx.Subscription;

public class OrderPayListActivity extends BaseActivity implements OrderPayListConstract.View {
    /**
     * The intent extra key; start writes it and initData reads it back with getSerializableExtra.
     */
    private static final String ORDER = "order";

    private OrderPayListConstract.Presenter mPresenter;
    private Order mOrder;
    /**
     * Set only for pay type 2, where the Alipay task runs.
     */
    private Thread mPayThread;
    /**
     * The RxBus subscription, created once and released in onDestroy.
     */
    private Subscription mSubscription;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.iv_select_alipay)
    ImageView ivSelectAlipay;
    @BindView(R.id.iv_select_weixinpay)
    ImageView ivSelectWeixinpay;
    /**
     * 1 matches the weixinpay row and 2 the alipay row; with the default of 1, paying without
     * tapping a row requests type 1.
     */
    private int mPayType = 1;

    public static void start(Activity activity, Order order) {
        Intent starter = new Intent(activity, OrderPayListActivity.class);
        starter.putExtra(ORDER, order);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pay_list);
        // Must come before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        disableSwipeBack();
        initView();
        // Creates the presenter, which hands itself back through setPresenter; until then
        // mPresenter is null and gotoPay sends nothing.
        initData();
        initSubscription();
    }

    private void initSubscription() {
        // The null guard keeps a single bus subscription for the life of the screen.
        if (mSubscription == null) {
            mSubscription = RxBus.getDefault().
                    toObservable(FinishActivityFromPayEvent.class).subscribe(new Action1<FinishActivityFromPayEvent>() {
                @Override
                public void call(FinishActivityFromPayEvent finishActivityFromPayEvent) {
                    finish();
                }
            });
        }
    }

    private void initData() {
        mOrder = (Order) getIntent().getSerializableExtra(ORDER);
        new OrderPayListPresenter(this);
        // The order amount is converted to a String before PriceSpanUtil formats it.
        tvPayPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mOrder.orderAmount), 0, 12));
    }

    private void initView() {
        title.setText(getString(R.string.mall_order_pay));
    }

    /**
     * Each pay type has a row id and an icon id, and both set the same state, so tapping either
     * selects that type.
     */
    @OnClick({R.id.left, R.id.tv_go_pay, R.id.ll_select_weixinpay, R.id.iv_select_weixinpay, R.id.ll_select_alipay, R.id.iv_select_alipay, 2131755464})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // The left button and the back key both ask for confirmation instead of closing at
                // once.
                showExitDialog();
                break;
            case R.id.tv_go_pay:
                gotoPay();
                break;
            case R.id.ll_select_weixinpay:
                mPayType = 1;
                ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_selected);
                ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                break;
            case R.id.iv_select_weixinpay:
                mPayType = 1;
                ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_selected);
                ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                break;
            case R.id.ll_select_alipay:
                mPayType = 2;
                ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_selected);
                break;
            case R.id.iv_select_alipay:
                mPayType = 2;
                ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_selected);
                break;
            default:
                break;
        }
    }

    private void gotoPay() {
        // The order is overdue once system time passes deadlineTime. For example, getSystemTime
        // 1000 against deadlineTime 900 shows the toast and sends no request, while equal times
        // still pay.
        if (mOrder != null && mOrder.getSystemTime() > mOrder.deadlineTime)
            showCenteredToast(R.string.mall_order_overdue);
        else {
            if (mPresenter != null) {
                // Locks the screen until payOrderSuccess or showError calls releaseScreen.
                lockScreen(false);
                mPresenter.payOrder(AccountManager.instance().getToken(), mOrder.orderId, mPayType, 1, null);
            }
        }
    }

    private void showExitDialog() {
        final AlertDialog writeArticlesDialog = new AlertDialog.Builder(OrderPayListActivity.this).create();
        // Touching outside does not close the dialog, but the back key does.
        writeArticlesDialog.setCanceledOnTouchOutside(false);
        writeArticlesDialog.setCancelable(true);
        Window window = writeArticlesDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        window.setBackgroundDrawable(new BitmapDrawable());
        writeArticlesDialog.show();
        // Set after show() so the custom layout replaces the content the AlertDialog installs on
        // showing.
        window.setContentView(R.layout.dialog_write_articles);
        // Width is 80 percent of the screen; for example, 1080 px gives 864 px.
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleTv = (TextView) window.findViewById(R.id.tv_write_articles_title);
        TextView contentTv = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView noTv = (TextView) window.findViewById(R.id.tv_write_articles_no);
        TextView yesTv = (TextView) window.findViewById(R.id.tv_write_articles_yes);
        titleTv.setText(getResources().getString(R.string.mall_give_up_pay));
        contentTv.setText(getResources().getString(R.string.mall_give_up_pay_hint_message));
        noTv.setText(getResources().getString(R.string.mall_cancel));
        yesTv.setText(getResources().getString(R.string.mall_sure));
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeArticlesDialog.dismiss();
            }
        });
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeArticlesDialog.dismiss();
                // Confirming leaves the screen and abandons the payment.
                finish();
            }
        });
    }

    @Override
    public void payOrderSuccess(Pay pay) {
        // Unlocks first, so the screen is released even for a pay type that neither branch
        // handles.
        releaseScreen();
        //微信支付
        if (pay.payType == 1) {
            // The branch follows pay.payType from the response, not the locally selected mPayType.
            PayUtil.WxPay(this, pay);
            DebugHelper.WXPayMall(mOrder, true, true);
        }
        //支付宝支付
        else if (pay.payType == 2) {
            // AliPay returns a Runnable whose listener reports success, pending confirmation or
            // error.
            Runnable payRunnable = PayUtil.AliPay(this, pay, new PayUtil.AlipayListener() {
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
            // The Alipay task runs on its own thread. onDestroy interrupts that thread.
            mPayThread = new Thread(payRunnable);
            mPayThread.start();
        }
    }

    final void gotoOrderDetailAndClearSomeActivity() {
        // Opens details for the same orderId, then finishes so that going back does not return to
        // this payment screen.
        startActivity(OrderDetailsActivity.newInstance(this, mOrder.orderId));
        finish();
    }

    @Override
    public void setPresenter(OrderPayListConstract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Undoes lockScreen after a failed request before the error is handled.
        releaseScreen();
        CoreErrorUtil.handleError(this, e, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // Returning true consumes the back key, so only the dialog can close the screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pay thread is interrupted without waiting, and both subscriptions are released.
        if (mPayThread != null && !mPayThread.isInterrupted()) {
            mPayThread.interrupt();
        }
        // Cancels any payment request still pending in the presenter.
        if (mPresenter != null)
            mPresenter.unsubscribe();
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }
}
