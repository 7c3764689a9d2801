/*
 * Runs the checkout screen for a list of cart items. It sends the items as JSON to a presenter,
 * shows the returned address, courier, prices and products, lets the user offset part of the price
 * with pumpkin coins, then places and pays the order. Control goes onCreate → setPresenter →
 * account request → accountSuccess, and later gotoPayment → makeOrder → makeOrderSuccess →
 * payOrder → payOrderSuccess. The header and footer holders are inflated once and attached to the
 * list adapter. The coin fields are shared state that calculateMoney recomputes whenever the
 * checkbox, the keyboard closing or the IME done action changes the entry.
 */
package cn.com.zallazo.nguser.mall.shoppingcart.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.mall.address.activity.AddressManageActivity;
import cn.com.zallazo.nguser.mall.business.bean.AccountResult;
import cn.com.zallazo.nguser.mall.business.bean.AddItemsToCartBean;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.bean.Pay;
import cn.com.zallazo.nguser.mall.order.orderDetails.OrderDetailsActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.adapter.SettlementProductAdapter;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.SettlementContract;
import cn.com.zallazo.nguser.mall.shoppingcart.presenter.SettlementPresenter;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityFromPayEvent;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.dialog.PumpkinCoinUseRuleDialog;
import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.PayUtil;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import rx.functions.Action1;
import rx.Subscription;

public class SettlementActivity extends BaseActivity implements SettlementContract.View {

