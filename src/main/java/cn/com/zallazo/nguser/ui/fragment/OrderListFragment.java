/*
 * Shows one tab of the user's orders with paging. Each instance reads its tab index from its
 * arguments and requests that tab's orders 20 at a time. Requests go out through a
 * NetworkConnection built with this fragment, and results come back in apiOnSuccess or
 * apiOnFailure. refreshType and pageIndex carry the mode between request and response: type 0
 * replaces the list and sets the next page to 1, while type 1 appends a page and advances
 * pageIndex. isRefreshing turns away overlapping pulls.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.OrderListModel;
import cn.com.zallazo.nguser.gson.parsing.OrderListParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderListAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {

    public static final String KEY_COVER = "cover";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_WORK_ID = "workId";

    private static final String TAG = OrderListFragment.class.getSimpleName();
    PullToRefreshListView listView;
    OrderListActivity mActivity;

    private TextView mEmptyHint;
    /**
     * Built with this fragment, so responses arrive in the apiOnSuccess and apiOnFailure overrides
     * below.
     */
    private NetworkConnection net = new NetworkConnection(this);
    private Gson gson = new Gson();
    /**
     * Shared with the adapter; replaced on a full reload and appended to on load-more.
     */
    private List<OrderListModel.OrderModel> models = new ArrayList<OrderListModel.OrderModel>();
    private OrderListAdapter adapter;
    private int whichTab;

    /**
     * Set when a pull starts and cleared on any response or when there is no token; while it is
     * set, further pulls just close their spinner.
     */
    boolean isRefreshing;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (OrderListActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle holding "orderWhichTab"; without a
        // bundle, getArguments returns null and this line throws.
        whichTab = getArguments().getInt("orderWhichTab");
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);

        mEmptyHint = (TextView) rootView.findViewById(R.id.tv_order_waiting_none);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptr_order_waiting_refresh);
        mEmptyHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH lets a pull-down reload from page 0 and a pull-up fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new OrderListAdapter(mActivity, models, whichTab);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
                Utils.setupPullDownRefreshLabel(mActivity, listView);
                if (!isRefreshing) {
                    isRefreshing = true;
                    // A pull-down reload runs without the blocking dialog, unlike refresh().
                    pageIndex = 0;
                    refreshType = 0;
                    refreshViewByType(0, 20, false);
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
                Utils.setupPullUpRefreshLabel(mActivity, listView);
                if (!isRefreshing) {
                    isRefreshing = true;
                    refreshType = 1;
                    // pageIndex is 1 after a full load, so the first pull-up requests page "1"; on
                    // a non-empty result it becomes 2.
                    refreshViewByType(pageIndex, 20, false);
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
            }
        });

        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        Utils.setupRefreshLabel(mActivity, listView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a token, no request is sent; the user gets the login toast and the empty hint.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            refreshType = 0;
            pageIndex = 0;
            refreshViewByType(pageIndex, 20, true);
        } else {
            showShortToast(getString(R.string.login_required));
            mEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list reloads from page 0 with the
        // dialog each time the fragment returns.
        refresh();
    }

    @Override
    public void onDetach() {
        // Cleared so responses arriving after detach take the null-activity branches in
        // apiOnSuccess.
        mActivity = null;
        super.onDetach();
    }

    public void refresh() {
        refreshType = 0;
        pageIndex = 0;
        refreshViewByType(pageIndex, 20, true);
    }

    /**
     * Same reset as refresh(), but without locking the screen.
     */
    public void refreshSilently() {
        refreshType = 0;
        pageIndex = 0;
        refreshViewByType(pageIndex, 20, false);
    }

    final void refreshViewByType(int page, int pageSize, boolean dialog) {
        getOrderListByType(String.valueOf(page), String.valueOf(pageSize), dialog);
    }

    private void getOrderListByType(String page, String pageSize, boolean dialog) {
        if (dialog) {
            // The screen is locked only when a dialog is requested; every response path calls
            // releaseScreen.
            lockScreen(true);
        }
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            // The list type sent to the server is the tab index plus one.
            net.getOrderList(APIKey.KEY_GET_ORDER_LIST, AccountManager.instance().getToken(), whichTab + 1, page, pageSize);
        } else {
            // Undoes the refreshing state so a later pull is not blocked.
            releaseScreen();
            isRefreshing = false;
            if (null != listView) {
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void apiOnFailure(int code, String url) {
        // Any failure shows an error, unlocks the screen and allows the next pull, keeping the
        // current rows.
        showShortToast(getString(R.string.load_error));
        releaseScreen();
        isRefreshing = false;
        listView.onRefreshComplete();
    }

    @Override
    public void apiOnSuccess(int code, String content) {
        // Released before the code is checked, so responses with other codes also unlock the
        // screen.
        releaseScreen();
        switch (code) {
            case APIKey.KEY_GET_ORDER_LIST:
                isRefreshing = false;
                if (null != listView) {
                    listView.onRefreshComplete();
                }
                OrderListParsing result = gson.fromJson(content, OrderListParsing.class);
                // Type 0 replaces everything. A non-zero result code changes nothing beyond
                // stopping the spinner.
                if (refreshType == 0) {
                    if (result.getCode() == 0) {
                        if (mActivity == null) {
                            mEmptyHint.setVisibility(View.VISIBLE);
                        } else {
                            models = result.getData().getReservations();
                            int total = Integer.valueOf(result.getData().getTotalNum());

                            if (models != null && !models.isEmpty()) {
                                // Page 0 has just been loaded, so the next load-more asks for page
                                // 1.
                                pageIndex = 1;
                                mEmptyHint.setVisibility(View.INVISIBLE);
                                // The badge flag follows whether this tab has any rows, and the
                                // server's total count is passed along.
                                mActivity.showBeautyBadge(true, total, whichTab);
                                adapter.setList(models);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                mEmptyHint.setVisibility(View.VISIBLE);
                                mActivity.showBeautyBadge(false, total, whichTab);
                                // A fresh empty list clears the rows left over from earlier loads.
                                adapter.setList(new ArrayList<OrderListModel.OrderModel>());
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    if (result.getCode() == 0 && null != mActivity) {
                        List<OrderListModel.OrderModel> list = result.getData().getReservations();
                        if (null == list) {
                            // For a null or empty page, pageIndex is left unchanged, so the next
                            // pull-up asks for the same page again.
                            showShortToast(R.string.load_error);
                            return;
                        }
                        if (list.isEmpty()) {
                            showShortToast(R.string.no_more_data);
                            return;
                        }

                        pageIndex++;
                        // models can be null if the last full reload returned null reservations.
                        if (null == models) {
                            models = new ArrayList<OrderListModel.OrderModel>();
                        }
                        models.addAll(list);
                        adapter.setList(models);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

}
