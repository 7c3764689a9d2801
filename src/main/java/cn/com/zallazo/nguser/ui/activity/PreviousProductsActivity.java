/*
 * Lists earlier "seeded" products in a pull-to-refresh grid, supporting pull-down reload, pull-up
 * paging, toggling the seed mark on an item and opening a product page to buy. Each network call
 * goes through the inherited net helper and returns asynchronously to apiOnSuccess or
 * apiOnFailure, keyed by an APIKey action id. Shared state links request and response: pageIndex
 * and refreshType say whether a list response replaces or appends, isRefreshing blocks overlapping
 * pulls, and seedPosition remembers which grid item a seed toggle targets. The postType and postId
 * extras are passed to the adapter and parsed as numbers when seeding or opening a seeded product.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CodeOnlyModel;
import cn.com.zallazo.nguser.gson.model.RelatedProductListModel;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.RelatedProductsAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以往种草的商品
 */
public class PreviousProductsActivity extends BaseActivity {
    private static final String POST_TYPE = "post_type";
    private static final String POST_ID = "post_id";

    /**
     * Set true when a pull starts a request and cleared when the grid reports the request
     * finished, so a second pull meanwhile just ends its animation.
     */
    boolean isRefreshing;
    /**
     * Written before a seed request is sent and read in the response, so it assumes one toggle is
     * in flight at a time.
     */
    int seedPosition;

    private RelatedProductsAdapter adapter;
    private List<RelatedProductListModel.DataBean> listModels;

    String postType;
    String postId;

    PullToRefreshGridView gridView;

    public static Intent newInstance(Context context, String postType, String postId) {
        Intent intent = new Intent(context, PreviousProductsActivity.class);
        intent.putExtra(POST_TYPE, postType);
        intent.putExtra(POST_ID, postId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_previous_products);

        initData();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen reloads from the first page, replacing the current list.
        pageIndex = 0;
        refreshType = 0;

        getPreviousSeedProducts();
    }

    private void initData() {
        postType = getIntent().getStringExtra(POST_TYPE);
        postId = getIntent().getStringExtra(POST_ID);

        listModels = new ArrayList<>();

        adapter = new RelatedProductsAdapter(this, listModels, postType, postId);
    }

    private void initView() {
        ((ImageView) findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.previous_products_title));

        gridView = (PullToRefreshGridView) findViewById(R.id.gv_previous_products);

        gridView.setMode(PullToRefreshBase.Mode.BOTH);

        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        gridView.setAdapter(adapter);

        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Utils.setupPullDownRefreshLabel(PreviousProductsActivity.this, gridView);

