/*
 * Shows hot topics of one type in a two-column grid, paged 20 at a time through a HotTopicContract
 * presenter. setPresenter must run before onResume, where the presenter is subscribed; it is
 * unsubscribed in onDestroy. Pull-down resets pageIndex to 0 and asks for the first page, pull-up
 * asks for page pageIndex, and the presenter answers through the show callbacks, which replace or
 * append the adapter's rows and advance pageIndex. Tapping a cell opens TopicDetailsActivity for
 * that topic's id.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.model.bean.HotTopicResponse;
import cn.com.zallazo.nguser.presenter.contract.HotTopicContract;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HotTopicListFragment extends RecyclerBaseFragment implements HotTopicContract.View {

    private static final String EXTRA_TYPE = "type";
    private HotTopicContract.Presenter presenter;
    /**
     * Held from onAttach to onDetach and used for the layout manager and error handling; null
     * while the fragment is detached.
     */
    private Activity mActivity;
    private List<HotTopicResponse> list = new ArrayList<>();
    private int type;

    public static HotTopicListFragment newInstance(int type) {
        HotTopicListFragment fragment = new HotTopicListFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_TYPE, type);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    private void initData() {
        // Defaults to 0 when no type was put in the arguments.
        type = getArguments().getInt(EXTRA_TYPE, 0);
    }

    private void initListener() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is taken from the adapter's own data, which is the list last given to
                // setNewData plus the appended pages, so it matches the row shown at that
                // position.
                int topicId = ((HotTopicResponse) adapter.getData().get(position)).getTopicId();
                Intent intent = TopicDetailsActivity.newInstance(getActivity(), topicId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_hot_topic_list;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mActivity, 2);
    }

    @Override
    protected void onPullDownToRefresh() {
        // Restarts paging; showHotTopicList then moves it to 1, so the following pull-up asks for
        // page 1.
        pageIndex = 0;
        presenter.loadHotTopicList(AccountManager.instance().getToken(), pageIndex, 20, type);
    }

    @Override
    protected void onPullUpToRefresh() {
        presenter.loadMoreHotTopicList(AccountManager.instance().getToken(), pageIndex, 20, type);
    }

    @Override
    public void showLoadEmpty() {
        // Clears the rows first so results from an earlier load do not remain behind the empty
        // view.
        getQuickAdapter().setNewData(new ArrayList());
        // The recycler's parent is passed only to build layout params; attachToRoot is false
        // because the view is handed to showLoadEmptyView instead of being added here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.empty_hot_topic, (ViewGroup) getRecyclerView().getParent(), false);
        showLoadEmptyView(view);
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        showLoadMoreError();
    }

    @Override
    public void showLoadError() {
        showLoadFailedView();
    }

    @Override
    public void showHotTopicList(List<HotTopicResponse> list) {
        this.list.clear();
        this.list.addAll(list);
        pageIndex++;
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Load-more stays on only for a full first page: 20 items enable it, while 13 turn it off
        // because a short page leaves nothing more to fetch.
        getQuickAdapter().setEnableLoadMore(this.list.size() >= 20);
        isErr = false;
    }

    @Override
    public void showMoreHotTopicList(List<HotTopicResponse> list) {
        // Advances the page so the next pull-up requests the one after; the first page sets 1, and
        // this page then moves it to 2.
        pageIndex++;
        this.list.addAll(list);
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void setPresenter(HotTopicContract.Presenter presenter) {
        // Fails right here, so a missing presenter does not surface later as an error in onResume.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        CoreErrorUtil.handleError(mActivity, e, null);
    }

    /**
     * Inner class so its constructor can hand the fragment's list to the adapter as initial data.
     */
    public class QuickAdapter extends BaseQuickAdapter<HotTopicResponse, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_hot_topic, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotTopicResponse item) {

            // An empty picture URL or topic name is skipped, and that view gets no new value for
            // this item.
            if (!TextUtils.isEmpty(item.getPicture())){
                ImageLoader2.load(item.getPicture(),(SimpleDraweeView)helper.getView(R.id.iv_item_hot_topic));
            }

            if (!TextUtils.isEmpty(item.getTopicName())){
                helper.setText(R.id.tv_item_hot_topic, item.getTopicName());
            }

        }
    }
}
