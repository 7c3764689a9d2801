/*
 * Shows the signed-in user's collected beauty works as a paged, pull-to-refresh list and opens a
 * work's detail screen when an item is tapped. The activity is the view side of a presenter
 * contract: it asks CollectionBeautyPresenter for page 0 or the next page, and the presenter
 * answers through the show* callbacks. The swipe layout, paging and adapter come from
 * RecyclerBaseActivity through the getLayout, getLayoutManager and createRecyclerViewAdapter
 * hooks. A local data list mirrors the adapter's rows so that a tapped position can be mapped back
 * to a work id.
 */
package cn.com.zallazo.nguser.main.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.main.me.adapter.BeautyAdapter;
import cn.com.zallazo.nguser.main.me.presenter.CollectionBeautyContract;
import cn.com.zallazo.nguser.main.me.presenter.CollectionBeautyPresenter;
import cn.com.zallazo.nguser.ui.activity.RecyclerBaseActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBeautyCollectionActivity extends RecyclerBaseActivity implements CollectionBeautyContract.View {
    MyBeautyCollectionActivity mActivity;
    private CollectionBeautyContract.Presenter presenter;
    /**
     * Kept in step with the adapter: it is replaced on a first-page load, appended to on each
     * further page, and cleared when the list comes back empty.
     */
    List<BeautyListByTypeModel.Beauty> data = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, MyBeautyCollectionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initViews();
        // The presenter is created inside initData, so nothing before this call may use it.
        initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is only assigned in initData or setPresenter.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    private void initData() {
        presenter = new CollectionBeautyPresenter(this);
        pageIndex = 0;
        // The screen stays locked until one of the show* callbacks calls releaseScreen.
        lockScreen(true);
        loadData();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("妆容收藏");


        getRecyclerView().addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.fl_collection_beauty:
                        Intent intent = new Intent(mActivity, WorkDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The position indexes data, which works only while data holds the same
                        // rows in the same order as the adapter; the work id is narrowed to int
                        // for the bundle.
                        bundle.putInt("workId", (int) data.get(position).getWorkId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override protected int getLayout() {
        return R.layout.activity_my_beauty_collection;
    }

    @Override protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new BeautyAdapter(new ArrayList(), this);
    }

    @Override protected void onPullDownToRefresh() {
        loadData();

    }

    private void loadData() {
        // Every first-page load, including pull-down refresh, restarts paging at page 0 with 20
        // items per page.
        pageIndex = 0;
        // With no token the request is skipped and no callback arrives.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {

            presenter.getCollectionBeauty(AccountManager.instance().getToken(), pageIndex,
                    20);
        }
    }

    @Override protected void onPullUpToRefresh() {
        // Incremented before the request: after the first page (0), the first pull-up asks for
        // page 1 and the next for page 2.
        pageIndex++;
        if (presenter != null) {
            presenter.getMoreCollectionBeauty(AccountManager.instance().getToken(), pageIndex,
                    20);
        }
    }

    @Override public void setPresenter(CollectionBeautyContract.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override public void showError(Throwable e) {
        releaseScreen();
        // The failure view replaces the list only when nothing is shown yet; if rows are present
        // they stay visible and only the error handler reports the problem.
        if (data == null || data.isEmpty()) {
            showLoadFailedView();
        }
        CoreErrorUtil.handleError(mActivity, e, null);
    }

    @Override public void showLoadEmpty() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.empty_me_beauty_collection, null);
        // Clearing data and then handing that same list to the adapter empties both, so no stale
        // position can be tapped.
        if(data !=null && !data.isEmpty()) {
            data.clear();
        }
        getQuickAdapter().setNewData(data);
        releaseScreen();
        showLoadEmptyView(view);
    }

    @Override
    public void showLoadNoMore() {
        releaseScreen();
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        showLoadMoreError();
    }

    @Override
    public void showLoadError() {
        releaseScreen();
        showLoadFailedView();
    }


    @Override public void showCollectionBeauty(List<BeautyListByTypeModel.Beauty> beauties) {
        releaseScreen();
        if (data != null && !data.isEmpty()) {
            data.clear();
        }
        data.addAll(beauties);
        // The adapter gets the incoming list while data keeps its own copy of the items, so both
        // hold the same rows in the same order.
        getQuickAdapter().setNewData(beauties);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override public void showMoreCollectionBeauty(List<BeautyListByTypeModel.Beauty> beauties) {
        // Appending to both lists keeps positions aligned for the item-click lookup.
        data.addAll(beauties);
        getQuickAdapter().addData(beauties);
        getQuickAdapter().loadMoreComplete();
    }
}
