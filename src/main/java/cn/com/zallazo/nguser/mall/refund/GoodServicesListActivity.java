/*
 * Lists the user's goods service orders in a pull-to-refresh recycler and opens a refund screen
 * for the tapped row. onCreate builds a GoodServicesListPersenter, which registers itself back
 * through setPresenter, and then starts the first fetch. The presenter answers through the show
 * methods, which update the adapter, the inherited pageIndex and the isHasData flag. Pull-down
 * restarts from page 0, pull-up asks for the current pageIndex, and each successful page advances
 * it by one.
 */
package cn.com.zallazo.nguser.mall.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.response.GoodServicesResponse;
import cn.com.zallazo.nguser.ui.activity.RecyclerBaseActivity;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: GoodServicesListActivity
 * <p>Description: 商品服务单列表
 */

public class GoodServicesListActivity extends RecyclerBaseActivity implements GoodServiceListContract.View {

    private GoodServiceListContract.Presenter presenter;
    /**
     * Set once any first-page answer arrives, including an empty one. While it is false, a failed
     * request shows the load-failed view instead of a blank list.
     */
    private boolean isHasData;
    List<GoodServicesResponse> goodServicesList;

    @BindView(R.id.title)
    TextView title;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoodServicesListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The constructor calls setPresenter on this view, so presenter is assigned here and is
        // non-null before onPullDownToRefresh runs below.
        new GoodServicesListPersenter(this);
        goodServicesList = new ArrayList<>();
        title.setText(getResources().getString(R.string.goods_services_title));
        onPullDownToRefresh();
        getRecyclerView().addItemDecoration(new ListViewDecoration());
        // Only taps on the details button are handled. QuickAdapter registers that child id with
        // addOnClickListener, and the click position indexes goodServicesList to find the order
        // SKU id passed to RefundActivity.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_order_view_type:
                        RefundActivity.start(GoodServicesListActivity.this, goodServicesList.get(position).getOrderSkuId());
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_good_services_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(new ArrayList<GoodServicesResponse>());
    }

    @Override
    protected void onPullDownToRefresh() {
        // Resets paging so a refresh always reloads from page 0 with page size 20;
        // showGoodServicesList then moves pageIndex to 1.
        pageIndex = 0;
        presenter.getGoodServicesList(AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    protected void onPullUpToRefresh() {
        // Requests the page that pageIndex currently points at. After two successful pages
        // pageIndex is 2, so page 2 is asked for next.
        presenter.getGoodServicesListMore(AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    public void setPresenter(GoodServiceListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Stops the refresh spinner and hands the error to CoreErrorUtil. The full-screen failed
        // view appears only when nothing has loaded yet.
        releaseScreen();
        getSwipeRefreshLayout().setRefreshing(false);
        CoreErrorUtil.handleError(this, e, null);
        if (!isHasData) {
            showLoadFailedView();
        }
    }

    @Override
    public void showLoadEmpty() {
        // Counts as having data, so later errors do not replace the empty view with the failed
        // view. The backing list is emptied before the empty view is shown.
        isHasData = true;
        releaseScreen();
        this.goodServicesList.clear();
        getQuickAdapter().notifyDataSetChanged();
        showLoadEmptyView(getLayoutInflater().inflate(R.layout.order_empty_view, (ViewGroup) getRecyclerView().getParent(), false));
    }

    @Override
    public void showGoodServicesList(List<GoodServicesResponse> list) {
        releaseScreen();
        isHasData = true;
        this.goodServicesList = list;
        pageIndex++;
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Load-more stays enabled only when the page was full. A page of 20 rows enables it; a
        // page of 12 rows marks it as the last page.
        getQuickAdapter().setEnableLoadMore(list.size() >= 20);
        isErr = false;
    }

    @Override
    public void showGoodServicesListMore(List<GoodServicesResponse> list) {
        // Reached only with a non-empty page, because the presenter sends empty pages to
        // showLoadNoMore, so pageIndex never advances past the end.
        pageIndex++;
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @OnClick(R.id.left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                onBackPressed();
                break;
        }
    }

    /**
     * Row renderer for GoodServicesResponse items. Every row gets a details button whose click is
     * reported to the activity's item-child listener.
     */
    public class QuickAdapter extends BaseQuickAdapter<GoodServicesResponse, BaseViewHolder> {

        public QuickAdapter(List<GoodServicesResponse> data) {
            super(R.layout.list_item_service_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodServicesResponse item) {
            // Status 0 shows the success text and status 1 the failure text; any other value sets
            // no status text.
            if (item.getStatus() == 0) {
                helper.setText(R.id.tv_order_status, getResources().getString(R.string.goods_service_success));
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.tv_order_status, getResources().getString(R.string.goods_service_failure));
            }
            helper.setVisible(R.id.ll_order_good, true);
            // Only the first picture and the first title are shown. An empty list skips that view,
            // and the SKU type line is filled only when a title exists.
            if (!item.getPictures().isEmpty()) {
                ImageLoader2.load(item.getPictures().get(0),
                        (SimpleDraweeView) helper.getView(R.id.iv_order_goods_cover));
            }
            if (!item.getTitles().isEmpty()) {
                helper.setText(R.id.tv_order_goods_title, item.getTitles().get(0));
                helper.setText(R.id.tv_order_goods_type, String.format(getResources().getString(
                        R.string.mall_product_params_type_format),
                        item.getSkuName()));
            }
            helper.setText(R.id.tv_order_goods_count, String.format(getResources().getString(R.string.goods_count_content), item.getNum()));
            helper.setText(R.id.tv_order_goods_pay_text, getResources().getString(R.string.transaction_amount));
            helper.setText(R.id.tv_order_goods_amount, PriceSpanUtil.getPriceSpan(String.valueOf(item.getAmount()),2,10));
            helper.setText(R.id.tv_order_view_type, getResources().getString(R.string.view_details));
            helper.setBackgroundRes(R.id.tv_order_view_type, R.drawable.bg_order_button_gray);
            helper.setTextColor(R.id.tv_order_view_type, ContextCompat.getColor(GoodServicesListActivity.this, R.color.font_3a));
            helper.addOnClickListener(R.id.tv_order_view_type);
            helper.setVisible(R.id.tv_order_view_type, true);
            helper.setVisible(R.id.tv_order_check_logistics, false);
        }
    }

    /**
     * Draws a divider_recycler line below rows and reserves its height in the item offsets.
     */
    private class ListViewDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDrawable = App.getInstance().getResources().getDrawable(R.drawable.divider_recycler);

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Stops one short of the child count, so no line is drawn beneath the last visible
            // row; with 5 visible rows, 4 lines are drawn.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDrawable.getIntrinsicHeight();
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The first adapter position also gets blank space above it equal to the divider
            // height. A 2 px divider gives row 0 offsets of 2 at the top and 2 at the bottom, and
            // every other row 0 at the top and 2 at the bottom.
            if (position == 0) {
                outRect.set(0, mDrawable.getIntrinsicHeight(), 0, mDrawable.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending requests and detaches the presenter from this view, so responses that
        // arrive late are not delivered to the destroyed activity.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
