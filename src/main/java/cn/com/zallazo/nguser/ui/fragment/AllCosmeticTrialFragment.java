/*
 * Shows cosmetic trials in a two-column grid: current trials first, then one header row, then past
 * trials. Pull-down and pull-up both request a page of 10 from CosmeticTrialModel on an io thread
 * and handle it on the main thread, then update the adapter after delayMillis. Pull-down rebuilds
 * mItemList and passes it to setNewData, while pull-up builds a new batch and appends it with
 * addData. Child-view taps look up the entry in mItemList by adapter position, so that list must
 * stay in step with the rows shown.
 */
package cn.com.zallazo.nguser.ui.fragment;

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

public class AllCosmeticTrialFragment extends RecyclerBaseFragment {
    public static final String TAG = AllCosmeticTrialFragment.class.getSimpleName();
    /**
     * Rows in display order; the adapter is created with it, and the span lookup and the
     * child-click handler index it by adapter position.
     */
    List<CosmeticTrialItem> mItemList = new ArrayList<>();
    /**
     * Stays true until the header row is added before the first past trial, so the header appears
     * once; only pull-down sets it back to true.
     */
    boolean showSectionHeader  = true;


    public static AllCosmeticTrialFragment newInstance(){
            return new AllCosmeticTrialFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // onItemChildClick fires only for the view ids registered with addOnClickListener in
        // QuickAdapter.convert, and position is the row's adapter position.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()){
                    // Registered only on past-trial rows, so getPastListEntity has an entity here;
                    // opens that trial's details.
                    case R.id.ll_item_related_products_top://跳转试用详情
                        CosmeticTrialResponse.PastListEntity pastListEntity = mItemList.get(position).getPastListEntity();
                        int cosmeticId = pastListEntity.getCosmeticId();
                        startActivity(CosmeticTrialDetailsActivity.newInstance(getActivity(), cosmeticId));
                        break;

                    // Also a past-trial row; opens the earlier report list with the id as a string
                    // plus the title and share data.
                    case R.id.ll_item_related_products_num://跳转前期报告
                        CosmeticTrialResponse.PastListEntity pastListEntity1 = mItemList.get(position).getPastListEntity();
                        startActivity(CosmeticReportListActivity.newInstance(getActivity(),
                                String.valueOf(pastListEntity1.getCosmeticId()),
                                pastListEntity1.getTitle(),
                                pastListEntity1.getShareImg(),
                                pastListEntity1.getShareContent()
                        ));
                        break;

                    // Registered only on current-trial rows, so the current entity is set here.
                    case R.id.iv_item_cosmetic_trial://跳转试用详情
                        CosmeticTrialResponse.CurrListEntity currListEntity = mItemList.get(position).getCurrListEntity();
                        int cosmeticId1 = currListEntity.getCosmeticId();
                        startActivity(CosmeticTrialDetailsActivity.newInstance(getActivity(), cosmeticId1));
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
        // Two spans per row; GridLayoutManager extends LinearLayoutManager, which the base class
        // return type requires.
        return new GridLayoutManager(getActivity(),2);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        QuickAdapter quickAdapter = new QuickAdapter(mItemList);
        // Each row takes the span its item reports out of the grid's 2, so its width comes from
        // how the refresh handlers built that item.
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
        // Reset so the rebuilt list gets its header again.
        showSectionHeader = true;
        // Inflated against the list's parent for layout params but not attached; used only if the
        // response yields no rows.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.empty_view_cosmetic_trial, (ViewGroup) getRecyclerView().getParent(), false);
        // Requests page pageIndex with page size 10, the same size later tested to enable loading
        // more.
        addSubscribe(CosmeticTrialModel.getInstance()
                .getCosmeticTrialList(AccountManager.instance().getToken(), 0, pageIndex,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<CosmeticTrialResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // isErr stays set until a later refresh shows rows.
                        isErr = true;
                        throwable.printStackTrace();
                        showLoadFailedView();
                    }

                    @Override
                    public void onNext(APIResponse<CosmeticTrialResponse> cosmeticTrialResponseAPIResponse) {
                        // Rows are rebuilt only when data is non-null; otherwise the empty view
                        // shows at once, without the delay.
                        final CosmeticTrialResponse data = cosmeticTrialResponseAPIResponse.data;
                        if (data!=null){
                            // Cleared here so a refresh replaces the rows instead of appending to
                            // them.
                            mItemList.clear();
                            List<CosmeticTrialResponse.CurrListEntity> currList = data.getCurrList();
                            List<CosmeticTrialResponse.PastListEntity> pastList = data.getPastList();


                            if (currList!=null){
                                for (CosmeticTrialResponse.CurrListEntity currListEntity : currList) {
                                    // Current trials come first, in server order.
                                    CosmeticTrialItem cosmeticTrialItem = new CosmeticTrialItem(1, 2, currListEntity);
                                    mItemList.add(cosmeticTrialItem);
                                }
                            }

                            if (pastList!=null){
                                for (CosmeticTrialResponse.PastListEntity pastListEntity : pastList) {
                                    // The header is added only when there is at least one past
                                    // trial; e.g. 2 current and 3 past trials give 6 rows: 2
                                    // current, the header, 3 past.
                                    if (showSectionHeader){
                                        CosmeticTrialItem headItem = new CosmeticTrialItem(2, 2);
                                        showSectionHeader = false;
                                        mItemList.add(headItem);
                                    }
                                    CosmeticTrialItem cosmeticTrialItem = new CosmeticTrialItem(3, 1, pastListEntity);
                                    mItemList.add(cosmeticTrialItem);
                                }
                            }
                            // Advanced on any non-null response so the next pull-up asks for the
                            // following page.
                            pageIndex++;
                            // The Handler is created on the main thread, where onNext runs, so the
                            // update below also runs there after delayMillis.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mItemList.isEmpty()) {
                                        getQuickAdapter().setNewData(mItemList);
                                        // Ends any pending load-more and the pull-down spinner
                                        // once the rows are set.
                                        getQuickAdapter().loadMoreComplete();
                                        getSwipeRefreshLayout().setRefreshing(false);
                                        // Load-more is enabled only with 10 or more rows, counting
                                        // the header and current trials; e.g. 1 current trial, the
                                        // header and 8 past trials make 10.
                                        getQuickAdapter().setEnableLoadMore(mItemList.size()>=10);
                                        isErr = false;
                                    } else {
                                        // Both lists null or empty leave no rows, so the empty
                                        // view is shown.
                                        showLoadEmptyView(view);
                                    }
                                }
                            }, delayMillis);
                        }else{
                            showLoadEmptyView(view);
                        }
                    }
                }));
    }

    @Override
    protected void onPullUpToRefresh() {
        // Uses the pageIndex left by the last successful load; it is advanced below only when the
        // page yields rows.
        addSubscribe(CosmeticTrialModel.getInstance()
                .getCosmeticTrialList(AccountManager.instance().getToken(), 0, pageIndex,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<CosmeticTrialResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Existing rows are kept and only showLoadMoreError is called.
                        showLoadMoreError();
                    }

                    @Override
                    public void onNext(APIResponse<CosmeticTrialResponse> cosmeticTrialResponseAPIResponse) {
                        final CosmeticTrialResponse data = cosmeticTrialResponseAPIResponse.data;
                        // A null data object is treated like an empty page.
                        if (data!=null){

                            // Unlike pull-down, the batch is built inside the delayed runnable, in
                            // a separate list from mItemList.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    List<CosmeticTrialItem> itemList = new ArrayList<>();
                                    List<CosmeticTrialResponse.CurrListEntity> currList = data.getCurrList();
                                    List<CosmeticTrialResponse.PastListEntity> pastList = data.getPastList();

                                    if (currList!=null){
                                        for (CosmeticTrialResponse.CurrListEntity currListEntity : currList) {
                                            CosmeticTrialItem cosmeticTrialItem = new CosmeticTrialItem(1, 2, currListEntity);
                                            itemList.add(cosmeticTrialItem);
                                        }
                                    }

                                    if (pastList!=null){
                                        for (CosmeticTrialResponse.PastListEntity pastListEntity : pastList) {
                                            // Shares the flag with pull-down, so if earlier pages
                                            // had no past trials the header comes before the first
                                            // past trial of this page, and never twice.
                                            if (showSectionHeader){
                                                CosmeticTrialItem headItem = new CosmeticTrialItem(2, 2);
                                                showSectionHeader = false;
                                                itemList.add(headItem);
                                            }
                                            CosmeticTrialItem cosmeticTrialItem = new CosmeticTrialItem(3, 1, pastListEntity);
                                            itemList.add(cosmeticTrialItem);
                                        }
                                    }

                                    // An empty batch calls showNoMoreData and leaves pageIndex
                                    // unchanged.
                                    if (!itemList.isEmpty()) {
                                        pageIndex++;
                                        // Appended after the existing rows, so new rows take the
                                        // positions that follow.
                                        getQuickAdapter().addData(itemList);
                                        getQuickAdapter().loadMoreComplete();
                                    } else {
                                        showNoMoreData();
                                    }

                                }
                            }, delayMillis);
                        }else{
                            showNoMoreData();
                        }
                    }
                }));
    }

    /**
     * Maps view types to layouts: 1 is a current-trial card, 3 a past-trial card, 2 the
     * past-trials header.
     */
    public class QuickAdapter extends BaseMultiItemQuickAdapter<CosmeticTrialItem, BaseViewHolder> {

        public QuickAdapter(List data) {
            super(data);
            addItemType(1, R.layout.item_cosmetic_trial);
            addItemType(3, R.layout.item_previous_cosmetic_trial);
            addItemType(2, R.layout.item_previous_cosmetic_trial_header);
        }

        @Override
        protected void convert(BaseViewHolder helper, CosmeticTrialItem item) {
            switch (helper.getItemViewType()){
                case 1:
                    // Type-1 items carry a current entity, used for the time, title, limit and
                    // applicant count.
                    CosmeticTrialResponse.CurrListEntity currListEntity = item.getCurrListEntity();
                    String leftTime = currListEntity.getLeftTime();
                    // An empty or null left time shows the stopped-trial string instead; the image
                    // is registered for child clicks, which initViews turns into opening the
                    // details.
                    helper.setText(R.id.tv_item_cosmetic_time,
                            TextUtils.isEmpty(leftTime) ? getString(R.string.cosmetic_trial_stop) : leftTime)
                            .setTextColor(R.id.tv_item_cosmetic_time, ContextCompat.getColor(getActivity(),R.color.font_ee))
                            .setText(R.id.tv_item_cosmetic_title,
                                    currListEntity.getTitle())
                            .setText(R.id.tv_item_cosmetic_num,
                                    String.valueOf(currListEntity.getLimits()))
                            .setTextColor(R.id.tv_item_cosmetic_num, ContextCompat.getColor(getActivity(),R.color.font_ee))
                            .setText(R.id.tv_item_cosmetic_person,
                                    String.valueOf(currListEntity.getApplyNum()))
                            .setTextColor(R.id.tv_item_cosmetic_person, ContextCompat.getColor(getActivity(),R.color.font_ee))
                            .addOnClickListener(R.id.iv_item_cosmetic_trial);

                    ImageLoader2.load(currListEntity.getHeadImg(),(SimpleDraweeView)helper.getView(R.id.iv_item_cosmetic_trial));
                    break;
                case 3:
                    // Type-3 items carry a past entity; the price view shows its applicant count.
                    CosmeticTrialResponse.PastListEntity pastListEntity = item.getPastListEntity();
                    // Registers the top area and the count area for child clicks, handled in
                    // initViews.
                    helper.setText(R.id.tv_item_related_products_title,
                            pastListEntity.getTitle())
                            .setText(R.id.tv_item_related_products_price,
                                    String.valueOf(pastListEntity.getApplyNum()))
                            .addOnClickListener(R.id.ll_item_related_products_top)
                            .addOnClickListener(R.id.ll_item_related_products_num);
                    ImageLoader2.load(pastListEntity.getHeadImg(),(SimpleDraweeView)helper.getView(R.id.iv_item_related_products));
                    break;
                // Header rows of type 2 land here, and nothing is bound to them.
                default:

                    break;
            }
        }
    }
}
