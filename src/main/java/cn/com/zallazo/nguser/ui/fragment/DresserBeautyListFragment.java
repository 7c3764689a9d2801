/*
 * Lists the works of one dresser, whose id travels in the fragment arguments, as the view half of
 * a DresserBeautyListContract presenter. The base fragment's refresh and load-more hooks ask the
 * presenter for pages of 20, passed as strings. The presenter answers through showList,
 * showMoreList, showListEmpty, showNoMore or one of the error methods. The fragment also acts as a
 * ScrollableHelper container by handing out its RecyclerView. Each row shows counts, a
 * description, cover and ornament images, and a price. When the item has a discount, the price
 * switches to a struck-through original next to the discounted price.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.model.bean.BeautyResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.contract.DresserBeautyListContract;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DresserBeautyListFragment extends RecyclerBaseFragment implements ScrollableHelper.ScrollableContainer, DresserBeautyListContract.View {

    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    private static final String EXTRA_DRESSER_ID = "dresserId";

    private static final String TAG = DresserBeautyListFragment.class.getSimpleName();

    private String dresserId;

    private Activity mActivity;

    /**
     * Null until setPresenter runs. Every call to it is guarded, so a load request made earlier is
     * dropped without effect.
     */
    private DresserBeautyListContract.Presenter mPresenter;

    public static DresserBeautyListFragment newInstance(String dresserId) {
        DresserBeautyListFragment fragment = new DresserBeautyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DRESSER_ID, dresserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only for fragments built through newInstance; one created any
        // other way fails here.
        dresserId = getArguments().getString(EXTRA_DRESSER_ID);
        this.getSwipeRefreshLayout().setEnabled(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a fragment destroyed before any presenter was set.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onPullDownToRefresh() {
        // Page numbering restarts at 0, and showList advances pageIndex so the next load-more asks
        // for page "1".
        this.pageIndex = 0;
        if (mPresenter != null) {
            mPresenter.loadList(dresserId, String.valueOf(pageIndex), "20");
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        if (mPresenter != null) {
            mPresenter.loadMore(dresserId, String.valueOf(pageIndex), "20");
        }
    }

    @Override
    public void showList(List<BeautyResponse> data) {

        // A presenter answer that arrives once the fragment is no longer added is ignored, so the
        // adapter and refresh layout are not touched.
        if (mActivity != null && isAdded()) {
            pageIndex++;
            getQuickAdapter().setNewData(data);
            getQuickAdapter().loadMoreComplete();
            // A page of 20 or more rows enables load-more; fewer means this was the last page.
            getQuickAdapter().setEnableLoadMore(data.size() >= 20);
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    public void showListEmpty() {
        // Clears the rows, then inflates empty_view_beauty against the RecyclerView's parent
        // without attaching it.
        getQuickAdapter().setNewData(new ArrayList<>());
        this.showLoadEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_view_beauty, (ViewGroup) getRecyclerView().getParent(), false));
    }

    @Override
    public void showListError(ApiException error) {
        new StringBuilder("showMoreListError ").append(error.toString());
        // A failure of the whole list shows the failed view, whereas showMoreListError only marks
        // the load-more footer.
        this.showLoadFailedView();
    }

    @Override
    public void showMoreList(List<BeautyResponse> data) {

        // Appends the page and advances pageIndex, so the next pull-up asks for the following
        // page.
        pageIndex++;
        getQuickAdapter().addData(data);
        getQuickAdapter().loadMoreComplete();

    }

    @Override
    public void showNoMore() {
        this.showNoMoreData();
    }

    @Override
    public void showMoreListError(ApiException error) {
        new StringBuilder("showMoreListError ").append(error.toString());
        this.showLoadMoreError();
    }

    @Override
    public void setPresenter(DresserBeautyListContract.Presenter presenter) {
        if (presenter == null) {
            // A null presenter is rejected immediately.
            throw new NullPointerException();
        }
        this.mPresenter = presenter;
    }

    @Override
    public void showError(Throwable error) {
        // Passes every generic error, together with the current activity, to CoreErrorUtil.
        CoreErrorUtil.handleError(getActivity(), error, null);
    }

    @Override
    public View getScrollableView() {
        // Hands ScrollableHelper the RecyclerView as the view it works with.
        return getRecyclerView();
    }

    public class QuickAdapter extends BaseQuickAdapter<BeautyResponse, BaseViewHolder> {

        public QuickAdapter(List<BeautyResponse> dataList) {
            super(R.layout.list_item_special, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeautyResponse item) {

            // The listener is set on every bind, so a recycled row opens the work it shows now
            // rather than one it showed before.
            helper.getView(R.id.ll_special_root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long workId = item.getWorkId();
                    Intent intent = WorkDetailsActivity.newInstance(getActivity(), workId);
                    startActivity(intent);
                }
            });

            ImageView coverView = helper.getView(R.id.iv_special_cover);
            ImageView discountMarkView = helper.getView(R.id.iv_special_discount_mark);
            ImageView decorationView = helper.getView(R.id.iv_special_decoration);

            TextView likeNumView = helper.getView(R.id.tv_special_like_count);
            TextView resNumView = helper.getView(R.id.tv_special_reservation_count);

            TextView descView = helper.getView(R.id.tv_special_desc);
            TextView discountView = helper.getView(R.id.tv_special_discount);
            TextView costView = helper.getView(R.id.tv_special_cost);

            BeautyListByTypeModel.Beauty.Discount discount = item.getDiscount();

            String likeText = String.format(getString(R.string.special_like_count), item.getLikeNum());
            String resText = String.format(getString(R.string.special_res_count), item.getResNum());

            likeNumView.setText(likeText);
            resNumView.setText(resText);
            descView.setText(item.getContent());

            // The cover goes through Utils.assemblePicUrl, while the ornament URL is passed to the
            // loader as it is.
            String cover = Utils.assemblePicUrl(item.getCover());
            ImageLoader.getInstance().displayImage(cover, coverView);

            ImageLoader.getInstance().displayImage(item.getOrnament(), decorationView);

            // These defaults describe a row without a discount: only discountView shows, holding
            // the regular price, and the original-price view and the mark stay hidden. Setting
            // them on every bind keeps a recycled row from keeping a previous item's discount
            // state.
            costView.setVisibility(View.INVISIBLE);
            // intValue drops any fraction, so a cost of 99.9 is shown as 99.
            discountView.setText(String.format(getString(R.string.order_price_digit), item.getCost().intValue()));
            discountMarkView.setVisibility(View.INVISIBLE);

            // Only a flag of exactly 1 counts as discounted, and discount is read only inside this
            // branch.
            if (item.getHasDiscount() == 1) {
                String costPrice = String.format(getString(R.string.order_price_digit), item.getCost().intValue());
                String discountPrice = String.format(getString(R.string.order_price_digit), discount.getCost().intValue());

                costView.setVisibility(View.VISIBLE);
                costView.setText(costPrice);
                // ORs in the strike-through flag, so the view's other paint flags are kept.
                costView.setPaintFlags(costView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                discountView.setText(discountPrice);

                discountView.setVisibility(View.VISIBLE);
                discountMarkView.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(discount.getIcon(), discountMarkView);
            }
        }
    }
}
