/*
 * Shows one ordered sku and publishes a review of it. The sku arrives as a Serializable extra
 * through newInstance. Picked photos are copied by PhotoGridAdapter and uploaded one at a time
 * through the presenter, and each returned url is added to the grid. Publishing sends the trimmed
 * text, the anonymous flag and the comma-joined urls. Every request first locks the screen, and
 * each presenter callback releases it. The presenter only reaches mPresenter through setPresenter.
 */
package cn.com.zallazo.nguser.mall.order.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.com.zallazo.nguser.model.bean.UploadImageResponse;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 发表评价: the review of one ordered sku, with up to MAX_PHOTOS photos and an anonymous switch.
 */
public class PublishedEvaluationActivity extends BaseActivity implements PublishedEvaluationContrat.View {

    private static final String GOOD = "good";
    /**
     * The limit the publish check applies to the trimmed text; the live counter also shows it.
     */
    private static final int MAX_LENGTH = 500;
    /**
     * With the 4-column grid, 0 photos show just the add cell, 5 photos show six cells over two
     * rows, and 6 photos hide the add cell.
     */
    private static final int MAX_PHOTOS = 6;

    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_order_evaluate_goods_cover)
    SimpleDraweeView ivOrderEvaluateGoodsCover;
    @BindView(R.id.tv_order_service_goods_title)
    TextView tvOrderServiceGoodsTitle;
    @BindView(R.id.tv_order_evaluate_goods_type)
    TextView tvOrderEvaluateGoodsType;
    @BindView(R.id.tv_order_evaluate_goods_price)
    TextView tvOrderEvaluateGoodsPrice;
    @BindView(R.id.et_order_evaluate_content)
    EditText etOrderEvaluateContent;
    @BindView(R.id.tv_order_evaluate_content_count)
    TextView tvOrderEvaluateContentCount;
    @BindView(R.id.rv_order_evaluate_goods)
    RecyclerView rvOrderEvaluateGoods;
    @BindView(R.id.iv_order_evaluate_goods_anonymous)
    ImageView ivOrderEvaluateGoodsAnonymous;
    @BindView(R.id.ll_order_evaluate_goods_anonymous)
    LinearLayout llOrderEvaluateGoodsAnonymous;

    private PublishedEvaluationContrat.Presenter mPresenter;
    private GoodResponse mGood;
    private PhotoGridAdapter mPhotoAdapter;
    /**
     * 0 or 1 and 0 at start. It is flipped by the anonymous row and sent as-is with the review.
     */
    private int mIsAnonymous;

    /**
     * The only shown way to build the start Intent. onCreate reads GOOD without a null check, so
     * starting this screen without the extra fails on mGood.getImgUrl.
     */
    public static Intent newInstance(Context context, GoodResponse good) {
        Intent intent = new Intent(context, PublishedEvaluationActivity.class);
        intent.putExtra(GOOD, good);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_evaluation);
        ButterKnife.bind(this);
        // The instance isn't kept here; mPresenter is set only when setPresenter is called, and
        // every later request goes through that field.
        new PublishedEvaluationPresenter(this);
        mGood = (GoodResponse) getIntent().getSerializableExtra(GOOD);
        title.setText(R.string.mall_evaluation_title);
        tvRight.setText(R.string.mall_evaluation_publish);
        ImageLoader2.load(mGood.getImgUrl(), ivOrderEvaluateGoodsCover);
        tvOrderServiceGoodsTitle.setText(mGood.getReamTitle());
        tvOrderEvaluateGoodsType.setText(mGood.getSkuName());
        // The unit price passes through String.valueOf, so 59.9 becomes "59.9" and 60 becomes
        // "60.0" before PriceSpanUtil formats it.
        tvOrderEvaluateGoodsPrice.setText(PriceSpanUtil.getPriceSpan(String.valueOf(mGood.getUnitPrice()), 0, 10));
        // Sets the "0/500" label before the watcher exists, since the watcher fires only on
        // changes.
        showCount(0);
        etOrderEvaluateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, spaces included, while publishing checks the trimmed
                // text, so the label can read "502/500" and still pass if two of those characters
                // are outer spaces.
                showCount(s.length());
            }
        });
        mPhotoAdapter = new PhotoGridAdapter(this, MAX_PHOTOS);
        rvOrderEvaluateGoods.setLayoutManager(new GridLayoutManager(this, 4));
        rvOrderEvaluateGoods.setAdapter(mPhotoAdapter);
        // Draws the unselected icon at start, since mIsAnonymous starts at 0.
        showAnonymous();
    }

    private void showCount(int length) {
        tvOrderEvaluateContentCount.setText(length + "/" + MAX_LENGTH);
    }

    private void showAnonymous() {
        ivOrderEvaluateGoodsAnonymous.setImageResource(mIsAnonymous == 1 ? R.drawable.icon_circle_orange_selected
                : R.drawable.icon_circle_orange_no_selected);
    }

    @OnClick({R.id.left, R.id.tv_right, R.id.ll_order_evaluate_goods_anonymous})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.ll_order_evaluate_goods_anonymous:
                // Toggles between 0 and 1, then redraws the icon from the new value.
                mIsAnonymous = mIsAnonymous == 1 ? 0 : 1;
                showAnonymous();
                break;
            case R.id.tv_right:
                String content = etOrderEvaluateContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    // An empty or all-whitespace text stops here, before any request or screen
                    // lock.
                    showCenteredToast(R.string.mall_evaluation_input_content);
                } else if (content.length() > MAX_LENGTH) {
                    showCenteredToast(R.string.mall_more_than_max_length);
                } else {
                    // Locks the screen before the request; showEvaluateGoodsResult or showError
                    // releases it.
                    lockScreen(false);
                    // getUrls gives an empty string when no photo was uploaded, so a review
                    // without photos is still sent.
                    mPresenter.publishedEvaluation(AccountManager.instance().getToken(), mGood.getOrderSkuId(),
                            content, mIsAnonymous, mPhotoAdapter.getUrls());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picked returns null for other request codes, a cancelled picker, a missing Uri or a
        // failed copy, so only a copied file starts an upload.
        File file = PhotoGridAdapter.picked(this, requestCode, resultCode, data);
        if (file != null) {
            // Locks the screen until uploadPhotoResult or uploadPhotoFail releases it, one upload
            // at a time.
            lockScreen(false);
            mPresenter.uploadCompressPhoto(file);
        }
    }

    @Override
    public void showEvaluateGoodsResult() {
        releaseScreen();
        showShortToast(R.string.mall_evaluation_success);
        // Sets RESULT_OK before finish, so a caller that started this screen for a result can tell
        // that a review was published.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uploadPhotoResult(UploadImageResponse uploadImageResponse) {
        releaseScreen();
        // Adds the url and redraws the grid; at MAX_PHOTOS the add cell drops out.
        mPhotoAdapter.add(uploadImageResponse.getUrl());
    }

    @Override
    public void uploadPhotoFail(File file) {
        // Only releases the screen. The grid stays as it was, so the user can pick again.
        releaseScreen();
    }

    @Override
    public void setPresenter(PublishedEvaluationContrat.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        CoreErrorUtil.handleError(this, e, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter stays null if setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
