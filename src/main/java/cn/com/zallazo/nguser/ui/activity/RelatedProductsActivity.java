/*
 * Shows a two-column grid of products related to one post, identified by the post type and id
 * carried in the launching Intent, and lets the user seed or unseed each product or open its
 * detail page. Loading starts in setPresenter, which triggers a pull-down refresh; later pages
 * come from pull-up, and the presenter answers through the show* callbacks, which fill or extend
 * the adapter and advance pageIndex. Seed and unseed requests lock the screen until a success
 * callback or showError releases it, and a success edits the matching item in place. When the page
 * is left by back press or swipe, the adapter's current list is set as the activity result so the
 * caller receives the updated seed states.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.RelatedProductListResponse;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.presenter.RelatedProductsPresenter;
import cn.com.zallazo.nguser.presenter.contract.RelatedProductsContract;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 相关种草产品
 */
public class RelatedProductsActivity extends RecyclerBaseActivity implements RelatedProductsContract.View {
    public static final String TAG = RelatedProductsActivity.class.getSimpleName();
    /**
     * Null until setPresenter runs; every request helper checks it and silently sends nothing
     * while it is null.
     */
    private RelatedProductsContract.Presenter mPresenter;

    /**
     * 传递的上条帖子数据
     */
    private static final String POST_TYPE = "post_type";
    /**
     * Extra keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    private static final String POST_ID = "post_id";
    /**
     * Kept as strings from the Intent, but the click handlers parse them with Long.parseLong and
     * Integer.parseInt, so they must hold numeric text when an item is tapped.
     */
    String postType, postId;
    /**
     * Overwritten by convert for each buyable item it binds and by the buy click handler, so they
     * only ever hold the last written item's values.
     */
    long seedProductId;
    int allowBuy;
    protected boolean isRefreshing;

    public RelatedProductsActivity() {
    }

    /**
     * 外界获取此activity启动方式
     *
     * @param context
     * @param postType
     * @param postId
     * @return
     */
    public static Intent newInstance(Context context, String postType, String postId) {
        Intent intent = new Intent(context, RelatedProductsActivity.class);
        intent.putExtra(POST_TYPE, postType);
        intent.putExtra(POST_ID, postId);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_related_products;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two items per row.
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(R.layout.item_related_products, new ArrayList<>());
    }

    @Override
    protected void onPullDownToRefresh() {
        // Resetting pageIndex to 0 makes the refresh fetch the first page again; refreshType is 0
        // for refresh and 1 for load-more.
        pageIndex = 0;
        refreshType = 0;
        getSeedProductList(true);
    }

    @Override
    protected void onPullUpToRefresh() {
        // pageIndex is not touched here: each successful page already advanced it, so after the
        // first page it is 1 and this request asks for page 1.
        refreshType = 1;
        getSeedProductList(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before the presenter is created, because setPresenter immediately
        // loads using postType and postId.
        initData();
        initView();
        // The instance is not kept here; mPresenter is only assigned through setPresenter.
        new RelatedProductsPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        ImageView leftImage = (ImageView) findViewById(R.id.left);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getResources().getString(R.string.related_products_title));
    }


    private void initData() {
        postType = getIntent().getStringExtra(POST_TYPE);
        postId = getIntent().getStringExtra(POST_ID);
    }

    /**
     * 获取相关商品数据
     *
     * @param isRefresh
     */
    private void getSeedProductList(boolean isRefresh) {
        // Both calls use a page size of 10, the same number showLoadData compares against to
        // decide whether more pages can exist.
        if (mPresenter != null) {
            if (isRefresh)
                mPresenter.getSeedProductList(postType, postId, pageIndex, 10);
            else
                mPresenter.loadMoreData(postType, postId, pageIndex, 10);
        }
    }

    /**
     * 收藏种草商品
     *
     * @param seedProductId
     * @param postId
     * @param postType
     */
    final void collectSeed(long seedProductId, long postId, int postType) {
        // The analytics event is sent before the token check, so it is counted even when the user
        // is not logged in.
        Map<String, String> map = new HashMap<>();
        map.put("seedProductId", String.valueOf(seedProductId));
        Utils.umengStatistic(this, "zallazo_column_post_seedproduct_view", map);
        // With an empty token nothing is requested; otherwise the screen is locked until
        // showCollectedSeedSuccess or showError calls releaseScreen.
        if (!isTokenEmpty(this)) {
            lockScreen(true);
            if (mPresenter != null) {
                mPresenter.collectedSeed(AccountManager.instance().getToken(), String.valueOf(seedProductId),
                        postId, postType);
            }

        }

    }

    /**
     * 取消收藏数据
     *
     * @param seedProductId
     */
    final void unCollectSeed(long seedProductId) {
        // Same flow as collectSeed, without the analytics event; the lock is released by
        // showDeleteCollectedSuccess or showError.
        if (!isTokenEmpty(this)) {
            lockScreen(true);
            if (mPresenter != null) {
                mPresenter.deleteCollectedSeed(AccountManager.instance().getToken(), String.valueOf(seedProductId));
            }

        }
    }

