/*
 * Shows a paged list of dressers for one city in a RecyclerView, with loading handed to a
 * DresserListPresenter and rows drawn by the inner QuickAdapter. A pull-down refresh resets
 * pageIndex and asks for the first 20 entries. A pull-up passes the current pageIndex, and each
 * successful showDresserList or showLoadMore advances it. The adapter is built over modelList, and
 * the click handlers read the chosen row from it to pass its dresserId to DresserWorksActivity.
 * The presenter is created in onViewCreated, subscribed in onResume and unsubscribed in onDestroy.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.model.bean.DresserModel;
import cn.com.zallazo.nguser.presenter.DresserListPresenter;
import cn.com.zallazo.nguser.presenter.contract.DresserListContract;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class DresserListFragment extends RecyclerBaseFragment implements AdapterView.OnItemClickListener, DresserListContract.View {
    public static final String TAG = DresserListFragment.class.getSimpleName();
    private static final String DRESSER_ID = "dresserId";
    private static final String EXTRA_CITY_NAME = "city_name";
    /**
     * Rows loaded since the last refresh; the adapter is constructed over this list, and both
     * click handlers index into it by position.
     */
    List<DresserModel> modelList = new ArrayList<>();
    private DresserListContract.Presenter mPresenter;
    private String strCity;
    private String guiseType;
    private Activity mActivity;
    /**
     * Count of pages received since the last pull-down: after a refresh and two load-mores it is
     * 3, and that value goes to the next loadMore call.
     */
    private int pageIndex = 0;


    /**
     * The city name travels in the fragment arguments under EXTRA_CITY_NAME, where initData reads
     * it back after the view is created.
     */
    public static DresserListFragment newInstance(String cityName) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CITY_NAME, cityName);
        DresserListFragment fragment = new DresserListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Swaps the city and reloads from the first page; mPresenter is only set in initData, so this
     * must not run before onViewCreated.
     */
    public void updateData(String cityName) {
        strCity = cityName;
        onPullDownToRefresh();
    }

    private void initView() {
        // convert registers ll_dresser_item_container as a clickable child, so taps on that
        // container arrive here with the adapter position of the row.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DresserWorksActivity.class);
                // With an empty list the activity still starts, just without a dresserId extra.
                if (modelList.size() > 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("dresserId", modelList.get(position).getDresserId());
                    MobclickAgent.onEvent(getActivity(), "zallazo_clickArtist", map);
                    intent.putExtra(DRESSER_ID, modelList.get(position).getDresserId());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dresser;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new DresserListFragment.QuickAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Relies on mActivity from onAttach, so the manager can only be built while the fragment
        // is attached.
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected void onPullDownToRefresh() {
        MobclickAgent.onEvent(getActivity(), "zallazo_second_drop_down_refresh");
        // A refresh always restarts at 0 with a size of 20; showDresserList uses the same 20 to
        // decide whether more pages may exist.
        pageIndex = 0;
        mPresenter.loadDresserList(strCity, guiseType, 0, 20);
    }

    @Override
    protected void onPullUpToRefresh() {
        MobclickAgent.onEvent(getActivity(), "zallazo_second_Pull_on_loading");
        // Page size stays 20 here so every appended page matches the first one.
        mPresenter.loadMore(strCity, guiseType, pageIndex, 20);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData reads the arguments, creates the presenter and sets the empty view before the
        // click listener is attached.
        initData();
        initView();
    }

    private void initData() {
        // Assumes the fragment was made through newInstance, since getArguments is dereferenced
        // directly.
        strCity = getArguments().getString(EXTRA_CITY_NAME);
        // guiseType is fixed to the "all" string resource and sent unchanged with every load.
        guiseType = getString(R.string.dresser_fragment_all);
        mPresenter = new DresserListPresenter(this);

        // Inflated against the RecyclerView's parent for layout params but not attached, because
        // the adapter places the empty view itself.
        View errorView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_dresser_list, (ViewGroup) getRecyclerView().getParent(), false);
        getQuickAdapter().setEmptyView(errorView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume; the matching unsubscribe runs only from onDestroy.
        mPresenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void onDetach() {
        // Drops the activity reference once detached so the fragment no longer holds it.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the AdapterView position down by one, so row 1 maps to modelList.get(0).
        int pos = position - 1;
        Intent intent = new Intent(getActivity(), DresserWorksActivity.class);
        if (modelList.size() > 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("dresserId", modelList.get(pos).getDresserId());
            MobclickAgent.onEvent(getActivity(), "zallazo_clickArtist", map);
            intent.putExtra(DRESSER_ID, modelList.get(pos).getDresserId());
        }
        startActivity(intent);
    }

    @Override
    public void showPreExecute() {
    }

    @Override
    public void showLoadEmpty() {
        // Clears old rows so the adapter shows nothing before the empty view is displayed.
        if (modelList != null && !modelList.isEmpty()) {
            modelList.clear();
        }
        getQuickAdapter().setNewData(modelList);
        showLoadEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_view_dresser_list, (ViewGroup) getRecyclerView().getParent(), false));
    }

    @Override
    public void showDresserList(List<DresserModel> result) {
        // Replaces the list with the first page, and the increment below makes the next loadMore
        // ask with pageIndex 1.
        modelList.clear();
        modelList.addAll(result);
        pageIndex++;
        getQuickAdapter().setNewData(result);
        // Stops both the load-more footer and the swipe spinner, whichever started this request.
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Load-more is enabled only for a full page: 20 results enable it, 13 disable it.
        getQuickAdapter().setEnableLoadMore(modelList.size() >= 20);
        // isErr comes from the base fragment and is reset after a successful load.
        isErr = false;
    }

    @Override
    public void showLoadMore(List<DresserModel> result) {
        // Appends the page to both modelList and the adapter so the click handlers' positions stay
        // aligned with the rows on screen.
        pageIndex++;
        modelList.addAll(result);
        getQuickAdapter().addData(result);
        getQuickAdapter().loadMoreComplete();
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
    public void setPresenter(DresserListContract.Presenter presenter) {
        // A null presenter is rejected at once rather than failing on the first load.
        if (presenter == null) {
            throw new NullPointerException();
        }
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Both callbacks are empty, so any visible feedback comes only from
        // CoreErrorUtil.handleError itself.
        CoreErrorUtil.handleError(getActivity(), e, new CoreErrorUtil.OnExceptionListener() {
            @Override
            public void showNetworkError(Throwable e) {
            }

            @Override
            public void showHttpError(HttpException e) {
            }
        });
    }

    /**
     * Non-static inner class so its constructor can hand the fragment's modelList to the base
     * adapter.
     */
    public class QuickAdapter extends BaseQuickAdapter<DresserModel, BaseViewHolder> {
        QuickAdapter() {
            super(R.layout.list_item_dresser_recyclerview, modelList);
        }

        @Override
        protected void convert(BaseViewHolder helper, DresserModel item) {
            helper.addOnClickListener(R.id.ll_dresser_item_container);
            // Requests a 200 by 200 thumbnail URL built from the profile value.
            ImageLoader2.load(Utils.assembleThumbUrl(item.getProfile(), 200, 200), (SimpleDraweeView) helper.getView(R.id.dresserlist_item_img));
            // The verified badge is hidden only when getIsVDresser equals "0"; null or any other
            // value shows it.
            helper.setVisible(R.id.dresserlist_item_attestation, !"0".equals(item.getIsVDresser()));
            // The order count is formatted into a string resource and rendered as HTML, so the
            // resource's markup reaches the TextView.
            String temp = String.format(mContext.getResources().getString(R.string.work_dresser_order_num), item.getOrderNum());
            helper.setText(R.id.dresserlist_item_name, item.getDresserName())
                    .setText(R.id.dresserlist_item_Num, Html.fromHtml(temp));
            // parseInt throws NumberFormatException on a non-numeric level, and a level outside 0
            // to 5 matches no case in star_num, leaving the stars as the recycled holder had them.
            star_num(Integer.parseInt(item.getStarLevel()), helper);
            TextView[] textViews = new TextView[3];
            textViews[0] = (TextView) helper.getView(R.id.tv1);
            textViews[1] = (TextView) helper.getView(R.id.tv2);
            textViews[2] = (TextView) helper.getView(R.id.tv3);
            // All three tag views are hidden first because holders are reused, and a row with
            // fewer tags must not show a previous row's text.
            for (int i = 0; i < 3; i++) {
                textViews[i].setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getSpecials())) {
                // Splits on commas and shows at most three: "a,b,c,d" fills tv1 to tv3 with a, b,
                // c, while "a" shows only tv1.
                String[] outside_Arr = item.getSpecials().split(",");
                for (int i = 0, length = outside_Arr.length; i < length && i < 3; i++) {
                    textViews[i].setVisibility(View.VISIBLE);
                    textViews[i].setText(outside_Arr[i]);
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    textViews[i].setVisibility(View.GONE);
                }
            }
        }

        // Stars are filled from the right: level n shows the last n star views.
        private void star_num(int length, BaseViewHolder holder) {
            // Level 3 hides stars one and two and shows three to five; INVISIBLE rather than GONE
            // keeps their space, so the visible stars stay at the right edge.
            switch (length) {
                case 5:
                    holder.getView(R.id.iv_order_dresser_star_level_one).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_two).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_three).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_four).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_five).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.getView(R.id.iv_order_dresser_star_level_one).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_two).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_three).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_four).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_five).setVisibility(View.VISIBLE);
                    break;

                case 3:
                    holder.getView(R.id.iv_order_dresser_star_level_one).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_two).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_three).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_four).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_five).setVisibility(View.VISIBLE);
                    break;

                case 2:
                    holder.getView(R.id.iv_order_dresser_star_level_one).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_two).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_three).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_four).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_five).setVisibility(View.VISIBLE);
                    break;

                case 1:
                    holder.getView(R.id.iv_order_dresser_star_level_one).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_two).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_three).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_four).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_five).setVisibility(View.VISIBLE);
                    break;
                case 0:
                    holder.getView(R.id.iv_order_dresser_star_level_one).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_two).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_three).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_four).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_order_dresser_star_level_five).setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