    @BindView(R.id.left)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.fl_content_view)
    FrameLayout mContentView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_get_pumpkin_num)
    TextView tvGetPumpkinNum;
    @BindView(R.id.tv_go_payment)
    TextView tvGoPayment;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;

    /**
     * TAG also labels the FinishActivityFromPayEvent that this screen posts after a successful
     * payment.
     */
    public static final String TAG = SettlementActivity.class.getSimpleName();
    /**
     * Request code for address selection; onActivityResult matches on it.
     */
    public static final int SELECT_ADDRESS_REQUEST_CODE = 0x01;
    private static final String SKU_ITEMS = "sku_items";
    private SettlementProductAdapter mAdapter;
    /**
     * The items passed in by start. They are serialized into mItemString for every account and
     * makeOrder request, and handed to updateLocalShoppingCart once an order exists.
     */
    private ArrayList<AddItemsToCartBean> mSkuItems;
    /**
     * Thread that runs the payType 2 runnable; kept so onDestroy can interrupt it.
     */
    private Thread mPayThread;
    private Subscription mFinishSubscription;
    private Gson mGson;

    private View mHeaderView;    //头部
    private View mFooterView;    //尾部
    private HeaderViewHolder mHeaderViewHolder;
    private FooterViewHolder mFooterViewHolder;
    private View mNetWorkErrorView;

    /**
     * canPay and mCannotPayReason are set from each account result's toastMessage. While canPay is
     * false, gotoPayment shows the reason instead of ordering.
     */
    private boolean canPay = true;
    private String mCannotPayReason = "";
    /**
     * The last account result. It stays null until the first success, which is how showErrorView
     * and gotoPayment tell whether data has loaded.
     */
    private AccountResult mAccountResult;
    private int payType = 1; //1 微信支付, 2 支付宝
    /**
     * Assigned only in setPresenter, so it stays null until the presenter calls back.
     */
    SettlementContract.Presenter mPresenter;
    Order mOrder;

    String mItemString;
    long mAddressId = -1; //地址id

    private boolean usePumpkinCoin = false;//是否选用了南瓜币去抵现
    private long getPumpkinCoinNum;//可获取的南瓜币

    /**
     * 用户总共抵现南瓜币数
     */
    private long userPumpkinCoinTotal;

    /**
     * 用户可以用的南瓜币总额
     */
    private long userPumpkinCoinCanUseTotal;

    /**
     * 用户当前选择的抵现南瓜币数
     */
    private long userPumpkinCoinCurrentUse;

    /**
     * 用户由南瓜币抵换得到的现金额
     */
    private long discountMoney = 0;

    /**
     * Amount payable after any coin discount. calculateMoney rounds it to two decimals and
     * updatePumpkinLayout shows it in tvTotalPrice.
     */
    private double totlePrice;

    /**
     * 支持使用南瓜币的商品，的总价格
     */
    private double validGoodsAmount = 0.0;

    /**
     * Passes the items as a Serializable extra; initData reads them back under the same key.
     */
    public static void start(Context context, @NonNull
    ArrayList<AddItemsToCartBean> skuItems) {
        Intent starter = new Intent(context, SettlementActivity.class);
        starter.putExtra(SKU_ITEMS, skuItems);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_settlement);
        ButterKnife.bind(this);
        initView();
        initData();
        initSubscription();
    }

    private boolean isFirstClickPumpkinImg = true;

    /**
     * Subscribes only once. Any FinishActivityFromPayEvent, including the one this screen posts
     * after payment, finishes the activity. The subscription is released in onDestroy.
     */
    private void initSubscription() {
        if (mFinishSubscription == null) {
            mFinishSubscription =
                RxBus.getDefault().toObservable(FinishActivityFromPayEvent.class).subscribe(new Action1<FinishActivityFromPayEvent>() {
                    @Override
                    public void call(FinishActivityFromPayEvent finishActivityFromPayEvent) {
                        SettlementActivity.this.finish();
                    }
                });
        }
    }

    private void initView() {
        // The header and footer are inflated without being attached; accountSuccess adds them to
        // the adapter around the product list.
        mHeaderView = getLayoutInflater().inflate(R.layout.item_settlement_header, mContentView, false);
        mHeaderViewHolder = new HeaderViewHolder(mHeaderView);

        mFooterView = getLayoutInflater().inflate(R.layout.item_settlement_footer, mContentView, false);
        mFooterViewHolder = new FooterViewHolder(mFooterView);


        mTitle.setText(getString(R.string.mall_settlement));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The error view overlays the content. Tapping it repeats the account request with the
        // current items and address id.
        mNetWorkErrorView = getLayoutInflater().inflate(R.layout.error_view, mContentView, false);
        mNetWorkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    lockScreen(false);
                    mPresenter.account(AccountManager.instance().getToken(), mItemString, mAddressId);
                }
            }
        });
        mNetWorkErrorView.setVisibility(View.GONE);
        mContentView.addView(mNetWorkErrorView);

        // Layout passes fire often. Only a change from keyboard shown to keyboard hidden triggers
        // a recalculation, so the typed coin count is checked once the user closes the keyboard.
        mFooterViewHolder.etPumpkinCoinNum.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {//软键盘收起时重新计算金额
                    if (mLastStateIsShow) {
                        if (!isKeyBoardShowState()) {
                            calculateMoney(false);
                        }
                    }
                    mLastStateIsShow = isKeyBoardShowState();
                }
            });
    }

    /**
     * Keyboard state seen on the previous layout pass.
     */
    boolean mLastStateIsShow = false;

    private void initData() {
        // Casts the extra back to the list type that start sent; the Gson string built from it is
        // what the presenter receives.
        mSkuItems = (ArrayList<AddItemsToCartBean>) getIntent().getSerializableExtra(SKU_ITEMS);
        if (mGson == null) {
            mGson = new Gson();
        }
        mItemString = mGson.toJson(mSkuItems);
        // The presenter is not stored here; mPresenter is assigned only when setPresenter is
        // called. mItemString is already set before any such call, so the first request can send
        // it.
        new SettlementPresenter(this);
    }


    @OnClick({ R.id.left, R.id.tv_go_payment })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.tv_go_payment:
                gotoPayment();
                break;
        }
    }

    /**
     * Does nothing when the presenter or the account result is missing. A trimmed message over
     * 2000 characters is rejected before any request is made. When coins are selected, the order
     * carries the current coin count and the discountMoney from the last calculateMoney; otherwise
     * both are sent as 0.
     */
    private void gotoPayment() {
        if (!canPay) {
            showCenteredToast(mCannotPayReason);
        } else if (mPresenter != null && mAccountResult != null && mHeaderViewHolder != null) {
            String buyerMessage = mHeaderViewHolder.tvBuyerMessage.getText().toString().trim();
            if (buyerMessage.length() > 2000) {
                showCenteredToast(R.string.mall_more_than_max_length);
            } else {
                lockScreen(false);
                if (usePumpkinCoin) {
                    mPresenter.makeOrder(AccountManager.instance().getToken(), mItemString, mAccountResult.addressId, mAccountResult.transCompanyCode, buyerMessage, userPumpkinCoinCurrentUse, discountMoney);
                } else {
                    mPresenter.makeOrder(AccountManager.instance().getToken(), mItemString, mAccountResult.addressId, mAccountResult.transCompanyCode, buyerMessage, 0L, 0L);
                }
            }
        }
    }

    @Override
    public void accountSuccess(AccountResult accountResult) {
        releaseScreen();
        mNetWorkErrorView.setVisibility(View.GONE);
        llBottomBar.setVisibility(View.VISIBLE);
        mAccountResult = accountResult;
        // 设置地址
        if (CoreUtil.intToBoolean(mAccountResult.hasAddress)) {
            mHeaderViewHolder.tvConsignee.setText(mAccountResult.consignee);
            mHeaderViewHolder.tvMobilePhoneNum.setText(mAccountResult.contact);
            mHeaderViewHolder.tvAddress.setText(mAccountResult.address);
            mHeaderViewHolder.rlAddress.setVisibility(View.VISIBLE);
            mHeaderViewHolder.tvSelectAddress.setVisibility(View.GONE);
        } else {
            mHeaderViewHolder.rlAddress.setVisibility(View.INVISIBLE);
            mHeaderViewHolder.tvSelectAddress.setVisibility(View.VISIBLE);
        }

        // A free-shipping result shows 0.00 in both header and footer, whatever transAmount holds.
        if (!CoreUtil.intToBoolean(mAccountResult.isTransFree)) {
            mHeaderViewHolder.tvCourierPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mAccountResult.transAmount), 2, 10));
            mFooterViewHolder.tvCourierPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mAccountResult.transAmount), 2, 8));
        } else {
            mHeaderViewHolder.tvCourierPrice.setText(PriceSpanUtil.getPriceSpan("0.00", 2, 10));
            mFooterViewHolder.tvCourierPrice.setText(PriceSpanUtil.getPriceSpan("0.00", 2, 8));
        }
        mHeaderViewHolder.tvCourierType.setText(mAccountResult.transCompanyName);
        mFooterViewHolder.tvProductTotalPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mAccountResult.goodsAmount), 2, 8));
        tvTotalPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mAccountResult.orderAmount), 0, 10));
        // The cap starts as the full balance and the chosen amount starts at 0. calculateMoney
        // narrows the cap once coins are used.
        userPumpkinCoinTotal = userPumpkinCoinCanUseTotal = mAccountResult.userPumpkinCoin;
        userPumpkinCoinCurrentUse = 0;

        // 更改南瓜币是否可用的状态
        boolean canNotUsePumpkinCoin = true;
        // canNotUsePumpkinCoin stays true only when no item has isSupportPumpkinCoin equal to 1.
        // An empty item list also leaves it true.
        for (int i = 0; i < mAccountResult.items.size(); i++) {
            if (mAccountResult.items.get(i).isSupportPumpkinCoin == 1) {
                canNotUsePumpkinCoin = false;
                break;
            }
        }

        ensureValidGoodsAmount();

        // Coins are disabled if any of these holds: the server disallows them, no rule is given,
        // the balance is under minPumpkinCoin, the supported-goods total is under minOrderPrice,
        // or no item supports coins. For example, with minOrderPrice 50 and supported goods worth
        // 45.00, coins are disabled even when the balance is large.
        if (mAccountResult.userCanUsePumpkinCoin == 0 || mAccountResult.pumpkinCoinUseRule == null || userPumpkinCoinTotal < mAccountResult.pumpkinCoinUseRule.minPumpkinCoin || validGoodsAmount < mAccountResult.pumpkinCoinUseRule.minOrderPrice || canNotUsePumpkinCoin) {
            updatePumpkinUnusedState();
            if(mAccountResult.pumpkinCoinUseRule != null) {
                // The coins earned are truncated toward zero. For example, orderAmount 95.50 with
                // returnPumpkinCoinRate 0.1 gives 9.55, which is shown as 9.
                getPumpkinCoinNum = (long) (mAccountResult.orderAmount * mAccountResult.pumpkinCoinUseRule.returnPumpkinCoinRate);
                tvGetPumpkinNum.setText(String.format(getString(R.string.can_get_pumpkin_coin_format), getPumpkinCoinNum));
            }
        } else {
            // When coins are allowed, calculateMoney sets the totals. Passing true prefills the
            // entry with the maximum if coins are already selected.
            calculateMoney(true);
        }


        // The adapter is built once, together with the header and footer. Later results only swap
        // its data, so the attached holders are reused.
        if (mAdapter == null) {
            mAdapter = new SettlementProductAdapter(mAccountResult.items);
            mAdapter.addHeaderView(mHeaderView);
            mAdapter.addFooterView(mFooterView);
            mAdapter.setEnableLoadMore(false);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mAccountResult.items);
        }

        // Any non-blank toastMessage blocks payment. It is shown now and again on each payment
        // attempt.
        if (!TextUtils.isEmpty(mAccountResult.toastMessage.trim())) {
            canPay = false;
            mCannotPayReason = mAccountResult.toastMessage;
            showCenteredToast(mAccountResult.toastMessage);
        } else {
            canPay = true;
        }
    }

    /**
     *
     * @param isEtNumberAutoChange 是否是editText中的数字自动改变的
     */
    final void calculateMoney(boolean isEtNumberAutoChange){
        if(mAccountResult.pumpkinCoinUseRule == null){
            return;
        }
        if (usePumpkinCoin) { //使用南瓜币
            ensureValidGoodsAmount();

            // Cap from the goods: the supported-goods total times maxOrderUseRate, truncated to
            // whole currency units, then times pumpkinCoinExchangeCashRate. For example, 88.50 ×
            // 0.5 = 44.25 → 44, and 44 × 100 = 4400 coins.
            userPumpkinCoinCanUseTotal = (int) (validGoodsAmount * mAccountResult.pumpkinCoinUseRule.maxOrderUseRate) * mAccountResult.pumpkinCoinUseRule.pumpkinCoinExchangeCashRate;
            // Cap from the balance: if the goods cap is above the balance, the balance rounded
            // down to a multiple of the rate is used instead. For example, a balance of 3050 at
            // rate 100 gives 3000.
            userPumpkinCoinCanUseTotal = userPumpkinCoinCanUseTotal > userPumpkinCoinTotal ? (int)userPumpkinCoinTotal / mAccountResult.pumpkinCoinUseRule.pumpkinCoinExchangeCashRate * mAccountResult.pumpkinCoinUseRule.pumpkinCoinExchangeCashRate : userPumpkinCoinCanUseTotal;
            // Cap from maxDiscountMoney: never more coins than that many currency units are worth,
            // e.g. 20 × 100 = 2000 coins. The smallest of the three caps is the one kept.
            userPumpkinCoinCanUseTotal = userPumpkinCoinCanUseTotal <= mAccountResult.pumpkinCoinUseRule.maxDiscountMoney * mAccountResult.pumpkinCoinUseRule.pumpkinCoinExchangeCashRate ? userPumpkinCoinCanUseTotal : mAccountResult.pumpkinCoinUseRule.maxDiscountMoney * mAccountResult.pumpkinCoinUseRule.pumpkinCoinExchangeCashRate;
            // Only automatic calls prefill the entry with the cap; calls triggered by the user
            // keep what was typed.
            if(isEtNumberAutoChange){
                mFooterViewHolder.etPumpkinCoinNum.setText(String.valueOf(userPumpkinCoinCanUseTotal));
            }

            try {//获取当前使用多少抵现的南瓜币
                userPumpkinCoinCurrentUse = Long.parseLong(mFooterViewHolder.etPumpkinCoinNum.getText().toString());
            } catch (Exception e) {
                // An empty entry, a non-numeric one or one too large for a long counts as 0 coins.
                userPumpkinCoinCurrentUse = 0;
            }
            userPumpkinCoinCanUseTotal = userPumpkinCoinCanUseTotal < 0 ? 0 : userPumpkinCoinCanUseTotal;
            // An entry above the cap is lowered to the cap, with a toast naming the cap.
            if (userPumpkinCoinCurrentUse > userPumpkinCoinCanUseTotal) {
                userPumpkinCoinCurrentUse = userPumpkinCoinCanUseTotal;
                Toast.makeText(this, String.format(getString(R.string.pumpkin_coin_more_than_number_format), userPumpkinCoinCanUseTotal), Toast.LENGTH_SHORT).show();
            }

            // Integer division keeps whole currency units only, and the coin count is then rounded
            // down to match. For example, entering 2050 at rate 100 gives a discount of 20 and
            // 2000 coins, which updatePumpkinLayout writes back into the field.
            discountMoney = userPumpkinCoinCurrentUse / mAccountResult.pumpkinCoinUseRule.pumpkinCoinExchangeCashRate;
            userPumpkinCoinCurrentUse = discountMoney * mAccountResult.pumpkinCoinUseRule.pumpkinCoinExchangeCashRate;
            // The difference goes through BigDecimal, is rounded to two decimals with HALF_DOWN
            // and is parsed back to a double, e.g. 95.00 − 20 = 75.00. Coins earned then come from
            // the discounted total: 75.00 × 0.1 → 7.
            totlePrice = Double.parseDouble((new BigDecimal(mAccountResult.orderAmount - discountMoney)).setScale(2, RoundingMode.HALF_DOWN).toString());

            getPumpkinCoinNum = (long) (totlePrice * mAccountResult.pumpkinCoinUseRule.returnPumpkinCoinRate);
        } else { //没有选择南瓜币抵现
            // Without coins, the full orderAmount is payable. discountMoney and the coin count
            // keep their last values, but gotoPayment sends zeros in this case.
            totlePrice = mAccountResult.orderAmount;
            getPumpkinCoinNum = (long) (totlePrice * mAccountResult.pumpkinCoinUseRule.returnPumpkinCoinRate);
        }
        updatePumpkinLayout();

    }

    /**
     * Sums salePrice × quantity over the items that support coins and rounds the sum to two
     * decimals. For example, 12.50 × 2 plus 30.00 × 1 gives 55.00. The sum is computed only while
     * the field is 0, so once it is non-zero it is kept for the life of the screen. A list with no
     * such items recomputes on every call.
     */
    private void ensureValidGoodsAmount(){
        if (validGoodsAmount == 0) {
            for (int i = 0; i < mAccountResult.items.size(); i++) {
                if (mAccountResult.items.get(i).isSupportPumpkinCoin == 1) {
                    validGoodsAmount += mAccountResult.items.get(i).salePrice * mAccountResult.items.get(i).quantity;
                }
            }
            validGoodsAmount = Double.parseDouble((new BigDecimal(validGoodsAmount)).setScale(2, RoundingMode.HALF_DOWN).toString());
        }
    }

    /**
     * Writes every coin-related value to the footer and the bottom bar. It moves the cursor to the
     * end of the rewritten entry so further typing appends.
     */
    private void updatePumpkinLayout(){
        mFooterViewHolder.tvPumpkinCoinNum.setText(String.format(getString(R.string.total_pumpkin_coin_format), userPumpkinCoinTotal));
        mFooterViewHolder.etPumpkinCoinNum.setText(String.valueOf(userPumpkinCoinCurrentUse));
        mFooterViewHolder.etPumpkinCoinNum.setSelection(String.valueOf(userPumpkinCoinCurrentUse).length());
        mFooterViewHolder.tvCanUsePumpkinCoinLimit.setText(String.format(getString(R.string.can_use_pumpkin_num_format), userPumpkinCoinCanUseTotal));
        mFooterViewHolder.tvAsMoney.setText(String.format(getString(R.string.use_pumpkin_coin_as_money_format), discountMoney));
        tvGetPumpkinNum.setText(String.format(getString(R.string.can_get_pumpkin_coin_format), getPumpkinCoinNum));
        tvTotalPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(totlePrice), 0, 10));
    }

    /**
     * Greys out the coin section and makes the checkbox non-clickable, so the checkbox can no
     * longer toggle coin use.
     */
    private void updatePumpkinUnusedState(){
        if(mFooterViewHolder != null) {
            mFooterViewHolder.tvPumpkinCoin.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_b3, getTheme()));
            mFooterViewHolder.tvPumpkinCoinNum.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_b3, getTheme()));
            mFooterViewHolder.ivQuestion.setImageResource(R.drawable.icon_question_gray);
            mFooterViewHolder.ivUsePumpkinCoin.setImageResource(R.drawable.icon_checkbox_normal);
            mFooterViewHolder.ivUsePumpkinCoin.setClickable(false);
            mFooterViewHolder.tvUsePumpkinCoin.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_b3, getTheme()));
            mFooterViewHolder.tvPumpkinCoinNum.setText(String.format(getString(R.string.total_pumpkin_coin_format), userPumpkinCoinTotal));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a data intent are ignored. For the address request, the returned id is
        // stored so later account requests use it.
        if (data != null) {
            switch (requestCode) {
                case SELECT_ADDRESS_REQUEST_CODE:
                    mAddressId = data.getLongExtra("address_id", -1);
                    boolean mEmptyAddress = data.getBooleanExtra("address_empty", false);
                    if (mEmptyAddress) {
                        if (mPresenter != null) {
                            lockScreen(false);
                            mPresenter.account(AccountManager.instance().getToken(), mItemString, mAddressId);
                        }
                    } else {
                        mHeaderViewHolder.rlAddress.setVisibility(View.INVISIBLE);
                        mHeaderViewHolder.tvSelectAddress.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void makeOrderSuccess(Order order) {
        mOrder = order;
        if (mPresenter != null && order != null) {
            //更新本地购物车
            mPresenter.updateLocalShoppingCart(mSkuItems);
            mPresenter.payOrder(AccountManager.instance().getToken(), order.orderId, payType, 1, null);
        } else {
            releaseScreen();
            showCenteredToast(R.string.mall_make_order_empty);
        }
    }

    @Override
    public void payOrderSuccess(final Pay pay) {
        releaseScreen();
        if (pay.payType == 1) {
            PayUtil.WxPay(this, pay);
            DebugHelper.WXPayMall(mOrder, false, true);
        } else if (pay.payType == 2) {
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
                    SettlementFailActivity.start(SettlementActivity.this, mOrder);
                    finish();
                }
            });

            mPayThread = new Thread(payRunnable);
            mPayThread.start();
        }
    }

    @Override
    public void payOrderError() {
        if (mOrder != null) {
            SettlementFailActivity.start(this, mOrder);
            finish();
        }
    }

    @Override
    public void setPresenter(SettlementContract.Presenter presenter) {
        lockScreen(false);
        mPresenter = presenter;
        mPresenter.account(AccountManager.instance().getToken(), mItemString, mAddressId);//改变界面显示的值
    }

    /**
     * Shown only before any result has loaded, so a failed reload keeps the existing content on
     * screen.
     */
    private void showErrorView() {
        if (mAccountResult == null) {
            mNetWorkErrorView.setVisibility(View.VISIBLE);
            llBottomBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void showError(Throwable throwable) {
        releaseScreen();
        showErrorView();
        CoreErrorUtil.handleError(this, throwable, null);
    }

    /**
     * 前往订单详情，并清除首页至结算页面之间的Activity。
     */
    final void gotoOrderDetailAndClearSomeActivity(){
        // This screen's own subscription also receives the finish event, so the settlement screen
        // closes after the details screen opens.
        startActivity(OrderDetailsActivity.newInstance(this, mOrder.orderId));
        RxBus.getDefault().post(new FinishActivityFromPayEvent(TAG));
    }

    private void showPumpkinUseRuleDialog() {
        // The dialog opens only when the result carries a coin rule.
        if(mAccountResult.pumpkinCoinUseRule != null){
            new PumpkinCoinUseRuleDialog(this, mAccountResult.pumpkinCoinUseRule).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts the Alipay thread without waiting for it, then unsubscribes.
        if (mPayThread != null && !mPayThread.isInterrupted()) {
            mPayThread.interrupt();
        }
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mFinishSubscription != null) {
            mFinishSubscription.unsubscribe();
        }
    }

    /**
     * Its fields are filled by the header binding. As an inner class, its handlers set the
     * activity's payType and start activities directly.
     */
    class HeaderViewHolder {
        @BindView(R.id.tv_consignee)
        TextView tvConsignee;
        @BindView(R.id.tv_mobile_phone_num)
        TextView tvMobilePhoneNum;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.fl_address)
        FrameLayout llAddress;
        @BindView(R.id.rl_address)
        RelativeLayout rlAddress;
        @BindView(R.id.ll_select_weixinpay)
        LinearLayout llSelectWeixinpay;
        @BindView(R.id.iv_select_weixinpay)
        ImageView ivSelectWeixinpay;
        @BindView(R.id.ll_select_alipay)
        LinearLayout llSelectAlipay;
        @BindView(R.id.iv_select_alipay)
        ImageView ivSelectAlipay;
        @BindView(R.id.tv_courier_type)
        TextView tvCourierType;
        @BindView(R.id.tv_courier_price)
        TextView tvCourierPrice;
        @BindView(R.id.tv_buyer_message)
        EditText tvBuyerMessage;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_select_address)
        TextView tvSelectAddress;


        private HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnTextChanged(value = R.id.tv_buyer_message, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        void onTextChange() {
            if (! tvBuyerMessage.getText().toString().trim().isEmpty() && tvBuyerMessage.getText().toString().trim().length() > 0) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.INVISIBLE);
            }
        }

        @OnClick({ R.id.rl_address, R.id.tv_select_address, R.id.ll_select_weixinpay, R.id.iv_select_weixinpay, R.id.ll_select_alipay, R.id.iv_select_alipay, R.id.fl_address, R.id.iv_delete })
        public void onClick(View view) {
            // The row and the icon of a payment option set the same payType and swap the two
            // selection icons. The three address views all open address management with
            // SELECT_ADDRESS_REQUEST_CODE, which onActivityResult answers.
            switch (view.getId()) {
                case R.id.iv_delete:
                    tvBuyerMessage.setText("");
                    break;
                case R.id.left:
                    finish();
                    break;
                case R.id.ll_select_weixinpay:
                    payType = 1;
                    ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_selected);
                    ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                    break;
                case R.id.iv_select_weixinpay:
                    payType = 1;
                    ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_selected);
                    ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                    break;
                case R.id.ll_select_alipay:
                    payType = 2;
                    ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                    ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_selected);
                    break;
                case R.id.iv_select_alipay:
                    payType = 2;
                    ivSelectWeixinpay.setImageResource(R.drawable.icon_circle_orange_no_selected);
                    ivSelectAlipay.setImageResource(R.drawable.icon_circle_orange_selected);
                    break;
                case R.id.fl_address:
                    AddressManageActivity.startForResult(SettlementActivity.this, true,
                            SELECT_ADDRESS_REQUEST_CODE);
                    break;
                case R.id.rl_address:
                    AddressManageActivity.startForResult(SettlementActivity.this, true,
                            SELECT_ADDRESS_REQUEST_CODE);
                    break;
                case R.id.tv_select_address:
                    AddressManageActivity.startForResult(SettlementActivity.this, true, SELECT_ADDRESS_REQUEST_CODE);
                    break;
                default:
            }
        }
    }

    /**
     * Its fields are filled by the footer binding; its handlers drive calculateMoney.
     */
    class FooterViewHolder {
        @BindView(R.id.tv_product_total_price)
        TextView tvProductTotalPrice;
        @BindView(R.id.tv_courier_price)
        TextView tvCourierPrice;
        @BindView(R.id.tv_pumpkin_coin)
        TextView tvPumpkinCoin;
        @BindView(R.id.tv_pumpkin_coin_num)
        TextView tvPumpkinCoinNum;
        @BindView(R.id.iv_question)
        ImageView ivQuestion;
        @BindView(R.id.tv_use_pumpkin_coin)
        TextView tvUsePumpkinCoin;
        @BindView(R.id.iv_use_pumpkin_coin_checkbox)
        ImageView ivUsePumpkinCoin;
        @BindView(R.id.pumpkin_coin_layout_line)
        View diverLine;
        @BindView(R.id.ll_pumpkin_coin_layout_bottom)
        LinearLayout llPumpkinCoinLayoutBottom;
        @BindView(R.id.et_pumpkin_coin_num)
        EditText etPumpkinCoinNum;
        @BindView(R.id.tv_can_use_pumpkin_coin_limit)
        TextView tvCanUsePumpkinCoinLimit;
        @BindView(R.id.tv_as_money)
        TextView tvAsMoney;

        private FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The IME done action triggers a recalculation. Returning false lets the default
            // handling of the action run as well.
            etPumpkinCoinNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        calculateMoney(false);
                    }
                    return false;
                }
            });
        }

        @OnClick({ R.id.iv_question, R.id.iv_use_pumpkin_coin_checkbox })
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_question://显示抵扣规则
                    showPumpkinUseRuleDialog();
                    break;
                case R.id.iv_use_pumpkin_coin_checkbox: //使用南瓜币抵现或者取消抵现
                    // The visuals are switched based on the old value before the flag flips, so
                    // they match the new state.
                    if (usePumpkinCoin) {
                        ivUsePumpkinCoin.setImageResource(R.drawable.icon_checkbox_normal);
                        tvUsePumpkinCoin.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_9a, getTheme()));
                        llPumpkinCoinLayoutBottom.setVisibility(View.GONE);
                        diverLine.setVisibility(View.GONE);
                    } else {
                        ivUsePumpkinCoin.setImageResource(R.drawable.icon_checkbox_selected);
                        tvUsePumpkinCoin.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_4c, getTheme()));
                        llPumpkinCoinLayoutBottom.setVisibility(View.VISIBLE);
                        diverLine.setVisibility(View.VISIBLE);
                    }
                    usePumpkinCoin = !usePumpkinCoin;
                    // The first tick prefills the entry with the maximum allowed coins; later
                    // toggles keep what the user typed. Unticking also recalculates, which takes
                    // the no-coin branch.
                    if(isFirstClickPumpkinImg){
                        calculateMoney(true);
                        isFirstClickPumpkinImg = false;
                    }else {
                        calculateMoney(false);
                    }
                    break;
            }
        }
    }

    /**
     * Treats the keyboard as shown when the window's visible frame ends more than 100 dp above the
     * root view's bottom. At density 3 the threshold is 300 px, so a 900 px gap counts as shown.
     */
    final boolean isKeyBoardShowState() {
        View rootView = mFooterViewHolder.etPumpkinCoinNum.getRootView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        //被软键盘遮挡的高度
        int heightDiff = rootView.getBottom() - r.bottom;
        //阈值
        int visibleThreshold = (int) (100 * dm.density);
        if (heightDiff > visibleThreshold) {
            return true;
        } else {
            return false;
        }
    }

}