    /**
     * 友盟统计立即购买商品数量
     *
     * @param seedProductId
     */
    final void umengStatisticBuy(long seedProductId) {
        // Analytics only; it runs on every buy tap, before the login check.
        Map<String, String> map = new HashMap<>();
        map.put("seedProductId", String.valueOf(seedProductId));
        Utils.umengStatistic(this, "zallazo_relevant_product_gobuy", map);
    }

    /**
     * 显示得分通知提示，无提示不显示
     *
     * @param score {@link AddScoreResponse#getAddScore()}
     */
    private void showToast(int score) {
        // A score of 0 or less shows nothing; a score of 5 fills the score_reminder text with "5".
        if (score > 0)
            showImageToast(String.format(getResources().getString(R.string.score_reminder),
                    String.valueOf(score)));
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        returnUpdateStatus();
        super.onBackPressed();
    }

    @Override
    protected void onSwipeFinish() {
        super.onSwipeFinish();
        returnUpdateStatus();
    }

    /**
     * 返回上一页时，回传种草收起的状态
     */
    public void returnUpdateStatus() {
        if (getQuickAdapter() != null) {
            Intent returnRateData = new Intent();
            // The adapter's own list is returned under "relatedProducts", cast to ArrayList so it
            // can go into a Parcelable list extra, carrying the isSeed and seedNum values changed
            // on this page.
            returnRateData.putParcelableArrayListExtra("relatedProducts", (ArrayList<RelatedProductListResponse>) getQuickAdapter().getData());
            setResult(RESULT_OK, returnRateData);
        }
    }

    @Override
    public void setPresenter(RelatedProductsContract.Presenter presenter) {
        // A null presenter is rejected; a valid one immediately triggers the first page load.
        if (presenter == null)
            throw new NullPointerException();
        mPresenter = presenter;
        onPullDownToRefresh();
    }

    @Override
    public void showError(Throwable throwable) {
        // Also called for load errors, where no lock was taken; the failure view replaces the list
        // only when nothing is shown yet, otherwise existing items stay visible.
        releaseScreen();
        CoreErrorUtil.handleError(this, throwable, null);
        if ((getQuickAdapter() != null) && (getQuickAdapter().getData() == null || getQuickAdapter().getData().isEmpty()))
            showLoadFailedView();
    }

    @Override
    public void showLoadEmpty() {
        // The list is cleared first so stale items never sit beside the empty view, whose button
        // just closes this page.
        getQuickAdapter().setNewData(new ArrayList<>());
        View emptyView = getLayoutInflater().inflate(R.layout.empty_related_product, (ViewGroup) getRecyclerView().getParent(), false);
        Button mBtnLook = (Button) emptyView.findViewById(R.id.btn_related_products_look);
        mBtnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showLoadEmptyView(emptyView);
    }


    @Override
    public void showLoadError() {
        showLoadFailedView();
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        showLoadMoreError();
    }

    @Override
    public void showLoadData(List<RelatedProductListResponse> relatedProductList) {
        // After each successful page, pageIndex points to the next page; load-more stays on only
        // for a full page, so 10 items enable it and 7 disable it.
        pageIndex++;
        getQuickAdapter().setNewData(relatedProductList);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        getQuickAdapter().setEnableLoadMore(relatedProductList.size() >= 10);
    }

