/*
 * Shows the home column feed: a pull-to-refresh list with three header views above the column
 * entries, which are a search bar, a horizontal strip of banner images, and a row of check-in and
 * trial buttons. The banners and the first page of columns are requested once the activity exists,
 * and again on each pull-down; a pull-up asks for the next page of five. When online, requests go
 * out on the network layer and replies come back to apiOnSuccess, which tells them apart by key,
 * caches good first-page replies and updates the adapter. When offline, the cached JSON is parsed
 * instead. Tapping a banner turns its forward type and key string into an Intent for one of
 * several screens.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.Account;
import cn.com.zallazo.nguser.data.DataManager;
import cn.com.zallazo.nguser.gson.model.BannerListModel;
import cn.com.zallazo.nguser.gson.model.ColumnListModel;
import cn.com.zallazo.nguser.ui.activity.CheckInActivity;
import cn.com.zallazo.nguser.ui.activity.ColumnTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.CosmeticTrialActivity;
import cn.com.zallazo.nguser.ui.activity.GuiseTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.MainSearchActivity;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.SpecialListActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.ColumnListAdapter;
import cn.com.zallazo.nguser.utils.Convert;
import cn.com.zallazo.nguser.utils.RedirectPageType;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColumnListFragment extends BaseFragment
{
	// The older request layer, which has the banner and column requests.
	private cn.com.zallazo.nguser.network.NetworkConnection net = new cn.com.zallazo.nguser.network.NetworkConnection(this);
	// 登录令牌, read when the fragment is made and again on a check-in tap.
	private String token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();

    /**
     * Host activity, cast in onAttach, so this fragment works only inside MainActivity, which also
     * supplies startColumnUserGuide. It is set to null in onDetach.
     */
    private MainActivity mActivity;

    /**
     * Built in initData from the token read at construction. It holds the banner and column JSON
     * caches, which are read when offline and written after good first-page replies.
     */
    private DataManager mDataMgr;

    private ImageView ivUpBtn;

    private TextView tvTitle;

    private PullToRefreshListView listView;

    /**头布局,包括图片滚动控件**/
    private View headerView;

    /**
     * Horizontal container inside the banner header. setupGridView fills it with one image cell
     * per banner, followed by a trailing spacer.
     */
    private LinearLayout mGridView;

    /**
     * Replaced whole on each successful banner load rather than merged.
     */
    private List<BannerListModel.BannerModel> bannerModelList;

    /**
     * Backing list for the adapter. A first-page load replaces this reference with the reply's
     * list, and a later page appends to whatever list it holds at that time.
     */
    private List<ColumnListModel.ColumnModel> modelList = new ArrayList<ColumnListModel.ColumnModel>();
    private ColumnListAdapter adapter;

    //	头部搜索栏
    private View searchHeaderView;

    //	搜索框按钮跳转
    private LinearLayout llSearchbar;
    //	搜索框
    private EditText etInputBox;
    //	签到与试用视图
    private View checkAndTrialView;
    //	签到按钮跳转签到页面
    private LinearLayout llCheckIn;
    //	试用按钮跳转试用免费页面
    private LinearLayout llCosmeticTrial;
    //	加载文字
    private TextView tvLoading;

    public static ColumnListFragment newInstance()
    {
        ColumnListFragment fragment = new ColumnListFragment();
        return fragment;
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Uses getActivity rather than the parameter. The cast throws ClassCastException for any
        // host that is not a MainActivity.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the layout root gets no layout params from a container.
        return inflater.inflate(R.layout.fragment_column_list2, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Data and views are set up here, but no load starts yet; loading waits for
        // onActivityCreated.
        initData();
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Both loads start only after initView has created listView and the adapter, which their
        // offline paths and replies touch. pageIndex is 0 at this point, so the first page is
        // requested.
        getBannerList();
        getColumnList(pageIndex);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDetach()
    {
        this.mActivity = null;
        super.onDetach();
    }

    private void initView(View view)
    {
        // The search header is only a tap target. Its edit text is made unfocusable below, so a
        // tap opens the search screen instead of the keyboard.
        searchHeaderView = View.inflate(mActivity, R.layout.include_search_header, null);
        llSearchbar = (LinearLayout) searchHeaderView.findViewById(R.id.ll_search_bar);
        etInputBox = (EditText) searchHeaderView.findViewById(R.id.et_search_input);
        etInputBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = MainSearchActivity.newInstance(mActivity);
                startActivity(intent);
            }
        });
        etInputBox.clearFocus();
        etInputBox.setFocusable(false);
        checkAndTrialView = View.inflate(mActivity, R.layout.include_check_or_trial, null);
        llCheckIn = (LinearLayout) checkAndTrialView.findViewById(R.id.ll_check_in);
        llCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.umengStatistic(mActivity, "zallazo_checkin_view");
                // Re-read on every tap so that a login made after this fragment was created is
                // seen. An empty token sends the user to login instead of check-in.
                token = cn.com.zallazo.nguser.account.AccountManager.instance().getToken();
                if (TextUtils.isEmpty(token)) {

                    // startActivity on a fragment that is not attached throws, so the login screen
                    // is launched only while the fragment is added.
                    if (ColumnListFragment.this.getActivity() != null && ColumnListFragment.this.isAdded()) {
                        Intent intent = new Intent(ColumnListFragment.this.getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = CheckInActivity.newInstance(mActivity);
                    startActivity(intent);
                }

            }
        });
        llCosmeticTrial = (LinearLayout) checkAndTrialView.findViewById(R.id.ll_cosmetic_trial);
        llCosmeticTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CosmeticTrialActivity.newInstance(mActivity);
                startActivity(intent);
            }
        });
        ivUpBtn = (ImageView) view.findViewById(R.id.left);
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.app_name));
        ivUpBtn.setVisibility(View.INVISIBLE);

        listView = (PullToRefreshListView) view.findViewById(R.id.lv_column_post_list);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        headerView = View.inflate(mActivity, R.layout.fragment_column_banner, null);
        mGridView = (LinearLayout) headerView.findViewById(R.id.ll_column_banner);
        // The adapter starts with modelList. Whenever a load replaces modelList, the new list is
        // handed over with setData.
        adapter = new ColumnListAdapter(this, modelList);
        listView.setAdapter(adapter);
        // The order of addHeaderView sets the order on screen: search bar, banner strip, then the
        // check-in and trial row, all above the column items.
        listView.getRefreshableView().addHeaderView(searchHeaderView);
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().addHeaderView(checkAndTrialView);
        // Mode BOTH enables pull-down reload and pull-up paging, both handled by the listener
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                Utils.setupPullDownRefreshLabel(mActivity, listView);
                // refreshType 0 marks a full reload: the column reply replaces the list, and
                // banners are rebuilt. pageIndex is reset so that page 0 is requested again.
                refreshType = 0;
                pageIndex = 0;
                getBannerList();
                getColumnList(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                Utils.setupPullUpRefreshLabel(mActivity,listView);
                // refreshType 1 marks paging. pageIndex is not changed here because each good
                // reply has already moved it past the last page received; for example, after pages
                // 0 and 1 have arrived it is 2, so page 2 is requested.
                refreshType = 1;
                getColumnList(pageIndex);
            }
        });

        Utils.setupRefreshLabel(mActivity, listView);

        tvLoading = (TextView) view.findViewById(R.id.tv_column_list_loading);
        // The loading text covers the list until a load that has items hides it.
        tvLoading.setVisibility(View.VISIBLE);
    }

    private void initData()
    {
        // The account uses the token read when the fragment was constructed, not the one re-read
        // on check-in taps.
        Account account = new Account(token);
        mDataMgr = new DataManager(account);
        bannerModelList = new ArrayList<BannerListModel.BannerModel>();
        refreshType = 0;
        pageIndex = 0;
    }

    private void getBannerList()
    {

        // When offline, a posted task closes the refresh indicator one second later, and cached
        // banners are shown if any exist. An empty cache string leaves the strip as it was, while
        // a cached reply with no items shows a toast instead.
        if (!Utils.isNetworkOn()) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            },1000);
            String json = mDataMgr.getBannersFromCache();
            if (!TextUtils.isEmpty(json)) {
                BannerListModel bannerModel = gson.fromJson(json, BannerListModel.class);
                if (bannerModel.getData() != null && !bannerModel.getData().isEmpty()) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    bannerModelList = bannerModel.getData();
                    setupGridView(bannerModelList);
                } else {
                    showShortToast(R.string.no_more_data);
                }
            }
        } else {
            // When online, the reply comes back under key 1015, the same key apiOnSuccess matches
            // for banners.
            net.getBannerList(1015);
        }

    }

    /**
     * 专栏首页布局二-》专栏列表
     *
     * @param page
     */
    private void getColumnList(int page)
    {

        // The offline path warns the user, closes the indicator after one second, and shows the
        // cached column page. That cached page replaces the list whole whatever refreshType is,
        // and pageIndex is left unchanged, so paging while offline shows the same cached page
        // again.
        if (!Utils.isNetworkOn()) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            },1000);
            showShortToast(R.string.network_down);
            String json = mDataMgr.getColumnsFromCache();
            if (!TextUtils.isEmpty(json)) {
                ColumnListModel columnListModel = gson.fromJson(json, ColumnListModel.class);
                modelList = columnListModel.getData();
                if (modelList.isEmpty()) {
                    tvLoading.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    tvLoading.setText(getString(R.string.column_empty_hint));
                } else {
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(modelList);
                    adapter.notifyDataSetChanged();
                    tvLoading.setText(getString(R.string.load_finished));
                    tvLoading.setVisibility(View.GONE);
                }
            }
        } else {
            // Requests page number page, with a page size of 5, under key 5600.
            net.getColumnList(5600, String.valueOf(page), String.valueOf(5));
        }

    }

    private void setupGridView(List<BannerListModel.BannerModel> bannerModelList)
    {
        if (bannerModelList != null && !bannerModelList.isEmpty()) {
            mGridView.setVisibility(View.VISIBLE);
            // Clears the earlier cells so that a reload does not add a duplicate set of
            // thumbnails.
            mGridView.removeAllViews();
            for (int i = 0; i < bannerModelList.size(); i++) {
                final BannerListModel.BannerModel model = bannerModelList.get(i);
                View grid = View.inflate(mActivity, R.layout.item_grid_column_banner, null);
                ImageView pic = (ImageView) grid.findViewById(R.id.iv_column_banner_grid);
                ImageLoader.getInstance().displayImage(model.getPhotoUrl(), pic);
                // Each listener captures its own final model, so a tap redirects for the banner
                // drawn in that cell.
                pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirect(model);
                    }
                });
                mGridView.addView(grid);
            }
            // A spacer view closes the row, and its minimum width comes from Convert.dip2px with
            // 15, which leaves room after the last banner.
            View rightPadding = new View(mActivity);
            rightPadding.setMinimumWidth(Convert.dip2px(mActivity, 15));
            mGridView.addView(rightPadding);
        } else {
            // With no banners, the whole strip is hidden rather than left empty.
            mGridView.setVisibility(View.GONE);
        }
    }


    @Override
    public void apiOnFailure(int key, String strMsg)
    {
        super.apiOnFailure(key, strMsg);
        // Any failed request only closes the refresh indicator; the list and the loading text stay
        // as they were.
        listView.onRefreshComplete();
    }

    @Override
    public void apiOnSuccess(int key, String strMsg)
    {
        super.apiOnSuccess(key, strMsg);

        switch (key) {
            case 5600:
                // The indicator is closed before parsing, so it stops even when the reply code is
                // nonzero.
                listView.onRefreshComplete();
                ColumnListModel columnListModel = gson.fromJson(strMsg, ColumnListModel.class);
                if (columnListModel.getCode() == 0) {
                    // A first-page reply replaces the list. Only a non-empty one is cached and
                    // shown, moves pageIndex from 0 to 1, and starts the host's column user guide.
                    if (refreshType == 0) {
                        modelList = columnListModel.getData();
                        // An empty first page hides the list and shows the empty hint in place of
                        // the loading text.
                        if (modelList.isEmpty()) {
                            tvLoading.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tvLoading.setText(getString(R.string.column_empty_hint));
                        } else {
                            try {
                                // A failed cache write is only printed; the fresh data is still
                                // shown.
                                if (mDataMgr != null)
                                    mDataMgr.saveColumnsCache(strMsg);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            listView.setVisibility(View.VISIBLE);
                            adapter.setData(modelList);
                            adapter.notifyDataSetChanged();
                            pageIndex++;
                            tvLoading.setText(getString(R.string.load_finished));
                            tvLoading.setVisibility(View.GONE);
                            mActivity.startColumnUserGuide();
                        }
                    } else {
                        // A paged reply is appended, and pageIndex advances, only when the reply
                        // has items. An empty page leaves pageIndex as it was, so the next pull-up
                        // asks for the same page again.
                        tvLoading.setVisibility(View.GONE);
                        if (columnListModel.getData() != null && !columnListModel.getData().isEmpty()) {
                            pageIndex++;
                            modelList.addAll(columnListModel.getData());
                            adapter.setData(modelList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showShortToast(R.string.no_more_data);
                        }
                    }
                }
                break;
            case 1015:
                listView.onRefreshComplete();
                BannerListModel bannerModel = gson.fromJson(strMsg, BannerListModel.class);
                if (bannerModel.getCode() == 0) {
                    // Banners are updated only while refreshType is 0. If a pull-up has set it to
                    // 1 before this reply arrives, the reply is dropped once the indicator is
                    // closed.
                    if (refreshType == 0) {
                        if (bannerModel.getData() != null && !bannerModel.getData().isEmpty()) {
                            try {
                                if (mDataMgr != null)
                                    mDataMgr.saveBannersCache(strMsg);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            DisplayMetrics metrics = new DisplayMetrics();
                            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            bannerModelList = bannerModel.getData();
                            setupGridView(bannerModelList);
                        } else {
                            showShortToast(R.string.no_more_data);
                        }
                    }
                }
                break;

        }
    }

    /**
     * 专栏首页布局一-》图片重定向
     *
     * @param model
     */
    private void redirect(BannerListModel.BannerModel model)
    {
        // A banner whose forward type is empty does nothing when tapped.
        if (!TextUtils.isEmpty(model.getForwardtype())) {
            // A type that names no constant exactly opens the web page.
            RedirectPageType type;
            try {
                type = RedirectPageType.valueOf(RedirectPageType.class, model.getForwardtype());
            } catch (IllegalArgumentException e) {
                type = RedirectPageType.webview;
            }
            // The forward key is a bare query string. Prefixing "?" lets Uri parse it so each name
            // can be looked up; for example, with specialId=12 the special case below finds
            // specialId and stores 12L.
            String forwardkey = "?" + model.getForwardkey();
            Uri uri = Uri.parse(forwardkey);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            List<String> queryParamsList = new ArrayList<String>();
            // Copied to a list only so the loops below can index it. Each loop scans every name
            // and keeps just the ones it knows, and other names are ignored.
            queryParamsList.addAll(queryParameterNames);
            Intent redirectIntent = null;
            switch (type) {
                case special:
                    //	专题列表
                    redirectIntent = new Intent(mActivity, SpecialListActivity.class);
                    Bundle b = new Bundle();
                    for (int i = 0; i < queryParamsList.size(); i++) {
                        if (queryParamsList.get(i).equals("specialId")) {
                            // The value must be a decimal number, or parseLong throws
                            // NumberFormatException.
                            b.putLong("specialId", Long.parseLong(uri.getQueryParameter(queryParamsList.get(i))));
                        }
                    }
                    redirectIntent.putExtras(b);
                    break;
                case afternoontea:
                    //	业务服务详情
                    redirectIntent = new Intent(mActivity, SalonBeautyDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    for (int i = 0; i < queryParamsList.size(); i++) {
                        if (queryParamsList.get(i).equals("type")) {
                            // The query name type becomes the extra productType, and atId becomes
                            // unionProductId.
                            bundle.putInt("productType", Integer.parseInt(uri.getQueryParameter(queryParamsList.get(i))));
                        }
                        if (queryParamsList.get(i).equals("atId")) {
                            bundle.putLong("unionProductId", Long.parseLong(uri.getQueryParameter(queryParamsList.get(i))));
                        }
                    }
                    redirectIntent.putExtras(bundle);
                    break;
                case column:
                    //	专栏类型列表
                    String columnId = null;
                    String columnName = null;
                    for (int i = 0; i < queryParamsList.size(); i++) {
                        if (queryParamsList.get(i).equals("columnId")) {
                            columnId = uri.getQueryParameter(queryParamsList.get(i));
                        }
                        if (queryParamsList.get(i).equals("columnName")) {
                            columnName = uri.getQueryParameter(queryParamsList.get(i));
                        }
                    }
                    // columnId has to be present and numeric. If it is absent it stays null, and
                    // Integer.parseInt throws.
                    redirectIntent = ColumnTypeListActivity.newInstance(mActivity, Integer.parseInt(columnId), columnName);
                    break;
                case post:
                    //	音频视频图片帖文
                    long postId = 0;
                    long postType = 0;
                    for (int i = 0; i < queryParamsList.size(); i++) {
                        if (queryParamsList.get(i).equals("postId")) {
                            postId = Long.parseLong(uri.getQueryParameter(queryParamsList.get(i)));
                        }
                        if (queryParamsList.get(i).equals("postType")) {
                            postType = Long.parseLong(uri.getQueryParameter(queryParamsList.get(i)));
                        }
                    }
                    // postType 1 opens the article screen. Any other value, including 0 when
                    // postType is absent, opens the video screen.
                    if (postType == 1) {
                        redirectIntent = ArticlesDetailsActivity.newInstance(mActivity, postId, postType);
                    } else {
                        redirectIntent = VideosDetailsActivity.newInstance(mActivity, postId, postType);
                    }
                    break;
                case workType:
                    //	作品类型
                    String typeName = null;
                    for (int i = 0; i < queryParamsList.size(); i++) {
                        if (queryParamsList.get(i).equals("typeName")) {
                            typeName = uri.getQueryParameter(queryParamsList.get(i));
                        }
                    }
                    // Opens the type list by its name alone, with an empty string as the second
                    // argument.
                    redirectIntent = GuiseTypeListActivity.newInstance(mActivity, typeName, "");

                    break;
                case work:
                    //	作品详情
                    redirectIntent = new Intent(mActivity, WorkDetailsActivity.class);
                    Bundle bundleWork = new Bundle();
                    for (int i = 0; i < queryParamsList.size(); i++) {
                        if (queryParamsList.get(i).equals("workId")) {
                            bundleWork.putInt("workId", Integer.parseInt(uri.getQueryParameter(queryParamsList.get(i))));
                        }
                    }
                    redirectIntent.putExtras(bundleWork);
                    break;
                case webview:
                    //	webview
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("url", model.getWebpageUrl());
                    MobclickAgent.onEvent(getActivity(),"zallazo_clickFirstFigure",map);
                    redirectIntent = new Intent(getActivity(), HeadPhotoHTMLActivity.class);
                    redirectIntent.putExtra("share_image_url", model.getShareImage());
                    redirectIntent.putExtra("article_raw_link", model.getWebpageUrl());
                    redirectIntent.putExtra("article_share_link", model.getWebpageUrl());
                    redirectIntent.putExtra("content", model.getShareContent());
                    redirectIntent.putExtra("accessToken", model.getAccessToken()); //传token
                    redirectIntent.putExtra("fromWhich", 1);
                    break;
            }
            // Launched through the host activity rather than through the fragment.
            mActivity.startActivity(redirectIntent);
        }
    }

}
