/*
 * Lets the user apply for after-sale service on one ordered sku, which is passed in the intent.
 * The screen keeps a service type and a quantity between 1 and the ordered quantity. It also keeps
 * a reason of at most 500 characters and up to three uploaded photos. A picked photo comes back
 * through onActivityResult; the screen is locked while the presenter uploads it, and its URL is
 * then added to the photo adapter. Tapping apply checks the reason and sends everything. Success,
 * error and upload callbacks each release the lock, and success returns RESULT_OK before closing.
 */
package cn.com.zallazo.nguser.mall.order.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.response.GoodResponse;
import cn.com.zallazo.nguser.mall.order.PhotoGridAdapter;
import cn.com.zallazo.nguser.mall.refund.RefundActivity;
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 申请售后: return (退货) or exchange (换货) some of one ordered sku, with a reason and photos.
 */
public class ApplyGoodServiceActivity extends BaseActivity implements ApplyGoodServiceContrat.View {

    /**
     * Intent extra key: newInstance writes the sku under it and onCreate reads it back.
     */
    private static final String GOOD = "good";
    /**
     * Shown live in the counter and enforced only when apply is tapped; the edit text itself is
     * not capped here.
     */
    private static final int MAX_LENGTH = 500;
    /**
     * Passed to PhotoGridAdapter as its photo limit.
     */
    private static final int MAX_PHOTOS = 3;

    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_order_service_goods_cover)
    SimpleDraweeView ivOrderServiceGoodsCover;
    @BindView(R.id.tv_order_service_goods_title)
    TextView tvOrderServiceGoodsTitle;
    @BindView(R.id.tv_order_service_goods_price)
    TextView tvOrderServiceGoodsPrice;
    @BindView(R.id.tv_order_service_goods_type)
    TextView tvOrderServiceGoodsType;
    @BindView(R.id.iv_order_good_number_minus)
    ImageView ivOrderGoodNumberMinus;
    @BindView(R.id.ll_order_good_number_minus)
    LinearLayout llOrderGoodNumberMinus;
    @BindView(R.id.tv_order_good_number_count)
    TextView tvOrderGoodNumberCount;
    @BindView(R.id.ll_order_good_number_count)
    LinearLayout llOrderGoodNumberCount;
    @BindView(R.id.iv_order_good_number_plus)
    ImageView ivOrderGoodNumberPlus;
    @BindView(R.id.ll_order_good_number_plus)
    LinearLayout llOrderGoodNumberPlus;
    @BindView(R.id.et_order_service_content)
    EditText etOrderServiceContent;
    @BindView(R.id.tv_order_service_content_count)
    TextView tvOrderServiceContentCount;
    @BindView(R.id.rv_order_service_goods)
    RecyclerView rvOrderServiceGoods;
    @BindView(R.id.tv_order_good_service_retreat)
    TextView tvOrderGoodServiceRetreat;
    @BindView(R.id.tv_order_good_service_exchange)
    TextView tvOrderGoodServiceExchange;
    @BindView(R.id.tv_order_service_number_text)
    TextView tvOrderServiceNumberText;
    @BindView(R.id.tv_order_service_flow_text)
    TextView tvOrderServiceFlowText;

    private ApplyGoodServiceContrat.Presenter mPresenter;
    private GoodResponse mGood;
    private PhotoGridAdapter mPhotoAdapter;
    /** RefundActivity.TYPE_REFUND or TYPE_EXCHANGE. */
    private int mServiceType = RefundActivity.TYPE_REFUND;
    /**
     * Starts at 1. If only one piece was ordered, both the minus and plus buttons begin disabled.
     */
    private int mQuantity = 1;

    public static Intent newInstance(Context context, GoodResponse good) {
        Intent intent = new Intent(context, ApplyGoodServiceActivity.class);
        intent.putExtra(GOOD, good);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_good_service);
        ButterKnife.bind(this);
        // mPresenter is assigned only in setPresenter, so constructing the presenter here is the
        // only way it ever gets set.
        new ApplyGoodServicePresenter(this);
        // There is no null check on mGood, so callers must start this screen through newInstance
        // or the following lines fail.
        mGood = (GoodResponse) getIntent().getSerializableExtra(GOOD);
        title.setText(R.string.apply_service);
        ImageLoader2.load(mGood.getImgUrl(), ivOrderServiceGoodsCover);
        tvOrderServiceGoodsTitle.setText(mGood.getReamTitle());
        tvOrderServiceGoodsType.setText(mGood.getSkuName());
        tvOrderServiceGoodsPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mGood.getUnitPrice()), 0, 10));
        tvOrderServiceNumberText.setText(R.string.mall_service_quantity);
        // The counter counts untrimmed text, while apply checks the trimmed text. For example,
        // typing "abc  " shows 5/500 but is checked as 3 characters.
        tvOrderServiceContentCount.setText("0/" + MAX_LENGTH);
        etOrderServiceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOrderServiceContentCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        mPhotoAdapter = new PhotoGridAdapter(this, MAX_PHOTOS);
        rvOrderServiceGoods.setLayoutManager(new GridLayoutManager(this, 4));
        rvOrderServiceGoods.setAdapter(mPhotoAdapter);
        // Both are drawn once here because they change afterwards only in onClick.
        showServiceType();
        showQuantity();
    }

    private void showServiceType() {
        // Exactly one of the two buttons is selected and orange at a time, and the flow text
        // follows the same choice.
        boolean refund = mServiceType == RefundActivity.TYPE_REFUND;
        tvOrderGoodServiceRetreat.setSelected(refund);
        tvOrderGoodServiceExchange.setSelected(!refund);
        tvOrderGoodServiceRetreat.setTextColor(ContextCompat.getColor(this, refund ? R.color.theme_orange : R.color.font_3a));
        tvOrderGoodServiceExchange.setTextColor(ContextCompat.getColor(this, refund ? R.color.font_3a : R.color.theme_orange));
        tvOrderServiceFlowText.setText(refund ? R.string.mall_service_flow_refund : R.string.mall_service_flow_exchange);
    }

    /** The quantity stays between 1 and the ordered quantity. */
    private void showQuantity() {
        tvOrderGoodNumberCount.setText(String.valueOf(mQuantity));
        // Example: with 3 ordered and mQuantity 1, minus is disabled and plus is enabled. After
        // two plus taps mQuantity is 3 and plus is disabled. If the ordered quantity is 1 or less,
        // plus stays disabled.
        ivOrderGoodNumberMinus.setEnabled(mQuantity > 1);
        ivOrderGoodNumberPlus.setEnabled(mQuantity < mGood.getQuantity());
    }

    @OnClick({R.id.left, R.id.ll_order_good_number_minus, R.id.ll_order_good_number_plus,
            R.id.tv_order_good_service_retreat, R.id.tv_order_good_service_exchange, R.id.tv_order_service_goods_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.ll_order_good_number_minus:
                // The click target is the row layout, not the disabled icon, so taps still arrive
                // here and the bound has to be checked again.
                if (mQuantity > 1) {
                    mQuantity--;
                    showQuantity();
                }
                break;
            case R.id.ll_order_good_number_plus:
                if (mQuantity < mGood.getQuantity()) {
                    mQuantity++;
                    showQuantity();
                }
                break;
            case R.id.tv_order_good_service_retreat:
                mServiceType = RefundActivity.TYPE_REFUND;
                showServiceType();
                break;
            case R.id.tv_order_good_service_exchange:
                mServiceType = RefundActivity.TYPE_EXCHANGE;
                showServiceType();
                break;
            case R.id.tv_order_service_goods_apply:
                // Trimming makes a reason of only spaces count as empty. The length limit is
                // checked after trimming, so 500 characters plus surrounding spaces pass.
                String content = etOrderServiceContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showCenteredToast(R.string.mall_service_input_reason);
                } else if (content.length() > MAX_LENGTH) {
                    showCenteredToast(R.string.mall_more_than_max_length);
                } else {
                    // Only showApplyGoodServiceSuccess or showError release this lock.
                    lockScreen(false);
                    // The request carries the type before the quantity (OrderApi.applyOrderService).
                    mPresenter.applyGoodService(AccountManager.instance().getToken(), mGood.getOrderSkuId(),
                            mServiceType, mQuantity, content, mPhotoAdapter.getUrls());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null file means the result was not a usable pick, so nothing is locked or uploaded.
        File file = PhotoGridAdapter.picked(this, requestCode, resultCode, data);
        if (file != null) {
            lockScreen(false);
            mPresenter.uploadCompressPhoto(file);
        }
    }

    @Override
    public void uploadPhotoResult(UploadImageResponse data) {
        releaseScreen();
        // Each URL is appended, and getUrls later sends every collected URL with the application.
        mPhotoAdapter.add(data.getUrl());
    }

    @Override
    public void uploadPhotoFail(File mCompressFile) {
        // The failed file is not added, so the user can pick a photo again.
        releaseScreen();
    }

    @Override
    public void showApplyGoodServiceSuccess() {
        releaseScreen();
        showShortToast(R.string.goods_service_success);
        // RESULT_OK tells the screen that started this one that the application went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(ApplyGoodServiceContrat.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Unlocking here covers errors from both an upload and an apply, since either one locked
        // the screen.
        releaseScreen();
        CoreErrorUtil.handleError(this, e, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
