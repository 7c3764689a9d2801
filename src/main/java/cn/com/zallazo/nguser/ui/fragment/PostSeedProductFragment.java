/*
 * Shows a two-column grid of products matching a keyword passed in through newInstance, and lets
 * the user add or remove a seed mark on each one. The fragment is the view side of
 * SearchProductContract: it asks the presenter to search, load more or change a seed, and the
 * presenter answers through the show* callbacks, which update the adapter and release the screen
 * lock taken before first-page and seed requests. The first page is requested only the first time
 * the fragment becomes visible. pageIndex counts the pages received, so onLoadMoreRequested asks
 * for the next one with a page size of 20. Every request is skipped while mPresenter is null, so
 * setPresenter must come first.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.GridSpacingItemDecoration;
import cn.com.zallazo.nguser.main.search.product.ProductSearchResponse;
import cn.com.zallazo.nguser.main.search.product.SearchProductContract;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.utils.SetTextColorUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class PostSeedProductFragment extends BaseFragment implements SearchProductContract.View, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Cleared on the first visible call to setUserVisibleHint so the first page is requested at
     * most once per fragment instance.
     */
    private boolean isFirstLoad = true;
    /**
     * Set in onAttach and cleared in onDetach; checking it for null, together with isAdded(),
     * keeps callbacks that arrive after detach from touching views or starting activities.
     */
    Activity mActivity;
    Unbinder unbinder;
    public static final String TAG = PostSeedProductFragment.class.getSimpleName();
    String keyword;
    /**
     * Supplied through setPresenter; each request checks it for null and is silently dropped if it
     * has not been set yet.
     */
    SearchProductContract.Presenter mPresenter;

    private QuickProductAdapter mProductAdapter;

    /**
     * The keyword travels in the arguments Bundle under "keyword" and is read back only in
     * setUserVisibleHint, not in onCreate.
     */
    public static PostSeedProductFragment newInstance(String keyword) {
        PostSeedProductFragment f = new PostSeedProductFragment();

        Bundle bundle = new Bundle();

        bundle.putString("keyword", keyword);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_seed_product, container, false);

        // The returned Unbinder is kept so onDestroyView can release the bound mRecyclerView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstLoad is cleared before the keyword and presenter checks. A first visible call
        // that finds an empty keyword or no presenter therefore sends nothing, and later visible
        // calls do not try again.
        if (getUserVisibleHint()) {
            if (isFirstLoad) {
                isFirstLoad = false;
                pageIndex = 0;
                keyword = getArguments().getString("keyword");
                if (!TextUtils.isEmpty(keyword) && mPresenter != null) {
                    lockScreen(true);
                    mPresenter.productSearch(AccountManager.instance().getToken(), pageIndex, 20, keyword);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Builds the two-column grid and an empty adapter. Data arrives later through showProductList,
     * and the adapter's load-more callback is routed to onLoadMoreRequested.
     */
    private void initView() {
        if (mActivity != null && isAdded()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mProductAdapter = new QuickProductAdapter(new ArrayList<ProductSearchResponse>());
            mProductAdapter.setOnLoadMoreListener(this);
            mProductAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(mProductAdapter);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mActivity, 10.0F), true, 0));
        }

    }

    /**
     * The flag is the item's current state, not the wanted one. For example, seed(42, true)
     * removes the seed from product 42, while seed(42, false) adds one with toUserId 0 and type 5.
     * The row changes only when the matching success callback arrives.
     */
    public void seed(long seedProductId, boolean seed) {
        if (seed) {
            unCollectSeed(seedProductId);
        } else {
            collectSeed(seedProductId, 0L, 5);
        }
    }

    private void collectSeed(long seedProductId, long toUserId, int type) {
        if (mActivity != null && isAdded()) {
            Map<String, String> params = new HashMap<>();
            params.put("seedProductId", String.valueOf(seedProductId));
            // The statistic event is recorded before the login check, so taps from logged-out
            // users are counted too.
            Utils.umengStatistic(mActivity, "zallazo_column_post_seedproduct_view", params);

            if (isTokenEmpty(mActivity))
                return;

            if (mPresenter != null) {
                lockScreen(true);
                mPresenter.collectedSeed(AccountManager.instance().getToken(), String.valueOf(seedProductId), toUserId, type);
            }
        }


    }


    /**
     * Follows the same guard order as collectSeed (attached, logged in, presenter set) but records
     * no statistic event.
     */
    private void unCollectSeed(long seedProductId) {
        if (mActivity != null && isAdded()) {
            if (isTokenEmpty(mActivity))
                return;

            if (mPresenter != null) {
                lockScreen(true);
                mPresenter.deleteCollectedSeed(AccountManager.instance().getToken(), String.valueOf(seedProductId));
            }
        }


    }


    /**
     * Returns true, after opening LoginActivity with a restore redirect and showing a toast, when
     * there is no token. Callers return at once on true, so no seed request is sent without a
     * token.
     */
    private boolean isTokenEmpty(Activity activity) {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
            return true;
        }
        return false;
    }

    /**
     * Zero or negative scores show nothing. For example, a score of 5 fills the score_reminder
     * format with "5".
     */
    private void showToast(int score) {
        if (score > 0 && mActivity != null && isAdded()) {
            String ads = String.format(getResources().getString(R.string.score_reminder), String.valueOf(score));
            showImageToast(ads);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here pairs with ButterKnife.bind in onCreateView, so mRecyclerView is not used
        // after its view is gone.
        unbinder.unbind();
    }

    /**
     * A null presenter throws at once instead of leaving every later request silently skipped.
     */
    @Override
    public void setPresenter(SearchProductContract.Presenter presenter) {
        if (presenter == null)
            throw new NullPointerException();
        this.mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        if (mActivity != null && isAdded()) {
            // Both listener callbacks are empty, so any feedback comes only from
            // CoreErrorUtil.handleError itself.
            CoreErrorUtil.handleError(mActivity, e, new CoreErrorUtil.OnExceptionListener() {
                @Override
                public void showNetworkError(Throwable error) {

                }

                @Override
                public void showHttpError(HttpException error) {

                }
            });
        }
    }

    /**
     * Handles a first-page result. It replaces the data and moves pageIndex past that page.
     * Load-more stays enabled only for a full page: 20 items moves pageIndex from 0 to 1 and
     * allows more, while 7 items ends loading.
     */
    @Override
    public void showProductList(List<ProductSearchResponse> list) {
        releaseScreen();
        mProductAdapter.loadMoreComplete();
        pageIndex++;
        mProductAdapter.setNewData(list);
        mProductAdapter.setEnableLoadMore(list.size() == 20);

        if (list.size() < 20) {
            mProductAdapter.loadMoreEnd();
        }
    }

    /**
     * Clears any previous results before showing the search empty view, so a repeated search with
     * no hits does not leave old rows on screen.
     */
    @Override
    public void showProductListEmpty() {
        releaseScreen();
        if (mActivity != null && isAdded()) {
            mProductAdapter.setNewData(new ArrayList<ProductSearchResponse>());
            View view = mActivity.getLayoutInflater().inflate(R.layout.empty_view_search_user, (ViewGroup) mRecyclerView.getParent(), false);
            mProductAdapter.setEmptyView(view);
        }
    }

    /**
     * Shows an error view in place of the list. Tapping that view retries the first page from
     * pageIndex 0 with the stored keyword.
     */
    @Override
    public void showProductListError(Throwable e) {
        StringBuilder builder = new StringBuilder();
        builder.append("showProductListError ").append(e.getMessage());
        releaseScreen();
        if (mActivity != null && isAdded() && mProductAdapter != null) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 0;
                    if (!TextUtils.isEmpty(keyword)) {
                        lockScreen(true);
                        if (mPresenter != null) {
                            mPresenter.productSearch(AccountManager.instance().getToken(), pageIndex, 20, keyword);
                        }
                    }
                }
            });
            mProductAdapter.setEmptyView(view);
            mProductAdapter.notifyItemChanged(0);
            mRecyclerView.setAdapter(mProductAdapter);
        }

    }


    /**
     * Appends a later page and advances pageIndex. A page shorter than 20 ends loading, so after
     * pages of 20 and 5 items, pageIndex is 2 and no further request is made.
     */
    @Override
    public void showMoreProductList(List<ProductSearchResponse> list) {
        mProductAdapter.loadMoreComplete();
        pageIndex++;
        mProductAdapter.addData(list);
        if (list.size() < 20) {
            mProductAdapter.loadMoreEnd();
        }
    }

    /**
     * An empty later page means the list is complete, so loading is ended rather than marked as
     * failed.
     */
    @Override
    public void showMoreProductListEmpty() {
        mProductAdapter.loadMoreEnd();
    }


    /**
     * Marks the load-more attempt as failed without touching pageIndex, so the next attempt asks
     * for the same page again.
     */
    @Override
    public void showMoreProductListError(Throwable e) {
        StringBuilder builder = new StringBuilder();
        builder.append("showMoreProductListError ").append(e.getMessage());
        mProductAdapter.loadMoreFail();
    }

    /**
     * Finds the first row whose seedProductId equals the returned id, marks it seeded and raises
     * its count. For example, "42" on a row showing 3 becomes 4 with the highlighted icon.
     */
    @Override
    public void showAddSeedSuccess(int score, String seedProductId) {
        releaseScreen();
        showToast(score);
        List<ProductSearchResponse> list = mProductAdapter.getData();
        if (list != null && (!list.isEmpty()) && !TextUtils.isEmpty(seedProductId)) {
            int id;
            try {
                // A non-numeric id becomes -1, so the loop then updates a row only if one has that
                // id.
                id = Integer.parseInt(seedProductId);
            } catch (Exception e) {
                id = -1;
            }
            for (int i = 0; i < list.size(); i++) {
                ProductSearchResponse response = list.get(i);
                if (id == response.getSeedProductId()) {
                    response.setIsSeed(1);
                    response.setSeedNum(response.getSeedNum() + 1);
                    mProductAdapter.setData(i, response);
                    mProductAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Mirrors showAddSeedSuccess: the matching row loses its seed mark and its count drops by one,
     * for example from 4 to 3.
     */
    @Override
    public void showDeleteSeedSuccess(String seedProductId) {
        releaseScreen();
        List<ProductSearchResponse> list = mProductAdapter.getData();
        if (list != null && (!list.isEmpty()) && !TextUtils.isEmpty(seedProductId)) {
            int id;
            try {
                id = Integer.parseInt(seedProductId);
            } catch (Exception e) {
                id = -1;
            }
            for (int i = 0; i < list.size(); i++) {
                ProductSearchResponse response = list.get(i);
                if (id == response.getSeedProductId()) {
                    response.setIsSeed(0);
                    response.setSeedNum(response.getSeedNum() - 1);
                    mProductAdapter.setData(i, response);
                    mProductAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    @Override
    public void showAddSeedFailure() {
        releaseScreen();
    }

    @Override
    public void showDeleteSeedFailure() {
        releaseScreen();
    }

    /**
     * pageIndex already points at the next page because each successful page increments it. After
     * the first page, this asks for page 1.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mPresenter != null) {
            mPresenter.moreProductSearch(AccountManager.instance().getToken(), pageIndex, 20, keyword);
        }
    }

    /**
     * Inner class so its click handlers can reach the fragment's mActivity, seed() and
     * startActivity.
     */
    class QuickProductAdapter extends BaseQuickAdapter<ProductSearchResponse, BaseViewHolder> {

        QuickProductAdapter(List<ProductSearchResponse> data) {
            super(R.layout.item_product_search, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, final ProductSearchResponse item) {
            // Products with isAllowBuy 1 open the purchasable product details. All others open the
            // seed product details with toUserId 0 and type 5, the same values collectSeed sends.
            helper.getView(R.id.ll_item_products_search_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null && isAdded()) {
                        // 跳转

                        if (item.getIsAllowBuy() == 1) {
                            Intent intent = ProductDetailsActivity.newInstance(mActivity, String.valueOf(item.getSeedProductId()));
                            startActivity(intent);
                        } else {
                            Intent intent = SeedProductDetailsActivity.newInstance(mActivity, item.getSeedProductId(), 0L, 5);
                            startActivity(intent);
                        }
                    }
                }
            });
            SimpleDraweeView ivPic = helper.getView(R.id.iv_item_products_search);
            TextView tvTitle = helper.getView(R.id.tv_item_products_search_title);
            TextView tvPrice = helper.getView(R.id.tv_item_related_products_price);
            ImageView imageNum = helper.getView(R.id.iv_item_products_search_num);
            TextView tvNum = helper.getView(R.id.tv_item_products_search_num);
            LinearLayout itemNum = helper.getView(R.id.item_products_search_num);

            ImageLoader2.load(item.getPicture(), ivPic);
            tvTitle.setText(item.getName());
            SetTextColorUtils.par(getActivity(), tvTitle, item.getName());
            // The price goes through intValue(), so only its integer part fills the
            // main_search_product_price format.
            tvPrice.setText(String.format(getResources().getString(R.string.main_search_product_price),
                    String.valueOf(item.getPrice().intValue())));
            tvNum.setText(String.valueOf(item.getSeedNum()));

            // An isSeed value of 1 selects the highlighted icon and colour; every other value is
            // drawn as not seeded.
            if (item.getIsSeed() == 1) {
                imageNum.setImageResource(R.drawable.icon_post_seed_small_hl);
                tvNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_ee));
            } else {
                imageNum.setImageResource(R.drawable.icon_post_seed_small);
                tvNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_dimgray));
            }
            // Passes the item's state as it is at tap time. A second tap before the presenter
            // answers sends the same request again.
            itemNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    seed(item.getSeedProductId(), item.getIsSeed() == 1);

                }
            });

        }
    }

}
