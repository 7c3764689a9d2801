/*
 * Lists the goods of one order that still await evaluation, paging them 20 at a time through the
 * presenter and showing them with GoodsAdapter. onCreate reads the order id from the extras
 * written by newInstance, registers the presenter (its constructor calls setPresenter) and loads
 * page 0. Pull-down reloads from page 0 and pull-up requests the next page. The presenter answers
 * through showEvaluateGoods, showEvaluateGoodsMore, showLoadEmpty, showLoadNoMore or showError.
 * Tapping a row opens PublishedEvaluationActivity for that item, returning from it reloads the
 * list, and back returns the order id with a status chosen by whether any goods remain.
 */
package cn.com.zallazo.nguser.mall.order.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.zallazo.nguser.ui.activity.RecyclerBaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价商品
 */

public class EvaluateGoodsActivity extends RecyclerBaseActivity implements EvaluateGoodsContract.View {
    private EvaluateGoodsContract.Presenter presenter;
    @BindView(R.id.title)
    TextView title;
    /**
     * Order whose goods are listed; it is 0 when the extra is missing, because onCreate reads it
     * with a default of 0.
     */
    private long orderId;
    /**
     * Request code for PublishedEvaluationActivity, matched in onActivityResult.
     */
    private static final int PUBLISHED_EVALUATION_ACTIVITY = 0;
    @BindView(R.id.ll_goods_evalution_list)
    LinearLayout llGoodsEvalutionList;
    private static final String ORDER_ID = "orderId";
    /**
     * Set once the presenter has delivered either a list or an empty result; from then on
     * showError only reports the error and keeps the current content instead of switching to the
     * load-failed view.
     */
    private boolean isHasData;

    /**
     * Rows behind the adapter; showEvaluateGoods replaces this reference with the list it
     * receives, and both item clicks and onBackPressed read from it.
     */
    List<GoodResponse> goods = new ArrayList<>();

    /**
     * Builds the intent that carries the order id under ORDER_ID, the same key onCreate reads
     * back.
     */
    public static Intent newInstance(Context context, long orderId) {
        Intent intent = new Intent(context, EvaluateGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(ORDER_ID, orderId);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before title is used further down.
        ButterKnife.bind(this);
        getSwipeRefreshLayout().setEnabled(false);
        goods = new ArrayList<>();
        // The constructor calls setPresenter, so presenter is set before getEvaluateGoods runs;
        // the instance is not otherwise kept here.
        new EvaluateGoodsPresenter(this);
        // Must be read before the first request, which sends this id.
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        getEvaluateGoods();
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes goods directly, so it must line up with the list last handed to
                // the adapter.
                startActivityForResult(PublishedEvaluationActivity.newInstance
                        (EvaluateGoodsActivity.this, goods.get(position)), PUBLISHED_EVALUATION_ACTIVITY);
            }
        });
        title.setText(getResources().getString(R.string.order_evalution_title));

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate_goods;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new GoodsAdapter(goods);
    }

    @Override
    protected void onPullDownToRefresh() {
        getEvaluateGoods();
    }

    @Override
    protected void onPullUpToRefresh() {
        getMoreEvaluateGoods();
    }

    /**
     * 获取待评价商品
     */
    private void getEvaluateGoods() {
        // Reset to 0 so a refresh always starts from the first page; showEvaluateGoods then
        // advances it to 1.
        pageIndex = 0;
        // Asks for 20 items, the same size used by the load-more request and by the full-page
        // check in showEvaluateGoods.
        presenter.getEvaluateGoods(AccountManager.instance().getToken(), orderId, pageIndex, 20);
    }

    /**
     * 加载更多待评价商品
     */
    private void getMoreEvaluateGoods() {
        // Sends pageIndex unchanged, because it only advances when a non-empty page arrives; after
        // the first load this asks for page 1, and a pull-up after an empty or failed page asks
        // for the same index again.
        presenter.getMoreEvaluateGoods(AccountManager.instance().getToken(), orderId, pageIndex, 20);
    }

    @Override
    public void setPresenter(EvaluateGoodsContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showError(Throwable throwable) {
        // Undoes the lockScreen taken in onActivityResult, so a failed reload does not leave the
        // screen locked.
        releaseScreen();
        CoreErrorUtil.handleError(this, throwable, null);
        if (!isHasData) {
            showLoadFailedView();
        }
    }

    @Override
    public void showLoadEmpty() {
        // Counts as having data, so a later error does not replace the empty view with the
        // load-failed view.
        isHasData = true;
        releaseScreen();
        goods.clear();
        getQuickAdapter().notifyDataSetChanged();
        showLoadEmptyView(getLayoutInflater().inflate(R.layout.evalution_goods_empty,
                (ViewGroup) getRecyclerView().getParent(), false));
    }

    @Override
    public void showEvaluateGoods(List<GoodResponse> goods) {
        releaseScreen();
        isHasData = true;
        this.goods = goods;
        // Page 0 has just loaded, so the next load-more asks for page 1.
        pageIndex++;
        getQuickAdapter().setNewData(goods);
        getQuickAdapter().loadMoreComplete();
        // A full page of 20 may have more behind it; a short page, e.g. 13 items, turns load-more
        // off.
        getQuickAdapter().setEnableLoadMore(goods.size() >= 20);
        isErr = false;
    }

    @Override
    public void showEvaluateGoodsMore(List<GoodResponse> goods) {
        // Advances only on a non-empty page; e.g. after pages 0 and 1 have loaded, the next
        // request is for page 2.
        pageIndex++;
        getQuickAdapter().addData(goods);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    /**
     * Binds each GoodResponse to a row with its cover image, title and SKU name, plus a divider
     * that is hidden on the last row.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodResponse, BaseViewHolder> {

        GoodsAdapter(List<GoodResponse> data) {
            super(R.layout.list_item_order_evaluate_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodResponse item) {
            ImageLoader2.load(item.getImgUrl(), (SimpleDraweeView) helper.getView(R.id.iv_order_evaluate_goods_cover));
            helper.setText(R.id.tv_order_evaluate_goods_title, item.getReamTitle());
            helper.setText(R.id.tv_order_evaluate_goods_sku_name, item.getSkuName());
            // setNewData swaps the adapter's list, so compare against the current one
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.tv_order_evaluate_goods_divider_line, false);
            } else {
                helper.setVisible(R.id.tv_order_evaluate_goods_divider_line, true);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PUBLISHED_EVALUATION_ACTIVITY:
                // Any return from the evaluation screen reloads the list from page 0, whatever its
                // result code; showEvaluateGoods, showLoadEmpty or showError releases the lock.
                lockScreen(true);
                getEvaluateGoods();
                break;
        }
    }

    @OnClick(R.id.left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        releaseScreen();
        Intent intent = getIntent();
        intent.putExtra("order_id", orderId);
        // The status is 6 when goods is empty and 5 otherwise, and it goes back with the order id
        // in the intent that started this screen.
        intent.putExtra("order_status", goods.size() == 0 ? 6 : 5);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Clears pending requests and drops the presenter's reference to this activity, so no
            // request calls back into a destroyed screen.
            presenter.unsubscribe();
        }
    }
}
