/*
 * Shows a paged, pull-to-refresh list of beauty evaluations for one dresser id taken from the
 * fragment arguments. onCreateView inflates the layout. initData then builds the network
 * connection, Gson and adapter and sends the first page request, and initView wires the list view
 * and its pull listeners. Every request answers through apiOnSuccess or apiOnFailure, and both end
 * the refresh indicator and clear isRefreshing. loadMoreFlag, set by whichever load method ran
 * last, tells apiOnSuccess whether to replace or extend the list, and pageIndex tracks the next
 * page to request in pages of 20.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.UserEvaluateModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.UserEvaluateAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class UserEvaluateBeautyFragment extends BaseFragment {

    private UserEvaluateAdapter userEvaluateAdapter;
    private NetworkConnection request;
    private Gson gson;
    /**
     * Holds the rows the adapter shows. A first-page response replaces the list, and each
     * non-empty later page is appended to it in place.
     */
    private List<UserEvaluateModel.Evaluate> evaluates;
    private int loadMoreFlag; // 是否是加载更多 0否， 1是
    /**
     * Set while a request started by a pull gesture is in flight, so a second pull ends its
     * indicator at once instead of sending a duplicate request.
     */
    boolean isRefreshing;
    private long dresserId;
    PullToRefreshListView lvUserEvaluate;

    private TextView tvEmptyHint;

    private RelativeLayout rlUserEvaluation;

    /**
     * Puts the dresser id into the arguments bundle under "dresserId", where initData reads it
     * back, so the id is kept when the fragment is re-created.
     */
    public static UserEvaluateBeautyFragment newInstance(long dresserId) {
        UserEvaluateBeautyFragment userEvaluateBeautyFragment = new UserEvaluateBeautyFragment();
        Bundle b = new Bundle();
        b.putLong("dresserId", dresserId);
        userEvaluateBeautyFragment.setArguments(b);
        return userEvaluateBeautyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_evaluate, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        dresserId = getArguments().getLong("dresserId");
        request = new NetworkConnection(this);
        gson =new Gson();
        userEvaluateAdapter = new UserEvaluateAdapter(getActivity(),0);
        loadFirstPage();
    }

    private void initView(View view) {
        lvUserEvaluate = (PullToRefreshListView) view
                .findViewById(R.id.lv_user_evaluate);
        Utils.setupRefreshLabel(getActivity(), lvUserEvaluate);
        // Pull-down reloads from page 0 and pull-up fetches the next page. Both share the
        // isRefreshing guard, so only one gesture-started request runs at a time.
        lvUserEvaluate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    Utils.setupPullDownRefreshLabel(getActivity(), lvUserEvaluate);
                    loadFirstPage();
                } else {
                    // A pull made while a request is active is dismissed at once, so its indicator
                    // does not hang.
                    lvUserEvaluate.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    Utils.setupPullUpRefreshLabel(getActivity(), lvUserEvaluate);
                    loadNextPage();
                } else {
                    lvUserEvaluate.onRefreshComplete();
                }
            }
        });
        lvUserEvaluate.setAdapter(userEvaluateAdapter);
        tvEmptyHint = (TextView) view.findViewById(R.id.tv_evaluate_empty);
        rlUserEvaluation = (RelativeLayout) view.findViewById(R.id.rl_user_evaluation_box);
    }


    /**
     * 刷新加载
     */
    final void loadFirstPage() {
        // Resets paging. The request asks for page 0 with 20 rows, and its response replaces the
        // whole list.
        loadMoreFlag = 0;
        pageIndex = 0;
        request.getBeautyEvaluateList(
                APIKey.KEY_GET_BEAUTY_EVALUATE,
                String.valueOf(pageIndex),
                "20",
                String.valueOf(dresserId)
        );
    }

    /**
     * 更新加载
     */
    final void loadNextPage() {
        // Requests the page at the current pageIndex without changing it. apiOnSuccess advances
        // pageIndex only when rows come back.
        loadMoreFlag = 1;
        request.getBeautyEvaluateList(
                APIKey.KEY_GET_BEAUTY_EVALUATE,
                String.valueOf(pageIndex),
                "20",
                String.valueOf(dresserId)
        );
    }

    @Override
    public void apiOnFailure(int requestCode,String msg) {
        // Releases the indicator and the guard so the user can pull again. pageIndex and the list
        // stay as they were.
        lvUserEvaluate.onRefreshComplete();
        isRefreshing = false;
    }

    @Override
    public void apiOnSuccess(int requestCode,String response) {
        switch (requestCode) {
            case APIKey.KEY_GET_BEAUTY_EVALUATE:
                lvUserEvaluate.onRefreshComplete();
                isRefreshing = false;
                UserEvaluateModel userEvaluateModel = gson.fromJson(response,UserEvaluateModel.class);
                // A non-zero code leaves the list and paging untouched, so only the refresh state
                // reset above takes effect.
                if(userEvaluateModel.getCode() == 0) {
                    if(loadMoreFlag == 0) {
                        evaluates = userEvaluateModel.getData();
                        userEvaluateAdapter.setList(evaluates);
                        userEvaluateAdapter.notifyDataSetChanged();
                        // An empty first page shows the hint on the base background, keeps
                        // pageIndex at 0 and leaves the pull mode unchanged.
                        if(evaluates.isEmpty()){
                            tvEmptyHint.setVisibility(View.VISIBLE);
                            rlUserEvaluation.setBackgroundColor(getResources().getColor(R.color.bg_base));
                        } else {
                            tvEmptyHint.setVisibility(View.GONE);
                            rlUserEvaluation.setBackgroundColor(getResources().getColor(R.color.bg_orange));
                            // Page 0 is now shown, so the next request must ask for page 1. Mode
                            // BOTH turns on pull-up so that request can be made.
                            pageIndex = 1;
                            lvUserEvaluate.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        List<UserEvaluateModel.Evaluate> temp = userEvaluateModel.getData();
                        lvUserEvaluate.onRefreshComplete();
                        isRefreshing = false;
                        // An empty page marks the end of the data. pageIndex stays where it is, so
                        // a later pull-up asks for the same page again.
                        if(temp.isEmpty()){
                            showShortToast(getString(R.string.no_more_data));
                        } else {
                            // Example: a first load leaves pageIndex at 1. A pull-up returning 20
                            // rows appends them and moves pageIndex to 2, so the next pull-up asks
                            // for page 2.
                            pageIndex++;
                            evaluates.addAll(temp);
                            userEvaluateAdapter.setList(evaluates);
                            userEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }
}
