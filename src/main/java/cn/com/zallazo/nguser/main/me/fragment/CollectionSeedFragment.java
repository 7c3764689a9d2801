/*
 * Shows the logged-in user's seeded products in a two-column grid, loaded in pages of 20 through
 * CollectionSeedPresenter, which reports back through the CollectionSeedContract.View callbacks.
 * onCreateView inflates the layout and the loading view, and onActivityCreated then builds the
 * click handling and creates the presenter and seedList. The first load starts from
 * setUserVisibleHint once the page is visible and the presenter exists, and later reloads happen
 * in onResume after a pause. seedList mirrors the adapter rows so that click positions can be
 * resolved to products. Taps open a product page or toggle the seed state, and a missing token
 * switches the page to a login prompt.
 */
package cn.com.zallazo.nguser.main.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.GridSpacingItemDecoration;
import cn.com.zallazo.nguser.main.me.CollectionSeedResponse;
import cn.com.zallazo.nguser.main.me.presenter.CollectionSeedContract;
import cn.com.zallazo.nguser.main.me.presenter.CollectionSeedPresenter;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.RecyclerBaseFragment;
import cn.com.zallazo.nguser.ui.widget.view.CommonLoadingView;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：种草商品
 */
public class CollectionSeedFragment extends RecyclerBaseFragment implements ScrollableHelper.ScrollableContainer, CollectionSeedContract.View {

    /**
     * Key under which the product id is sent in statistics event parameters.
     */
    private static final String EXTRA_SEED_PRODUCT_ID = "seedProductId";
    /**
     * Request code used when the seed product detail page is opened for a result.
     */
    private static final int REQ_UPDATE_SEED_STATE = 2;

    /**
     * Makes the visibility-triggered load in setUserVisibleHint happen only once.
     */
    private boolean isFirst = true;
    /**
     * Stays false until the first pause, so the first onResume does not duplicate the initial
     * load.
     */
    private boolean isFresh = false;
    CollectionSeedContract.Presenter presenter;
    /**
     * Kept in the same order as the adapter rows, because the click handler indexes it by adapter
     * position.
     */
    List<CollectionSeedResponse> seedList;
    /**
     * Empty-state view inflated once in initView and reused by showNoLogin and showLoadEmpty with
     * a different image and text.
     */
    private View view;
    private CommonLoadingView loadingProgressBar;