                // A pull-down while a request is pending does not reset pageIndex; the gesture is
                // closed immediately instead.
                if (!isRefreshing) {
                    refreshType = 0;
                    pageIndex = 0;

                    isRefreshing = true;

                    getPreviousSeedProducts();
                } else {
                    gridView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Utils.setupPullUpRefreshLabel(PreviousProductsActivity.this, gridView);

                if (!isRefreshing) {
                    isRefreshing = true;
                    // Pull-up keeps pageIndex, which holds the number of pages already loaded, so
                    // the next page is requested.
                    refreshType = 1;

                    getPreviousSeedProducts();
                } else {
                    gridView.onRefreshComplete();
                }
            }
        });


        adapter.setOnSeedListener(new RelatedProductsAdapter.OnSeedListener() {
            @Override
            public void seed(long pId, boolean isSeed, int position) {
                seedPosition = position;

                // isSeed is the item's current state: a seeded item is unseeded, otherwise it is
                // seeded.
                if (isSeed) {
                    unCollectSeed(pId);
                } else {
                    // postId and postType must be numeric strings here; Long.parseLong and
                    // Integer.parseInt throw NumberFormatException otherwise.
                    collectSeed(pId, Long.parseLong(postId), Integer.parseInt(postType));
                }
            }
        });

        adapter.setOnBuyListener(new RelatedProductsAdapter.OnBuyListener() {
            @Override
            public void buy(long productId, int productType) {
                // The analytics event is sent before the token check, so it is recorded even when
                // the detail page is not opened.
                umengStatisticBuy(productId);

                if (!isTokenEmpty(PreviousProductsActivity.this)) {
                    // productType 1 opens the main-store product page; any other value opens the
                    // seeded-product page, which also needs the numeric post id and type.
                    if (productType == 1) {
                        //主站商品
                        Intent mProductDetailsIntent = ProductDetailsActivity.newInstance(PreviousProductsActivity.this, String.valueOf(productId));
                        startActivity(mProductDetailsIntent);
                    } else {
                        //切片商品
                        Intent sProductDetailsIntent = SeedProductDetailsActivity.newInstance(PreviousProductsActivity.this, productId, Long.parseLong(postId), Integer.parseInt(postType));
                        startActivity(sProductDetailsIntent);
                    }
                }
            }
        });
    }

    /**
     * 获取以往种草的商品
     */
    final void getPreviousSeedProducts() {
        // Offline, no request is made, so the pull state is cleared here instead of in the
        // response callbacks.
        if (!Utils.isNetworkOn()) {
            showShortToast(getString(R.string.network_down));

            gridView.onRefreshComplete();
            isRefreshing = false;
        } else {
            // The lock is released by releaseScreen in apiOnSuccess or apiOnFailure.
            lockScreen(true);

            // Page size is fixed at 20; the request carries only the token and paging, not the
            // post id or type.
            net.getCheckinPreviousSeedProducts(APIKey.KEY_GET_PREVIOUS_PRODUCT_LIST, AccountManager.instance().getToken(), pageIndex, 20);
        }
    }

    /**
     * 种草
     *
     * @param productId 商品的ID
     * @param postId    文章（帖子）的ID
     * @param postType  文章（帖子）的类型
     */
    final void collectSeed(long productId, long postId, int postType) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);

        } else {
            //友盟统计
            Map<String, String> value = new HashMap<>();
            value.put("seedProductId", String.valueOf(productId));
            // The analytics event is recorded before the token check, so it fires even when no
            // seed request follows.
            Utils.umengStatistic(this, "zallazo_column_post_seedproduct_view", value);

            if (!isTokenEmpty(this)) {
                lockScreen(true);
                net.collectedSeed(APIKey.KEY_COLLECTED_SEED, AccountManager.instance().getToken(), String.valueOf(productId), postId, postType);
            }
        }
    }

    /**
     * 取种
     *
     * @param productId 商品的ID
     */
    final void unCollectSeed(long productId) {
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);

        } else {
            if (!isTokenEmpty(this)) {
                lockScreen(true);
                net.deleteCollectedSeed(APIKey.KEY_DELETE_COLLECTED_SEEDS, AccountManager.instance().getToken(), String.valueOf(productId));
            }
        }
    }

    /**
     * 友盟统计
     */
    final void umengStatisticBuy(long productId) {
        Map<String, String> value = new HashMap<>();
        value.put("seedProductId", String.valueOf(productId));
        Utils.umengStatistic(PreviousProductsActivity.this, "zallazo_history_product_gobuy", value);
    }

    @Override
    protected void apiOnFailure(int actionId, String message) {
        super.apiOnFailure(actionId, message);

        // Failure of any action releases the screen and ends the pull state, including seed
        // toggles that never set isRefreshing.
        releaseScreen();

        gridView.onRefreshComplete();
        isRefreshing = false;
    }

    @Override
    protected void apiOnSuccess(int actionId, String json) {
        super.apiOnSuccess(actionId, json);

        releaseScreen();

        switch (actionId) {
            case APIKey.KEY_GET_PREVIOUS_PRODUCT_LIST:
                //以往种草的商品
                gridView.onRefreshComplete();
                isRefreshing = false;

                RelatedProductListModel relatedProductsModel = gson.fromJson(json, RelatedProductListModel.class);

                // A reload replaces the list only when the code is 0 and the data is non-empty;
                // otherwise the grid keeps what it showed and pageIndex stays put.
                if (refreshType == 0) {
                    if (relatedProductsModel.getCode() == 0 && relatedProductsModel.getData() != null && !relatedProductsModel.getData().isEmpty()) {
                        // listModels now refers to the response's list, so later pages are
                        // appended to that same list.
                        listModels = relatedProductsModel.getData();
                        pageIndex++;

                        adapter.setList(listModels);

                        gridView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (relatedProductsModel.getCode() == 0) {
                        if (relatedProductsModel.getData() != null && !relatedProductsModel.getData().isEmpty()) {
                            // For example, after two loaded pages pageIndex is 2; a non-empty
                            // third page appends its rows and makes it 3.
                            listModels.addAll(relatedProductsModel.getData());
                            adapter.setList(listModels);

                            pageIndex++;
                        } else {
                            // An empty page with code 0 only shows the no-more-data toast and
                            // leaves pageIndex unchanged.
                            showShortToast(R.string.no_more_data);
                        }
                    }
                }
                break;

            case APIKey.KEY_COLLECTED_SEED:
                //种草
                CodeOnlyModel collectedModel = gson.fromJson(json, CodeOnlyModel.class);
                if (collectedModel.getCode() == 0) {
                    // Marks the item at seedPosition with 1 and 1 on success; removal below passes
                    // 0 and -1.
                    adapter.setDetailsIsSeed(seedPosition, 1, 1);
                }

                // The score toast is attempted whatever the response code; showToast only displays
                // positive scores.
                showToast(collectedModel.getData().getAddScore());
                break;

            case APIKey.KEY_DELETE_COLLECTED_SEEDS:
                //取种
                CodeOnlyModel deleteCollectedModel = gson.fromJson(json, CodeOnlyModel.class);
                if (deleteCollectedModel.getCode() == 0) {
                    adapter.setDetailsIsSeed(seedPosition, 0, -1);
                }
                break;
        }
    }

    /**
     * Score toast.
     */
    private void showToast(int score) {
        // A score of zero or less shows nothing.
        if (score > 0) {
            showImageToast(String.format(getResources().getString(R.string.score_reminder), String.valueOf(score)));
        }
    }
}
