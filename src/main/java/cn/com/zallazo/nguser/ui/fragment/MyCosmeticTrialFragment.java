/*
 * Shows the user's cosmetic trials in a two-column grid: current trials, then one header row, then
 * past trials. Pull-down refresh fetches a page from CosmeticTrialModel on an IO thread, rebuilds
 * mItemList in place and, after delayMillis, hands it to the adapter; pull-up builds the next page
 * separately and appends it. mItemList, pageIndex and showSectionHeader are shared by both load
 * paths, the span lookup and the click handler, which reads mItemList by adapter position. The
 * host must be a CosmeticTrialActivity, whose force-redirect flag makes onResume trigger a
 * refresh.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.main.trail.CosmeticTrialModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialItem;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialResponse;
import cn.com.zallazo.nguser.ui.activity.CosmeticReportListActivity;
import cn.com.zallazo.nguser.ui.activity.CosmeticTrialActivity;
import cn.com.zallazo.nguser.ui.activity.CosmeticTrialDetailsActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 化妆品试用
 */

public class MyCosmeticTrialFragment extends RecyclerBaseFragment {
    public static final String TAG = MyCosmeticTrialFragment.class.getSimpleName();

    /**
     * Set by a cast in onAttach and cleared in onDetach; onResume dereferences it, so it is only
     * valid while attached.
     */
    private CosmeticTrialActivity mActivity;
    /**
     * The same list object is given to QuickAdapter and read by the span lookup and click handler,
     * so refresh clears and refills it rather than replacing it, keeping their positions aligned.
     */
    List<CosmeticTrialItem> mItemList = new ArrayList<>();
    /**
     * Ensures the past-trials header row is inserted once, before the first past entry; reset on
     * every pull-down refresh and cleared as soon as a header is added by either load path.
     */
    boolean showSectionHeader = true;
    public static MyCosmeticTrialFragment newInstance() {
    	return new MyCosmeticTrialFragment();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (CosmeticTrialActivity) this.getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the activity asked for it, then clears the flag so later resumes do
        // not fetch again.
        if (mActivity.isForceRedirect()) {
            onPullDownToRefresh();
            mActivity.setForceRedirect(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void initViews() {
        // Child views only fire this when registered with addOnClickListener in
        // QuickAdapter.convert; each case reads the entity type that matches the row it was
        // registered on.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    // Top area of a past-trial row, registered in convert case 3; opens the
                    // details screen for that past trial's id.
                    case R.id.ll_item_related_products_top:
                        int cosmeticId = mItemList.get(position).getPastListEntity().getCosmeticId();
                        startActivity(CosmeticTrialDetailsActivity.newInstance(MyCosmeticTrialFragment.this.getActivity(), cosmeticId));
                        break;
                    // Report count area of a past-trial row; passes the id as a string along with
                    // title and share image and content.
                    case R.id.ll_item_related_products_num://报告数
                        CosmeticTrialResponse.PastListEntity pastListEntity = mItemList.get(position).getPastListEntity();
                        startActivity(CosmeticReportListActivity.newInstance(MyCosmeticTrialFragment.this.getActivity(),
                                String.valueOf(pastListEntity.getCosmeticId()), pastListEntity.getTitle(),
                                pastListEntity.getShareImg(), pastListEntity.getShareContent()));
                        break;
                    // Image of a current-trial row, registered in convert case 1; opens details
                    // using the current entity's id.
                    case R.id.iv_item_cosmetic_trial:
                        int cosmeticId1 = mItemList.get(position).getCurrListEntity().getCosmeticId();
                        startActivity(CosmeticTrialDetailsActivity.newInstance(MyCosmeticTrialFragment.this.getActivity(), cosmeticId1));
                        break;
                }
            }


            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        // GridLayoutManager is a LinearLayoutManager subclass, so it satisfies the return type;
        // two columns, with each row's width decided by the span lookup below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        return gridLayoutManager;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {

        final QuickAdapter quickAdapter = new QuickAdapter(mItemList);
        // Each item reports its own span: with two columns, a span of 2 fills a whole row and a
        // span of 1 takes half.
        quickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mItemList.get(position).getSpanSize();
            }
        });
        return quickAdapter;
    }


    @Override
    protected void onPullDownToRefresh() {
        // Reset before the list is cleared, so the rebuilt list gets its past-trials header again.
        showSectionHeader = true;
        // Inflated up front against the recycler's parent without attaching; used only if the
        // response turns out empty.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.empty_view_cosmetic_trial, (ViewGroup) getRecyclerView().getParent(),false);
        // Requests page pageIndex with 10 entries; results are delivered on the main thread.
        addSubscribe(CosmeticTrialModel.getInstance().getCosmeticTrialList(AccountManager.instance().getToken(), 1, pageIndex, 10).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<APIResponse<CosmeticTrialResponse>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Marks the failure; isErr is cleared again only by a later non-empty refresh.
                isErr = true;
                e.printStackTrace();
                showLoadFailedView();
            }

            @Override
            public void onNext(APIResponse<CosmeticTrialResponse> response) {
                CosmeticTrialResponse data = response.data;
                if (data != null) {
                    // Cleared only once data has arrived, so a failed or empty response leaves the
                    // previous rows in the list.
                    mItemList.clear();
                    List<CosmeticTrialResponse.CurrListEntity> currList = data.getCurrList();
                    List<CosmeticTrialResponse.PastListEntity> pastList = data.getPastList();
                    if (currList != null){
                        for (CosmeticTrialResponse.CurrListEntity item : currList) {
                            CosmeticTrialItem cosmeticTrialItem = new CosmeticTrialItem(1, 2, item);
                            mItemList.add(cosmeticTrialItem);
                        }
                    }

                    if (pastList != null) {
                        for (CosmeticTrialResponse.PastListEntity item1 : pastList) {
                            // Adds the header before the first past entry only; if pastList is
                            // null or empty, no header is added.
                            if (showSectionHeader) {
                                CosmeticTrialItem item2 = new CosmeticTrialItem(2, 2);
                                showSectionHeader = false;
                                mItemList.add(item2);
                            }
                            CosmeticTrialItem item3 = new CosmeticTrialItem(3, 1, item1);
                            mItemList.add(item3);
                        }
                    }
                    // Advances whenever data is non-null, even if both lists were empty, so the
                    // next pull-up asks for the following page.
                    pageIndex++;
                    // The Handler is created on the main thread, as observeOn delivers there, so
                    // the runnable runs on the UI thread after delayMillis.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mItemList.isEmpty()) {
                                getQuickAdapter().setNewData(mItemList);
                                getQuickAdapter().loadMoreComplete();
                                getSwipeRefreshLayout().setRefreshing(false);
                                //如果列表数据小于10条，说明没有更多数据了
                                getQuickAdapter().setEnableLoadMore(mItemList.size() >= 10);
                                isErr = false;
                            } else {
                                // Both lists empty or null: show the prepared empty view instead
                                // of the grid.
                                showLoadEmptyView(view);
                            }
                        }
                    }, delayMillis);

                } else {
                    showLoadEmptyView(view);
                }
            }
        }));
    }

    @Override
    protected void onPullUpToRefresh() {
        // Same request with the current pageIndex; unlike refresh, this path advances pageIndex
        // only when the page yields rows.
        addSubscribe(CosmeticTrialModel.getInstance().getCosmeticTrialList(AccountManager.instance().getToken(), 1, pageIndex, 10).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<APIResponse<CosmeticTrialResponse>>() {

            @Override
            public void onCompleted(){

            }

            @Override
            public void onError(Throwable e) {
                // Does not set isErr; only the load-more footer shows the failure.
                e.printStackTrace();
                showLoadMoreError();
            }

            @Override
            public void onNext(APIResponse<CosmeticTrialResponse> response) {
                final CosmeticTrialResponse data = response.data;
                if (data != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh list is built so new rows are appended to the adapter
                            // instead of replacing existing ones.
                            List<CosmeticTrialItem> itemList = new ArrayList<>();
                            List<CosmeticTrialResponse.CurrListEntity> currList = data.getCurrList();
                            List<CosmeticTrialResponse.PastListEntity> pastList = data.getPastList();
                            if (currList != null){
                                for (CosmeticTrialResponse.CurrListEntity item : currList) {
                                    CosmeticTrialItem cosmeticTrialItem = new CosmeticTrialItem(1, 2, item);
                                    itemList.add(cosmeticTrialItem);
                                }
                            }

                            if (pastList != null) {
                                for (CosmeticTrialResponse.PastListEntity item1 : pastList) {
                                    // If the first page had no past entries, the flag is still
                                    // true and the header is inserted before the first past entry
                                    // of this page.
                                    if (showSectionHeader) {
                                        CosmeticTrialItem item2 = new CosmeticTrialItem(2, 2);
                                        showSectionHeader = false;
                                        itemList.add(item2);
                                    }
                                    CosmeticTrialItem item3 = new CosmeticTrialItem(3, 1, item1);
                                    itemList.add(item3);
                                }
                            }

                            if (!itemList.isEmpty()) {
                                // Advances only on a non-empty page; an empty page keeps pageIndex
                                // and reports no more data.
                                pageIndex++;
                                getQuickAdapter().addData(itemList);
                                getQuickAdapter().loadMoreComplete();
                            } else {
                                showNoMoreData();
                            }
                        }
                    }, delayMillis);

                } else {
                    showNoMoreData();
                }
            }
        }));
    }

    /**
     * Maps view type 1 to the current-trial layout, 3 to the past-trial layout and 2 to the header
     * layout; type 2 has no case in convert, so the header shows its layout as inflated.
     */
    class QuickAdapter extends BaseMultiItemQuickAdapter<CosmeticTrialItem,BaseViewHolder> {

        public QuickAdapter(List<CosmeticTrialItem> data) {
            super(data);
            addItemType(1, R.layout.item_cosmetic_trial);
            addItemType(3, R.layout.item_previous_cosmetic_trial);
            addItemType(2, R.layout.item_previous_cosmetic_trial_header);
        }

        @Override
        protected void convert(BaseViewHolder helper, CosmeticTrialItem item) {
            switch (helper.getItemViewType()) {
                case 1://正在进行的试用
                    CosmeticTrialResponse.CurrListEntity currListEntity = item.getCurrListEntity();
                    String leftTime = currListEntity.getLeftTime();
                    // A null or empty left time shows the trial-stopped string; registers the
                    // image as clickable for the item child click handler.
                    helper.setText(R.id.tv_item_cosmetic_time, TextUtils.isEmpty(leftTime) ? getString(R.string.cosmetic_trial_stop) : leftTime)
                            .setTextColor(R.id.tv_item_cosmetic_time, ContextCompat.getColor(getActivity(), R.color.font_ee))
                            .setText(R.id.tv_item_cosmetic_title, currListEntity.getTitle())
                            .setText(R.id.tv_item_cosmetic_num, String.valueOf(currListEntity.getLimits()))
                            .setTextColor(R.id.tv_item_cosmetic_num, ContextCompat.getColor(getActivity(), R.color.font_ee))
                            .setText(R.id.tv_item_cosmetic_person, String.valueOf(currListEntity.getApplyNum()))
                            .setTextColor(R.id.tv_item_cosmetic_person, ContextCompat.getColor(getActivity(), R.color.font_ee))
                            .addOnClickListener(R.id.iv_item_cosmetic_trial);
                    // The layout's image view must be a SimpleDraweeView, or this cast throws.
                    ImageLoader2.load(currListEntity.getHeadImg(), (SimpleDraweeView)helper.getView(R.id.iv_item_cosmetic_trial));
                    break;
                case 3://过往试用
                    CosmeticTrialResponse.PastListEntity pastListEntity = item.getPastListEntity();
                    // The apply count is written into tv_item_related_products_price; both
                    // clickable areas are registered for the child click handler.
                    helper.setText(R.id.tv_item_related_products_title, pastListEntity.getTitle())
                            .setText(R.id.tv_item_related_products_price, String.valueOf(pastListEntity.getApplyNum()))
                            .addOnClickListener(R.id.ll_item_related_products_top)
                            .addOnClickListener(R.id.ll_item_related_products_num);
                    ImageLoader2.load(pastListEntity.getHeadImg(), (SimpleDraweeView)helper.getView(R.id.iv_item_related_products));
                    break;
            }
        }
    }
}
