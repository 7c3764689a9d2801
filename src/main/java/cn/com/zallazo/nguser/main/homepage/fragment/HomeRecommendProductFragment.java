/*
 * Shows a pull-to-refresh, two-column grid of recommended products topped by a three-slot header
 * of new products, and loads them in pages of 10 through a presenter. The first page is requested
 * once the tab is visible and a presenter has arrived through setPresenter, or again on refresh or
 * an error-view tap. Results come back through showRecommendProduct, which fills the header and
 * replaces the grid, while load-more results arrive in showRecommendProductMore and are appended.
 * pageNum is shared by all these paths: every request sends its current value and then increments
 * it, and showError steps it back when a load-more fails. Tapping a grid item or a header slot
 * opens that product's details screen.
 */
package cn.com.zallazo.nguser.main.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.homepage.adapter.RecommendProductAdapter;
import cn.com.zallazo.nguser.main.homepage.business.bean.ProductInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendProduct;
import cn.com.zallazo.nguser.main.homepage.presenter.RecommendProductContract;
import cn.com.zallazo.nguser.main.homepage.presenter.RecommendProductPresenter;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CustomLoadMoreView;
import cn.com.zallazo.nguser.ui.widget.recyclerview.GridItemDecoration;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendProductFragment extends SlideTopFragment implements SwipeRefreshLayout.OnRefreshListener, RecommendProductContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_recommend_product)
    RecyclerView rvRecommendProduct;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.contentView)
    FrameLayout mContentView;
    Context context;
    RecommendProductContract.Presenter mPresenter;
    private RecommendProductAdapter recommendProductAdapter;

    /**
     * Backing list handed to the adapter; later data reaches the adapter through its setNewData
     * and addData.
     */
    private List<ProductInfo> productInfos = new ArrayList<>();
    private View headerView;
    private View recommendForYou;

    /**
     * Retry view placed over the content; it is shown only when a load fails while the grid is
     * empty.
     */
    private View mErrorView;

    public static SlideTopFragment newInstance() {
        return new HomeRecommendProductFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_product, container, false);
        ButterKnife.bind(this, view);
        initView(inflater);
        initData();
        return view;
    }

    private HeaderHolder headerHolder;

    private void initView(LayoutInflater inflater) {
        context = getActivity();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_orange);
        rvRecommendProduct.setLayoutManager(new GridLayoutManager(context, 2));
        rvRecommendProduct.addItemDecoration(new GridItemDecoration(DensityUtils.dip2px(context, 7.0F)));

        headerView = inflater.inflate(R.layout.include_recommend_product_header, rvRecommendProduct, false);
        headerHolder = new HeaderHolder(headerView);
        // All three header slots and both header views start invisible, so nothing shows before
        // the first result; INVISIBLE keeps their space, unlike GONE.
        headerHolder.llRecommendNewProduct1.setVisibility(View.INVISIBLE);
        headerHolder.llRecommendNewProduct2.setVisibility(View.INVISIBLE);
        headerHolder.llRecommendNewProduct3.setVisibility(View.INVISIBLE);
        headerView.setVisibility(View.INVISIBLE);

        recommendForYou = inflater.inflate(R.layout.item_recommend_product_for_you, rvRecommendProduct, false);
        recommendForYou.setVisibility(View.INVISIBLE);

        rvRecommendProduct.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastDoubleClick drops rapid repeat taps so that one tap does not open the
                // details screen twice.
                if (!Utils.isFastDoubleClick()) {
                    ProductInfo productInfo = (ProductInfo) adapter.getData().get(position);
                    startActivity(ProductDetailsActivity.newInstance(context, String.valueOf(productInfo.itemId)));
                }
            }
        });

        mErrorView = inflater.inflate(R.layout.error_view, mContentView, false);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPresenter) {
                    lockScreen(false);
                    // A retry restarts at page 0; after the call pageNum is 1, ready for the first
                    // load-more.
                    pageNum = 0;
                    mPresenter.beauty(pageNum++, 10);
                }
            }
        });
        mContentView.addView(mErrorView);
    }

    private void initData() {
        recommendProductAdapter = new RecommendProductAdapter(productInfos);
        // Headers are added in this order, so the new-products block sits above the for-you title,
        // and both stay above the product grid.
        recommendProductAdapter.addHeaderView(headerView);
        recommendProductAdapter.addHeaderView(recommendForYou);
        recommendProductAdapter.setLoadMoreView(new CustomLoadMoreView());
        recommendProductAdapter.setOnLoadMoreListener(this);
        rvRecommendProduct.setAdapter(recommendProductAdapter);
        // The presenter is created here, but mPresenter stays null until setPresenter runs, and
        // setPresenter also starts the first load if the tab is already visible.
        new RecommendProductPresenter(this);
    }

    @Override
    public void onRefresh() {
        pageNum = 0;
        mPresenter.beauty(pageNum++, 10);
    }

    /**
     * Index of the next page to request. Because every request post-increments it, it is one past
     * the page last asked for: after the first page (0) and one load-more (1), it holds 2.
     */
    int pageNum = 0;

    @Override
    public void onLoadMoreRequested() {
        mPresenter.beautyMore(pageNum++, 10);
    }

    @Override
    public void showRecommendProduct(RecommendProduct p) {
        // Whatever started the load (refresh, first load or retry), its spinner, error view and
        // screen lock are cleared before the data is applied.
        refreshLayout.setRefreshing(false);
        hideErrorView(p);
        releaseScreen();
        recommendProductAdapter.loadMoreComplete();
        if (p.newItems != null && !p.newItems.isEmpty()) {
            updateHeader(p.newItems);
        }
        // A null or empty recommendItems leaves the grid as it was instead of clearing it; a
        // non-empty one replaces the whole list, as fits a first-page load.
        if (p.recommendItems != null && !p.recommendItems.isEmpty()) {
            recommendProductAdapter.setNewData(p.recommendItems);
        }
    }

    /**
     * The newItems last drawn into the header; it starts empty, so the first non-empty result
     * always draws.
     */
    List<ProductInfo> cacheProducts = new ArrayList<>();

    private void updateHeader(List<ProductInfo> newItems) {
        // Redraws only when the list differs from the cached one, judged by equal size and
        // containsAll, which rely on ProductInfo's equals; the same three items in another order
        // therefore count as unchanged and keep the old layout.
        if (!(cacheProducts.size() == newItems.size() && cacheProducts.containsAll(newItems))) {
            cacheProducts = newItems;
            for (int i = 0; i < cacheProducts.size(); i++) {
                // Copied to a final local so that each click listener keeps its own slot index.
                final int position = i;
                ImageLoader2.load(cacheProducts.get(i).imgUrl, headerHolder.imgs.get(i));
                headerHolder.tvs.get(i).setText(cacheProducts.get(i).reamTitle);
                // The holder's lists are in slot order, so item i fills image, title, price and
                // container i.
                headerHolder.prices.get(i).setText(PriceSpanUtil.getPriceSpan(String.valueOf(cacheProducts.get(i).salePrice), 0, 8));
                headerHolder.parent.get(i).setVisibility(View.VISIBLE);
                headerHolder.parent.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isFastDoubleClick()) {
                            // Reads cacheProducts at click time, so a slot opens whatever item is
                            // cached at its index when tapped.
                            startActivity(ProductDetailsActivity.newInstance(context, String.valueOf(cacheProducts.get(position).itemId)));
                        }
                    }
                });
            }
            // Slots beyond the new list are hidden: with 2 new items, i starts at 2 and only slot
            // 3 turns invisible.
            for (int i = cacheProducts.size(); i < headerHolder.parent.size(); i++) {
                headerHolder.parent.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showRecommendProductMore(RecommendProduct p) {
        recommendProductAdapter.loadMoreComplete();
        if (p.recommendItems != null && !p.recommendItems.isEmpty()) {
            recommendProductAdapter.addData(p.recommendItems);
            // A page shorter than the page size of 10 is taken as the last one: 7 items are
            // appended and then loading stops, while exactly 10 leaves load-more open.
            if (p.recommendItems.size() < 10) {
                recommendProductAdapter.loadMoreEnd();
            }
        } else {
            recommendProductAdapter.loadMoreEnd();
        }
    }

    /**
     * Besides hiding the error view, this sets header visibility: each header block shows only
     * when its list is non-empty and is GONE otherwise, so no empty space remains.
     */
    private void hideErrorView(RecommendProduct p) {
        if (p.newItems != null && !p.newItems.isEmpty()) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        if (p.recommendItems != null && !p.recommendItems.isEmpty()) {
            recommendForYou.setVisibility(View.VISIBLE);
        } else {
            recommendForYou.setVisibility(View.GONE);
        }
        mErrorView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        // A failure while the grid already holds products leaves the list on screen instead of
        // covering it with the error view.
        if (recommendProductAdapter.getData().isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }


    private boolean isFirstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once, the first time the tab is visible with a presenter set. An earlier call
        // leaves isFirstLoad true, so a later one or setPresenter loads instead.
        loadFirstPageIfVisible();
    }

    /**
     * Called from both setUserVisibleHint and setPresenter, since either can arrive last; the
     * three checks ensure that only the first call with all of them met requests page 0.
     */
    private void loadFirstPageIfVisible() {
        if (getUserVisibleHint() && isFirstLoad && mPresenter != null) {
            lockScreen(false);
            pageNum = 0;
            mPresenter.beauty(pageNum++, 10);
            isFirstLoad = false;
        }
    }

    @Override
    public void setPresenter(RecommendProductContract.Presenter presenter) {
        mPresenter = presenter;
        loadFirstPageIfVisible();
    }

    @Override
    public void showError(Throwable error) {
        // For a failed load-more, pageNum was already advanced, so stepping it back makes the next
        // attempt ask for the same page: 2 goes back to 1 after page 1 fails.
        if (recommendProductAdapter.isLoading()) {
            pageNum--;
            recommendProductAdapter.loadMoreFail();
        }
        showErrorView();
        releaseScreen();
        refreshLayout.setRefreshing(false);
        CoreErrorUtil.handleError(context, error, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        // A recreated view brings a new presenter and loads its first page again, header included.
        mPresenter = null;
        isFirstLoad = true;
        cacheProducts = new ArrayList<>();
    }

    @Override
    public void slideTop() {
        // rvRecommendProduct is null until onCreateView binds it, so a call before that does
        // nothing.
        if (rvRecommendProduct != null) {
            rvRecommendProduct.smoothScrollToPosition(0);
        }
    }

    /**
     * Wraps the header layout. The constructor binds its twelve views and groups them into four
     * lists ordered slot 1, 2, 3, which updateHeader indexes together by slot.
     */
    class HeaderHolder {
        @BindView(R.id.img_recommend_new_product_img_1)
        SimpleDraweeView imgRecommendNewProductImg1;
        @BindView(R.id.tv_recommend_new_product_title_1)
        TextView tvRecommendNewProductTitle1;
        @BindView(R.id.tv_recommend_product_price_1)
        TextView tvRecommendProductPrice1;
        @BindView(R.id.ll_recommend_new_product_1)
        LinearLayout llRecommendNewProduct1;
        @BindView(R.id.img_recommend_new_product_img_2)
        SimpleDraweeView imgRecommendNewProductImg2;
        @BindView(R.id.tv_recommend_new_product_title_2)
        TextView tvRecommendNewProductTitle2;
        @BindView(R.id.tv_recommend_product_price_2)
        TextView tvRecommendProductPrice2;
        @BindView(R.id.ll_recommend_new_product_2)
        LinearLayout llRecommendNewProduct2;
        @BindView(R.id.img_recommend_new_product_img_3)
        SimpleDraweeView imgRecommendNewProductImg3;
        @BindView(R.id.tv_recommend_new_product_title_3)
        TextView tvRecommendNewProductTitle3;
        @BindView(R.id.tv_recommend_product_price_3)
        TextView tvRecommendProductPrice3;
        @BindView(R.id.ll_recommend_new_product_3)
        LinearLayout llRecommendNewProduct3;

        /**
         * Container of each slot: the view that is shown, hidden and clicked.
         */
        List<View> parent = new ArrayList<>();
        List<SimpleDraweeView> imgs = new ArrayList<>();
        List<TextView> tvs = new ArrayList<>();
        List<TextView> prices = new ArrayList<>();


        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
            parent.add(llRecommendNewProduct1);
            parent.add(llRecommendNewProduct2);
            parent.add(llRecommendNewProduct3);

            imgs.add(imgRecommendNewProductImg1);
            imgs.add(imgRecommendNewProductImg2);
            imgs.add(imgRecommendNewProductImg3);

            tvs.add(tvRecommendNewProductTitle1);
            tvs.add(tvRecommendNewProductTitle2);
            tvs.add(tvRecommendNewProductTitle3);

            prices.add(tvRecommendProductPrice1);
            prices.add(tvRecommendProductPrice2);
            prices.add(tvRecommendProductPrice3);
        }
    }

}
