/*
 * Shows a paged list of salon events for one city, fetched from OtherModel.getSalonList in pages
 * of 20. A pull-down resets pageIndex to 0 and replaces the whole list. A pull-up requests the
 * current pageIndex and appends the rows it gets. Each request runs on the IO scheduler and
 * delivers on the main thread, and its subscription is passed to addSubscribe. The adapter is
 * built on mList, so the refresh code and the adapter work on one list. Tapping an item's
 * container opens the detail screen with that item's id and type.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.SalonListResponse;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SalonListFragment extends RecyclerBaseFragment {

    public final static String TAG = SalonListFragment.class.getSimpleName();
    private Activity             activity;
    /**
     * Backing list handed to QuickAdapter; refresh clears and refills this same instance rather
     * than replacing it.
     */
    List<SalonListResponse>      mList = new ArrayList<>();
    /**
     * Static, so newInstance or updateData on any instance changes the city every instance sends
     * with its next request.
     */
    private static String cityName;

    public static SalonListFragment newInstance(String city) {
        SalonListFragment listFragment = new SalonListFragment();
        cityName = city;
        return listFragment;
    }

    private void initView() {
        // This listener only fires for child views registered through addOnClickListener in
        // convert, which here is the item container.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view,
                    int position) {
                Intent intent = new Intent(getActivity(), SalonBeautyDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The cast matches the adapter's item type; a null item is skipped, so nothing
                // starts without an id.
                SalonListResponse item = (SalonListResponse) adapter.getItem(position);
                if (null != item) {
                    bundle.putLong("unionProductId", item.getUnionProductId());
                    bundle.putInt("product_type", item.getProductType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the statistics calls in the refresh handlers have a context.
        this.activity = activity;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override protected int getLayout() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    @Override protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter();
    }

    @Override protected void onPullDownToRefresh() {
        Utils.umengStatistic(activity, "zallazo_first_drop_down_refresh");
        // A refresh always asks for page 0 and then advances pageIndex only on a non-empty result,
        // so the next pull-up asks for page 1.
        pageIndex = 0;
        addSubscribe(OtherModel.getInstance().getSalonList(String.valueOf(pageIndex),
                "20", cityName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<SalonListResponse>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isErr = true;
                        showLoadFailedView();

                    }

                    @Override
                    public void onNext(APIResponse<List<SalonListResponse>> response) {
                        final List<SalonListResponse> data = response.data;
                        if (null != data && !data.isEmpty()) {
                            // pageIndex now points at the next page for onPullUpToRefresh.
                            pageIndex++;
                            mList.clear();
                            mList.addAll(data);
                            getQuickAdapter().setNewData(mList);
                            getQuickAdapter().loadMoreComplete();
                            getSwipeRefreshLayout().setRefreshing(false);
                            // A full page suggests more may exist: 20 rows enables load-more,
                            // while 12 rows disables it.
                            getQuickAdapter().setEnableLoadMore(mList.size() >= 20);
                            isErr = false;
                        } else {
                            // On an empty or null result the list is emptied and re-set, so old
                            // rows from a previous city disappear and the empty view shows
                            // instead.
                            if (null != mList && !mList.isEmpty()) {
                                mList.clear();
                            }
                            getQuickAdapter().setNewData(mList);
                            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_beauty_list, (ViewGroup) getRecyclerView().getParent(), false);
                            getQuickAdapter().setEmptyView(emptyView);
                            getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                }));
    }

    @Override protected void onPullUpToRefresh() {
        Utils.umengStatistic(activity, "zallazo_first_Pull_on_loading");
        // pageIndex is not reset here; it is whatever the last successful load left it at.
        addSubscribe(OtherModel.getInstance().getSalonList(String.valueOf(pageIndex),
                "20", cityName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<SalonListResponse>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isErr = true;
                        // isErr stays set until a later load succeeds.
                        showLoadMoreError();
                    }

                    @Override
                    public void onNext(APIResponse<List<SalonListResponse>> response) {
                        final List<SalonListResponse> data = response.data;
                        if (null != data && !data.isEmpty()) {
                            // Advanced before appending, so a repeated pull-up after success
                            // requests the following page, while a failed one retries the same
                            // page.
                            pageIndex++;
                            // The adapter's data is mList, so this appends to it.
                            getQuickAdapter().addData(data);
                            getQuickAdapter().loadMoreComplete();
                            isErr = false;
                        } else {
                            // An empty page ends paging without changing pageIndex.
                            showNoMoreData();
                        }
                    }
                }));

    }

    /**
     * Sets the shared city and reloads from page 0, replacing the current rows.
     */
    public void updateData(String city) {
        cityName = city;
        onPullDownToRefresh();
    }

    public class QuickAdapter extends BaseQuickAdapter<SalonListResponse, BaseViewHolder> {
        public QuickAdapter() {
            // Passing the fragment's mList ties the adapter's data to the list the refresh
            // handlers clear and fill.
            super(R.layout.list_item_salon, mList);
        }

        @Override protected void convert(final BaseViewHolder helper, final SalonListResponse item) {
            final SimpleDraweeView ivSalonCover = helper.getView(R.id.iv_salon_cover);
            // The cover is loaded at full size, while the profile below asks for a 200 by 200
            // thumbnail.
            ImageLoader2.load(Utils.assemblePicUrl(item.getCover()), ivSalonCover);

            final SimpleDraweeView ivSalonProfile = helper.getView(R.id.ci_salon_profile);
            ImageLoader2.load(Utils.assembleThumbUrl(item.getDresserProfile(), 200, 200),
                    ivSalonProfile);

            helper.setText(R.id.tv_salon_beauty_title, item.getTitle())
                    .setText(R.id.tv_salon_beauty_content, item.getDescr())
                    .setText(R.id.tv_salon_beauty_time, item.getHoldTime())
                    .setText(R.id.tv_salon_beauty_location, item.getHoldPlace())
                    .setText(R.id.tv_salon_beauty_cost, String.valueOf(item.getPrice().intValue()))
                    .addOnClickListener(R.id.ll_item_salon_container);
        }
    }

}