    public static CollectionSeedFragment newInstance() {
        return new CollectionSeedFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collection_seed;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        // Starts with an empty list; rows arrive later through setNewData and addData.
        return new SeedAdapter(new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, matching the span count given to GridSpacingItemDecoration in initView.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected void onPullDownToRefresh() {

    }

    /**
     * Resets paging and requests page 0 with 20 rows. Nothing happens without a token, and
     * loadingProgressBar must already be set by onCreateView.
     */
    private void loadData() {
        pageIndex = 0;
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            presenter.getSeed(AccountManager.instance().getToken(), 0, 20);
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        // The page index rises before the request, so after page 0 the first load-more asks for
        // page 1.
        pageIndex++;
        if (presenter != null) {
            presenter.getMoreSeed(AccountManager.instance().getToken(), pageIndex, 20);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData creates the presenter, so until this point setUserVisibleHint sees a null
        // presenter and skips loading.
        initView();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading view is looked up here so that loadData and the callbacks can show and hide
        // it.
        View contentView = inflater.inflate(R.layout.fragment_collection_seed, null);
        loadingProgressBar = (CommonLoadingView) contentView.findViewById(R.id.lv_me_seed);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a token the list is cleared and the login prompt is shown; with one, data
        // reloads only after an earlier pause.
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            showNoLogin();
        } else {
            if (isFresh) {
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFresh = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the page becomes visible after the presenter is created; later
        // visibility changes rely on onResume.
        if (getUserVisibleHint()) {
            if (isFirst && presenter != null) {
                isFirst = false;
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Stops the presenter's pending work so it does not call back into a destroyed
            // fragment.
            presenter.unsubscribe();
        }
    }

    private void initData() {
        presenter = new CollectionSeedPresenter(this);
        seedList = new ArrayList<>();
    }

    private void initView() {
        // Pull-down refresh is turned off, so paging only happens through load-more.
        getSwipeRefreshLayout().setEnabled(false);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_me_post, null);

        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Assumes seedList holds the same rows in the same order as the adapter.
                CollectionSeedResponse response = seedList.get(position);
                switch (view.getId()) {
                    case R.id.ll_item_related_products_top:
                        umengStatisticBuy(response.getSeedProductId());
                        openProductDetail(response);
                        break;
                    case R.id.ll_item_related_products_num:
                        // A product already seeded (1) is cancelled; any other value sends a seed
                        // request with the fixed arguments 0L and 6.
                        if (response.getIsSeed() == 1) {
                            presenter.loadCancelSeed(AccountManager.instance().getToken(), String.valueOf(response.getSeedProductId()));
                        } else {
                            presenter.loadSeed(AccountManager.instance().getToken(), String.valueOf(response.getSeedProductId()), 0L, 6);
                        }
                        break;
                    case R.id.item_related_products_cart:
                        Map<String,String> map = new HashMap<>();
                        map.put(EXTRA_SEED_PRODUCT_ID,String.valueOf(response.getSeedProductId()));
                        Utils.umengStatistic(getContext(),"zallazo_column_post_seedproduct_view",map);
                        openProductDetail(response);
                        break;
                }
            }
        });
        // 分割线
        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dipToPx(mActivity, 7.0F), true, 0));
    }

    /**
     * Records a statistics event with the product id as a string before the product page opens.
     */
    final void umengStatisticBuy(long seedProductId) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put(EXTRA_SEED_PRODUCT_ID, String.valueOf(seedProductId));
        Utils.umengStatistic(mActivity, "zallazo_column_post_article_gobuy", eventParams);
    }

    final void openProductDetail(CollectionSeedResponse response) {
        // Products that can be bought open the regular product page. The others open the seed
        // detail page for a result, with REQ_UPDATE_SEED_STATE as the request code.
        if (response.getIsAllowBuy() == 1) {
            startActivity(ProductDetailsActivity.newInstance(mActivity, String.valueOf(response.getSeedProductId())));
        } else {
            startActivityForResult(SeedProductDetailsActivity.newInstance(mActivity, response.getSeedProductId(), 0L, 6), REQ_UPDATE_SEED_STATE);
        }
    }

    private void showNoLogin() {
        // After this the adapter holds seedList itself, which showMoreSeed relies on to avoid
        // adding rows twice.
        if (seedList != null && !seedList.isEmpty()) {
            seedList.clear();
        }
        getQuickAdapter().setNewData(seedList);
        loadingProgressBar.setVisibility(View.GONE);
        ImageView ivMePostView = (ImageView) view.findViewById(R.id.iv_me_post_view);
        TextView tvMePostView = (TextView) view.findViewById(R.id.tv_me_post_text);
        ivMePostView.setImageResource(R.drawable.icon_me_post_no_login);
        tvMePostView.setText(getResources().getString(R.string.me_fragment_no_login_text));
        showLoadEmptyView(view);
    }

    @Override
    public void setPresenter(CollectionSeedContract.Presenter presenter) {
        // Rejects a null presenter up front, so later calls cannot fail on a missing one.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        loadingProgressBar.setVisibility(View.GONE);
        // The failure view appears only while no rows are shown; otherwise the current rows stay.
        if (seedList == null || seedList.isEmpty()) {
            showLoadFailedView();
        }
        CoreErrorUtil.handleError(getActivity(), throwable, null);
    }

    @Override
    public void showLoadEmpty() {
        if (seedList != null && !seedList.isEmpty()) {
            seedList.clear();
        }
        getQuickAdapter().setNewData(seedList);
        loadingProgressBar.setVisibility(View.GONE);
        ImageView ivMePostView = (ImageView) view.findViewById(R.id.iv_me_post_view);
        TextView tvMePostView = (TextView) view.findViewById(R.id.tv_me_post_text);
        ivMePostView.setImageResource(R.drawable.icon_me_post_empty);
        tvMePostView.setText(getResources().getString(R.string.me_fragment_seed_text));
        showLoadEmptyView(view);
    }

    @Override
    public void showLoadNoMore() {
        loadingProgressBar.setVisibility(View.GONE);
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        showLoadMoreError();
    }

    @Override
    public void showLoadError() {
        loadingProgressBar.setVisibility(View.GONE);
        showLoadFailedView();
    }

    @Override
    public void showSeed(List<CollectionSeedResponse> data) {
        // The adapter receives data while seedList gets a copy of its rows, so the two lists stay
        // separate but equal.
        if (seedList != null && !seedList.isEmpty()) {
            seedList.clear();
        }
        seedList.addAll(data);
        getQuickAdapter().setNewData(data);
        getQuickAdapter().loadMoreComplete();
        // Load-more is enabled only when a full page arrived. With 20 rows it stays on; with 15
        // there is nothing more to fetch.
        getQuickAdapter().setEnableLoadMore(data.size() >= 20);
        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMoreSeed(List<CollectionSeedResponse> data) {
        // When the adapter holds the same list object as seedList, addData already appends to it,
        // so adding here as well would duplicate the rows.
        if (seedList != getQuickAdapter().getData()) {
            seedList.addAll(data);
        }
        getQuickAdapter().addData(data);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showSeedSuccess() {

    }

    @Override
    public void showSeedFailure() {
        showShortToast(getResources().getString(R.string.zallazo_seed_failure));
    }

    @Override
    public void showCancelSeedSuccess(String seedProductId) {
        // Removes only the first row whose id, as a string, matches, then hands seedList back to
        // the adapter so the grid refreshes.
        loadingProgressBar.setVisibility(View.GONE);
        if (seedList != null && !seedList.isEmpty()) {
            for (int i = 0; i < seedList.size(); i++) {
                if (seedProductId.equals(String.valueOf(seedList.get(i).getSeedProductId()))) {
                    seedList.remove(i);
                    getQuickAdapter().setNewData(seedList);
                    return;
                }
            }
        }
    }

    @Override
    public void showCancelSeedFailure() {
        showShortToast(getResources().getString(R.string.zallazo_cancel_seed_failure));
    }

    @Override
    public View getScrollableView() {
        // Gives ScrollableHelper the RecyclerView, so the outer scrollable layout can tell whether
        // the list is scrolled.
        return getRecyclerView();
    }

    /**
     * Inner class so it can use the fragment's getString, getResources and getContext while
     * binding.
     */
    class SeedAdapter extends BaseQuickAdapter<CollectionSeedResponse, BaseViewHolder> {

        SeedAdapter(List<CollectionSeedResponse> data) {
            super(R.layout.item_collection_products, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectionSeedResponse item) {
            // These three ids are the child-click targets matched by the switch in initView.
            helper.addOnClickListener(R.id.ll_item_related_products_top);
            helper.addOnClickListener(R.id.ll_item_related_products_num);
            helper.addOnClickListener(R.id.item_related_products_cart);
            SimpleDraweeView productPhoto = (SimpleDraweeView) helper.getView(R.id.iv_item_related_products);
            TextView tvRelatedProductsNum = (TextView) helper.getView(R.id.tv_item_related_products_num);
            ImageView ivRelatedProductsNum = (ImageView) helper.getView(R.id.iv_item_related_products_num);
            ImageView ivRelatedProductsCart = (ImageView) helper.getView(R.id.iv_item_related_products_cart);
            TextView tvRelatedProductsBuy = (TextView) helper.getView(R.id.tv_item_related_products_buy);

            helper.setText(R.id.tv_item_related_products_title, item.getName())
                    .setText(R.id.tv_item_related_products_price, String.format(getString(R.string.item_related_products_price_num), item.getPrice()))
                    .setText(R.id.tv_item_related_products_num, String.valueOf(item.getSeedNum()));
            productPhoto.setImageURI(item.getPicture());
            // A seed state of 0 shows the plain icon with grey text; any other value shows the
            // highlighted icon.
            if (item.getIsSeed() == 0) {
                ivRelatedProductsNum.setImageResource(R.drawable.icon_post_seed_small);
                tvRelatedProductsNum.setTextColor(getResources().getColor(R.color.font_dimgray));
            } else {
                ivRelatedProductsNum.setImageResource(R.drawable.icon_post_seed_small_hl);
                tvRelatedProductsNum.setTextColor(getResources().getColor(R.color.font_ee));
            }
            // Buyable products (1) get the buy icon and highlight colour; all others get the
            // cannot-buy icon and a muted colour.
            if (item.getIsAllowBuy() == 1) {
                tvRelatedProductsBuy.setTextColor(ContextCompat.getColor(getContext(), R.color.font_ee));
                ivRelatedProductsCart.setImageResource(R.drawable.icon_buy);
            } else {
                tvRelatedProductsBuy.setTextColor(ContextCompat.getColor(getContext(), R.color.font_9a));
                ivRelatedProductsCart.setImageResource(R.drawable.icon_can_not_buy);
            }
        }
    }
}