    @Override
    public void showLoadMoreData(List<RelatedProductListResponse> relatedProductList) {
        // Appends instead of replacing, and neither stops the refresh indicator nor turns
        // load-more off; the end of data arrives through showLoadNoMore.
        pageIndex++;
        getQuickAdapter().addData(relatedProductList);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showCollectedSeedSuccess(AddScoreResponse o, String seedProductId) {
        // The id is matched as text against each item's long id; only the first match is changed,
        // its count grows by one, and notifyItemChanged redraws just that cell through convert.
        releaseScreen();
        showToast(o.getAddScore());
        List<RelatedProductListResponse> data = getQuickAdapter().getData();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                RelatedProductListResponse relatedProduct = data.get(i);
                if (seedProductId.equals(String.valueOf(relatedProduct.getSeedProductId()))) {
                    relatedProduct.setIsSeed(1);
                    relatedProduct.setSeedNum(relatedProduct.getSeedNum() + 1);
                    getQuickAdapter().notifyItemChanged(i, relatedProduct);
                    break;
                }
            }
        }
    }


    @Override
    public void showDeleteCollectedSuccess(String seedProductId) {
        // Mirrors the collect success: the first matching item is marked unseeded and its count
        // drops by one before that cell is redrawn.
        releaseScreen();
        List<RelatedProductListResponse> data = getQuickAdapter().getData();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                RelatedProductListResponse relatedProduct = data.get(i);
                if (seedProductId.equals(String.valueOf(relatedProduct.getSeedProductId()))) {
                    relatedProduct.setIsSeed(0);
                    relatedProduct.setSeedNum(relatedProduct.getSeedNum() - 1);
                    getQuickAdapter().notifyItemChanged(i, relatedProduct);
                    break;
                }
            }
        }
    }


    /**
     * Declared as an inner class because the bindings read and write the activity's postId,
     * postType, seedProductId and allowBuy fields.
     */
    public class QuickAdapter extends BaseQuickAdapter<RelatedProductListResponse, BaseViewHolder> {

        public QuickAdapter(int layoutResId, List<RelatedProductListResponse> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RelatedProductListResponse response) {
            SimpleDraweeView mIvPic = helper.getView(R.id.iv_item_related_products);
            TextView mTvTitle = helper.getView(R.id.tv_item_related_products_title);
            TextView mTvPrice = (TextView) helper.getView(R.id.tv_item_related_products_price);
            TextView mTvSeedNum = helper.getView(R.id.tv_item_related_products_num);
            ImageView mIvSeed = helper.getView(R.id.iv_item_related_products_num);
            ImageView mIvBuy = helper.getView(R.id.iv_item_related_products_cart);
            TextView mTvBuy = helper.getView(R.id.tv_item_related_products_buy);
            LinearLayout llTop = helper.getView(R.id.ll_item_related_products_top);
            LinearLayout llSeedNum = helper.getView(R.id.ll_item_related_products_num);
            LinearLayout llBuy = helper.getView(R.id.item_related_products_cart);
            mIvPic.setImageURI(response.getPicture());
            mTvTitle.setText(response.getName());
            mTvPrice.setText(String.valueOf(response.getPrice()));
            // Replaces the text set on the previous line; intValue drops the fraction, so a price
            // of 12.9 is shown as "12".
            mTvPrice.setText(String.format(getString(R.string.item_related_products_price_num),
                    String.valueOf(response.getPrice().intValue())));
            mTvSeedNum.setText(String.valueOf(response.getSeedNum()));
            // isSeed 0 gets the plain icon and gray count; any other value gets the highlighted
            // icon and colour.
            if (response.getIsSeed() == 0) {
                mIvSeed.setImageResource(R.drawable.icon_post_seed_small);
                mTvSeedNum.setTextColor(getResources().getColor(R.color.font_dimgray));
            }
            else {
                mIvSeed.setImageResource(R.drawable.icon_post_seed_small_hl);
                mTvSeedNum.setTextColor(getResources().getColor(R.color.font_ee));
            }
            // Only isAllowBuy 1 enables the buy area; binding such an item also overwrites
            // seedProductId and allowBuy with its values.
            if (response.getIsAllowBuy() == 1) {
                llBuy.setEnabled(true);
                mTvBuy.setTextColor(ContextCompat.getColor(RelatedProductsActivity.this, R.color.font_ee));
                mIvBuy.setImageResource(R.drawable.icon_buy);
                seedProductId = response.getSeedProductId();
                allowBuy = response.getIsAllowBuy();
            }
            else{
                mTvBuy.setTextColor(ContextCompat.getColor(RelatedProductsActivity.this, R.color.font_9a));
                mIvBuy.setImageResource(R.drawable.icon_can_not_buy);
                llBuy.setEnabled(false);
            }
            // Buyable items open the product details page by id; all others open the seed product
            // page, which also needs the parsed post id and type.
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (response.getIsAllowBuy()==1) {
                        Intent startProductDetail = ProductDetailsActivity.newInstance(RelatedProductsActivity.this,String.valueOf(response.getSeedProductId()));
                        startActivity(startProductDetail);
                    }
                    else{
                        Intent startSeedProduct = SeedProductDetailsActivity.newInstance(RelatedProductsActivity.this, response.getSeedProductId(),
                                Long.parseLong(postId), Integer.parseInt(postType));
                        startActivity(startSeedProduct);
                    }
                }
            });
            // The branch is chosen from isSeed at click time; the success callbacks change the
            // same response object, so the next tap takes the opposite branch.
            llSeedNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (response.getIsSeed() == 1) {
                        unCollectSeed(response.getSeedProductId());
                    }
                    else {
                        collectSeed(response.getSeedProductId(), Long.parseLong(postId), Integer.parseInt(postType));
                    }
                }
            });
            llBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // use the clicked item rather than the last bound one
                    seedProductId = response.getSeedProductId();
                    allowBuy = response.getIsAllowBuy();
                    // The click is counted before the login check, so it is recorded even when no
                    // page opens.
                    umengStatisticBuy(seedProductId);
                    // Without a login nothing opens, and the tap does nothing further.
                    if (!isTokenEmpty(RelatedProductsActivity.this)) {
                        if (allowBuy==1) {//是否运营文帖子中商品可以购买，是显示购买图标立即购买功能，否显示禁用图标，左侧点击，跳转商品详情
                            Intent startProductDetail = ProductDetailsActivity.newInstance(RelatedProductsActivity.this,String.valueOf(seedProductId));
                            startActivity(startProductDetail);
                        }
                        else{
                            Intent startSeedProduct = SeedProductDetailsActivity.newInstance(RelatedProductsActivity.this, seedProductId,
                                    Long.parseLong(postId), Integer.parseInt(postType));
                            startActivity(startSeedProduct);
                        }
                    }
                }
            });
        }
    }


}
