/*
 * Shows post search results in a list that only pages upward. The first page comes from outside
 * through updateDataset, which stores the keyword and sets pageIndex to 1. Each pull-up calls
 * postTitleSearch, which requests the next page of ten under key 6101 and locks the screen until
 * apiOnSuccess or apiOnFailure releases it. Pages that arrive with items are appended to the list
 * and handed to the adapter.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.PostTitleSearchModel;
import cn.com.zallazo.nguser.ui.adapter.PostTitleListAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:     数据库文章查询列表
 */

public class PostTitleListFragment extends BaseFragment {

    public static final String TAG = PostTitleListFragment.class.getSimpleName();

    private Activity mActivity;

    private PullToRefreshListView mListView;

    private TextView tvLoading;

    private PostTitleListAdapter mAdapter;

    private List<PostTitleSearchModel.DataEntity> list;

    /**
     * Set only by updateDataset; until then, a pull-up finds it empty and just closes the
     * indicator.
     */
    private String keyword;

    public static PostTitleListFragment newInstance() {
        return new PostTitleListFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }



    private void initData() {
        list = new ArrayList<PostTitleSearchModel.DataEntity>();
        pageIndex = 0;
        refreshType = 0;
    }

    private void initView(View rootView) {
        tvLoading = (TextView) rootView.findViewById(R.id.tv_loading);

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_column_post_list);
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only pull-from-end is enabled, so the pull-up handler below is the one that does work.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // mActivity is read here, so onAttach must have run already. The adapter starts with the
        // empty list from initData.
        mAdapter = new PostTitleListAdapter(this.mActivity,list);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.setupPullUpRefreshLabel(mActivity,refreshView);
                refreshType = 1;
                postTitleSearch(keyword);
            }
        });

        tvLoading.setVisibility(View.VISIBLE);
        // The list stays hidden until updateDataset delivers results.
        mListView.setVisibility(View.GONE);
    }

    private void postTitleSearch(String keyword) {
        // With no keyword there is nothing to search, so the indicator is closed and no request is
        // sent.
        if(TextUtils.isEmpty(keyword)) {
            mListView.onRefreshComplete();
            Log.d(TAG,"search keyword is empty");
        }
        else {
            if(!Utils.isNetworkOn()){
                showShortToast(R.string.network_down);
                mListView.onRefreshComplete();
            }else{
                // The screen lock set here is released in both the success and the failure
                // callback.
                lockScreen(true);
                net.postLabelSearch(6101,pageIndex,10,keyword);
            }
        }


    }

    @Override
    protected void apiOnFailure(int key, String strMsg) {
        super.apiOnFailure(key, strMsg);
        mListView.onRefreshComplete();
        releaseScreen();
    }

    @Override
    protected void apiOnSuccess(int key, String strMsg) {
        super.apiOnSuccess(key, strMsg);
        mListView.onRefreshComplete();
        releaseScreen();
        switch (key) {
            case 6101:
                PostTitleSearchModel model = gson.fromJson(strMsg,PostTitleSearchModel.class);
                if (model.getCode() == 0) {
                    // Only paging replies are handled here. An empty page leaves pageIndex
                    // unchanged, so the next pull-up retries the same page.
                    if (refreshType == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            pageIndex++;
                            list.addAll(model.getData());
                            mAdapter.updateData(list);
                        }
                        else {
                            showShortToast(R.string.no_more_data);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void apiOnSuccess(int key, String strMsg, int rkey) {
        super.apiOnSuccess(key, strMsg, rkey);
    }

    /**
     * Takes a keyword and its first page of results. If the fragment is not added, the keyword is
     * still stored but the data is dropped. With results, list becomes the caller's list, so later
     * pages are appended to it, and pageIndex 1 makes the next pull-up ask for the second page. An
     * empty result keeps the old list but hides it behind the no-result text.
     */
    public void updateDataset(String keyword, List<PostTitleSearchModel.DataEntity> data) {
        this.keyword = keyword;
        if (isAdded()) {
            if (data != null && !data.isEmpty()) {
                tvLoading.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                list = data;
                mAdapter.updateData(data);
                pageIndex = 1;
            } else {
                tvLoading.setVisibility(View.VISIBLE);
                tvLoading.setText(getString(R.string.search_not_result));
                mListView.setVisibility(View.GONE);
            }
        }
    }

}
