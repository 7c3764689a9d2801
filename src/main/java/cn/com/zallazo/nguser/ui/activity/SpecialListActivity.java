/*
 * Shows one special's list of beauticians, with the special's details and a filter bar as list
 * headers, a pinned copy of that filter, pull-to-refresh paging and sharing. onCreate builds the
 * filter options and fires three network requests: special info, reservation times and the first
 * page of the list. It then builds the views and wires the listeners. Replies come back through
 * apiOnSuccess, keyed by APIKey, and fill the header, the time options or the adapter. The sort,
 * price and time fields and the inherited pageIndex and refreshType are shared by the filter
 * callbacks, the pull handlers and the reply handler.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel;
import cn.com.zallazo.nguser.gson.model.FilterReservationTimeListModel;
import cn.com.zallazo.nguser.gson.model.SpecialInfoModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.ui.widget.stickylistview.adapter.SpecialListAdapter;
import cn.com.zallazo.nguser.ui.widget.stickylistview.model.FilterData;
import cn.com.zallazo.nguser.ui.widget.stickylistview.model.SpecialItemEntity;
import cn.com.zallazo.nguser.ui.widget.stickylistview.util.ColorUtil;
import cn.com.zallazo.nguser.ui.widget.stickylistview.util.ModelUtil;
import cn.com.zallazo.nguser.ui.widget.stickylistview.view.FilterView;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Title: 特辑列表
 */
public class SpecialListActivity extends BaseActivity implements FilterView.FilterClickListener {
    public static final String TAG = SpecialListActivity.class.getSimpleName();
    /**
     * Bundle key that newInstance writes and initData reads back.
     */
    public static final String EXTRA_SPECIAL_ID = "specialId";
    /**
     * Sent as a string in every list request and narrowed to int for the info request.
     */
    long specialId;
    /**
     * Default-sort and price option names; the same object is handed to both filter views.
     */
    private FilterData filterData;
    Context mContext;
    private Activity mActivity;
    private TextView title;
    private TextView desc;
    private TextView nick;
    private CircleImageView avatar;
    private String strTitle;
    private TextView tvTitle;
    private SpecialListAdapter mAdapter;
    /**
     * Replaced by a new list when the first page arrives and appended to on later pages.
     */
    private List<SpecialItemEntity> specialItemEntities = new ArrayList<>();
    /**
     * Screen height in pixels, used only to size the no-data placeholder.
     */
    private int mScreenHeight;
    private FrameLayout flActionMore;

    /**
     * These five fields hold the current sort and filter and go into every list request; the
     * filter callbacks overwrite all of them together. lowPrice and highPrice stay null until a
     * callback sets them.
     */
    protected String resDate = "";
    protected String resTime = "";
    protected String lowPrice;
    protected String highPrice;
    protected boolean filterSet = false;
    protected int orderBy = 1;

    View itemHeaderAdView;
    FilterView itemHeaderFilterView;
    RoundedImageView cover;

    /**
     * fvTopFilter is the pinned filter bar that is shown once the in-list filter header scrolls up
     * under the title bar.
     */
    PullToRefreshListView listView;
    FilterView fvTopFilter;

    boolean isScrollIdle = true;
    /**
     * Both are in dp, recomputed in onScroll from the header views' top edges.
     */
    int filterViewTopSpace, adViewTopSpace;
    /**
     * isStickyTop is true while the pinned filter is showing. isSmooth marks an in-list filter
     * click that is waiting to open the pinned filter once scrolling makes it sticky.
     */
    boolean isStickyTop = false, isSmooth = false;
    /**
     * Title bar height in dp; it is both the sticky threshold and the scroll offset for the filter
     * row.
     */
    int titleViewHeight = 50;
    /**
     * Tab index of the last filter click, -1 before any click.
     */
    int filterPosition = -1;
    /**
     * Starts at 180 dp and is overwritten with the measured header height on each scroll.
     */
    int adViewHeight = 180;
    /**
     * List position passed to smoothScrollToPositionFromTop and compared against
     * firstVisiblePosition in onScroll.
     */
    int filterViewPosition = 3;

    private RelativeLayout rlBar;
    /**
     * Stays empty until the info reply supplies the cover, so sharing before then sends no image.
     */
    private String shareImg = "";

    private ShareSdkUtils mShareSdkUtils;

    /**
     * Reservation time options, null until the time-list reply succeeds; passed to the pinned
     * filter when it opens.
     */
    List<FilterReservationTimeListModel.ReservationTimeListModel> models;

    /**
     * The caller starts the returned intent; the id travels in the extras under EXTRA_SPECIAL_ID.
     */
    public static Intent newInstance(Context context, long specialId) {
        Intent intent = new Intent(context, SpecialListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_SPECIAL_ID, specialId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        // Order matters: initView needs filterData from initData, and initListener needs the views
        // that initView creates.
        initData();
        initView();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = SpecialListActivity.this;
        mActivity = SpecialListActivity.this;
        mScreenHeight = DensityUtils.getScreenHeight(this);
        specialItemEntities = new ArrayList<>();
        // getLong yields 0 if the key is absent from the extras.
        specialId = getIntent().getExtras().getLong(EXTRA_SPECIAL_ID);
        // 筛选数据默认，价格
        filterData = new FilterData();
        // The two string arrays become the default-sort and price option lists of the shared
        // FilterData.
        String[] defaultNames = getResources().getStringArray(R.array.special_sort_default_array);
        String[] priceNames = getResources().getStringArray(R.array.special_sort_cost_array);
        filterData.setDefaults(Arrays.asList(defaultNames));
        filterData.setPrices(Arrays.asList(priceNames));
        // Each request answers asynchronously through apiOnSuccess or apiOnFailure.
        getBeautyListBySpecial();
        getSpecialInfo((int) specialId);
        getResTimeList();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        ImageView ivLeft = (ImageView) findViewById(R.id.left);
        tvTitle = (TextView) findViewById(R.id.tv_special_title);
        // strTitle is normally filled later by the info reply, which also sets the title text
        // itself.
        if (!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
        }
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);
        flActionMore = (FrameLayout) findViewById(R.id.iv_special_share_box);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Kept invisible, not gone, so it keeps its place; onScroll toggles its visibility.
        fvTopFilter.setVisibility(View.INVISIBLE);
        fvTopFilter.setFilterData(mActivity, filterData);
        // header -- ad info
        itemHeaderAdView = View.inflate(this, R.layout.special_header_info, null);
        cover = (RoundedImageView) itemHeaderAdView.findViewById(R.id.iv_special_header_cover);
        avatar = (CircleImageView) itemHeaderAdView.findViewById(R.id.iv_special_header_profile);
        title = (TextView) itemHeaderAdView.findViewById(R.id.tv_special_info_title);
        nick = (TextView) itemHeaderAdView.findViewById(R.id.tv_special_info_nick);
        desc = (TextView) itemHeaderAdView.findViewById(R.id.tv_special_info_desc);
        // The info view is added first and the filter view second, so the filter row sits below
        // the special's details.
        listView.getRefreshableView().addHeaderView(itemHeaderAdView);
        // header -- filter
        itemHeaderFilterView = new FilterView(this, null);
        itemHeaderFilterView.setFilterData(mActivity, filterData);
        listView.getRefreshableView().addHeaderView(itemHeaderFilterView);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new SpecialListAdapter(this, specialItemEntities);
        listView.setAdapter(mAdapter);

    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        flActionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareShare();
            }
        });
        // A click on the in-list filter does not open it directly. It records the tab, sets
        // isSmooth and scrolls the filter row to titleViewHeight below the top. onScroll then
        // opens the pinned filter once it becomes sticky.
        itemHeaderFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;
                isSmooth = true;
                // dip2px turns the 50 dp offset into pixels, for example 150 px at density 3.
                listView.getRefreshableView().smoothScrollToPositionFromTop(filterViewPosition,
                        DensityUtils.dip2px(mContext, titleViewHeight));
            }
        });
        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Clicks are ignored while the pinned filter is not sticky.
                if (isStickyTop) {
                    filterPosition = position;
                    fvTopFilter.showFilterLayout(models, position, SpecialListActivity.this);
                    // Re-scrolls only when the filter top lies outside 47–53 dp. For example, a
                    // top of 60 dp triggers the scroll and 50 dp does not.
                    if (titleViewHeight - 3 > filterViewTopSpace || filterViewTopSpace > titleViewHeight + 3) {
                        listView.getRefreshableView().smoothScrollToPositionFromTop(filterViewPosition,
                                DensityUtils.dip2px(mContext, titleViewHeight));
                    }
                }
            }
        });
        // The three item callbacks share one pattern. They copy the chosen values, reload from
        // page 0 and mirror the choice onto the in-list filter header with tab index 0, 1 or 2.
        fvTopFilter.setOnItemDefaultClickListener(new FilterView.OnItemDefaultClickListener() {
            @Override
            public void onItemDefaultClick(int orderBy, String lowPrice, String highPrice,
                    String resDate, String resTime) {
                SpecialListActivity.this.orderBy = orderBy;
                SpecialListActivity.this.lowPrice = lowPrice;
                SpecialListActivity.this.highPrice = highPrice;
                SpecialListActivity.this.resDate = resDate;
                SpecialListActivity.this.resTime = resTime;
                refreshView();
                itemHeaderFilterView.highlightFilterTitle(false, 0, SpecialListActivity.this.orderBy,
                        SpecialListActivity.this.lowPrice, SpecialListActivity.this.highPrice,
                        SpecialListActivity.this.resDate, SpecialListActivity.this.resTime);
            }
        });
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(int orderBy, String lowPrice, String highPrice,
                    String resDate, String resTime) {
                SpecialListActivity.this.orderBy = orderBy;
                SpecialListActivity.this.lowPrice = lowPrice;
                SpecialListActivity.this.highPrice = highPrice;
                SpecialListActivity.this.resDate = resDate;
                SpecialListActivity.this.resTime = resTime;
                refreshView();
                itemHeaderFilterView.highlightFilterTitle(false, 1, SpecialListActivity.this.orderBy,
                        SpecialListActivity.this.lowPrice, SpecialListActivity.this.highPrice,
                        SpecialListActivity.this.resDate, SpecialListActivity.this.resTime);
            }
        });
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(int orderBy, String lowPrice, String highPrice,
                    String resDate, String resTime) {
                SpecialListActivity.this.orderBy = orderBy;
                SpecialListActivity.this.lowPrice = lowPrice;
                SpecialListActivity.this.highPrice = highPrice;
                SpecialListActivity.this.resDate = resDate;
                SpecialListActivity.this.resTime = resTime;
                refreshView();
                itemHeaderFilterView.highlightFilterTitle(false, 2, SpecialListActivity.this.orderBy,
                        SpecialListActivity.this.lowPrice, SpecialListActivity.this.highPrice,
                        SpecialListActivity.this.resDate, SpecialListActivity.this.resTime);
            }
        });
        // Starts with both pulls enabled; fillAdapter narrows the mode after each reply according
        // to the result size.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.setupPullDownRefreshLabel(SpecialListActivity.this, refreshView);
                // A pull-down reloads page 0 with the current filters.
                getBeautyListBySpecial();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.setupPullUpRefreshLabel(SpecialListActivity.this, refreshView);
                // refreshType 1 makes the reply handler append rather than replace. pageIndex is
                // the count of pages already loaded, so after the first page this requests pageNo
                // 1, with 20 items per page.
                refreshType = 1;
                SpecialListActivity.this.getBeautyListBySpecial(String.valueOf(specialId), String.valueOf(pageIndex),
                        "20", String.valueOf(orderBy), lowPrice, highPrice, resDate, resTime);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = (scrollState == SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisiblePosition, int visibleItemCount,
                    int totalItemCount) {
                // Header positions are converted from pixels to dp so they can be compared with
                // titleViewHeight.
                adViewTopSpace = DensityUtils.px2dip(SpecialListActivity.this.mContext, itemHeaderAdView.getTop());
                adViewHeight = DensityUtils.px2dip(SpecialListActivity.this.mContext, itemHeaderAdView.getHeight());
                filterViewTopSpace = DensityUtils.px2dip(SpecialListActivity.this.mContext,
                        itemHeaderFilterView.getTop());
                // The filter becomes sticky when its top reaches the title bar. For example, a top
                // of 40 dp shows the pinned copy and 80 dp hides it.
                if (filterViewTopSpace > titleViewHeight) {
                    isStickyTop = false;
                    fvTopFilter.setVisibility(View.INVISIBLE);
                } else {
                    isStickyTop = true;
                    fvTopFilter.setVisibility(View.VISIBLE);
                }
                // Once the first visible position is past filterViewPosition, the pinned filter
                // stays visible whatever the measured top is.
                if (firstVisiblePosition > filterViewPosition) {
                    isStickyTop = true;
                    fvTopFilter.setVisibility(View.VISIBLE);
                }
                // A pending in-list click opens the pinned filter's layout once; clearing isSmooth
                // stops later scroll events from reopening it.
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    fvTopFilter.showFilterLayout(models, filterPosition, SpecialListActivity.this);
                }
                fvTopFilter.setStickyTop(isStickyTop);
                // Runs on every scroll after isStickyTop is settled, and may set it to true as
                // well.
                handleTitleBarColorGradient();
            }
        });

    }

    /**
     * 准备分享
     */
    final void prepareShare() {
        // The share link is the server path plus a fixed page path carrying specialId as a query
        // parameter.
        String shareUrl = Utils.getServerPath() + "/zallazo/h5/cosmetic/cosmeticSpecial-share.html?specialId="
                + specialId;
        String title = String.format(getString(R.string.share_special_list_title), strTitle);

        String content = strTitle;

        String shareSinaContent = String.format(getString(R.string.share_special_list_xinlang), "@",
                strTitle);

        // Created on the first share and reused afterwards; onDestroy clears it.
        if (null == mShareSdkUtils) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(shareUrl, title, content, shareSinaContent, shareImg);
        mShareSdkUtils.initShareType("specials", String.valueOf(specialId));
        mShareSdkUtils.showShareDialog();
    }

    final void handleTitleBarColorGradient() {
        // While the info header's top is below the list top, the bar is fully transparent.
        if (adViewTopSpace > 0) {
            rlBar.setAlpha(0);
        } else {
            // alpha is how far the header has scrolled up relative to its height minus the title
            // bar, clamped to 0..1. For example, height 180 and top -65 give 65/130 = 0.5, a
            // half-way blend from transparent to white with the title hidden.
            float alpha = Math.abs(adViewTopSpace) / (float) (adViewHeight - titleViewHeight);
            if (alpha < 0) {
                alpha = 0;
            }
            if (alpha > 1) {
                alpha = 1;
            }
            // The view alpha is kept at 1 so that the blended background colour alone carries the
            // fade.
            rlBar.setAlpha(1);
            if (alpha >= 1 || isStickyTop) {
                // Also leaves isStickyTop true for the pinned filter's click handler until the
                // next onScroll recomputes it.
                isStickyTop = true;
                tvTitle.setAlpha(1);
                rlBar.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvTitle.setAlpha(0);
                rlBar.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext, alpha,
                        R.color.transparent, R.color.white));
            }
        }
    }

    /**
     * 刷新当前页面
     */
    protected void refreshView() {
        // Resets to page 0 in replace mode and locks the screen; each reply path for the list
        // request releases it.
        refreshType = 0;
        pageIndex = 0;
        lockScreen(true);
        getBeautyListBySpecial(String.valueOf(specialId), String.valueOf(pageIndex), "20", String.valueOf(orderBy), lowPrice,
                highPrice, resDate, resTime);
    }


    /**
     * 根据特辑id，获取美容师列表数据
     */
    final void getBeautyListBySpecial() {
        // Does the same as refreshView; used for the first load and for pull-down.
        pageIndex = 0;
        refreshType = 0;
        lockScreen(true);
        getBeautyListBySpecial(String.valueOf(specialId), String.valueOf(pageIndex), "20", String.valueOf(orderBy), lowPrice,
                highPrice, resDate, resTime);
    }

    /**
     * 获取特辑详情数据
     */
    private void getSpecialInfo(int id) {
        net.getSpecialInfo(APIKey.KEY_GET_SPECIAL_INFO, String.valueOf(id));
    }

    private void getResTimeList() {
        // The reply fills models, which the pinned filter uses for its time options.
        net.getFilterReservationTimeList(APIKey.KEY_GET_FILTER_RESERVATION_TIME_LIST);
    }

    /**
     * 获取美容师列表数据
     */
    final void getBeautyListBySpecial(String id, String pageNo, String pageSize, String sortType, String lowPrice,
            String highPrice,
            String resDate, String resTime) {
        try {
            // The sort type is passed as the string form of orderBy; the price and time values may
            // be null or empty.
            net.getBeautyListBySpecial(APIKey.KEY_GET_BEAUTY_LIST_BY_SPECIAL, id, pageNo, pageSize, sortType, lowPrice, highPrice, resDate,
                    resTime);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * 绑定数据到适配器中
     */
    private void fillAdapter(List<SpecialItemEntity> specialItemEntities) {
        // With no items, only pull-down stays enabled and a placeholder fills the screen minus 95
        // dp. For example, a 1920 px screen at density 3 gives 1920 − 285 = 1635 px.
        if (specialItemEntities == null || specialItemEntities.size() == 0) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            int height = mScreenHeight - DensityUtils.dip2px(mContext, 95f);
            mAdapter.setData(ModelUtil.getNoDataEntity(height));
        } else {
            // More than 10 items allow both pulls; 10 or fewer allow only pull-up. For example, 20
            // items give BOTH and 8 give PULL_FROM_END.
            listView.setMode(specialItemEntities.size() > 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
            mAdapter.setData(specialItemEntities);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open pinned filter and only leaves the screen when none is open.
        if (!fvTopFilter.isShowing()) {
            super.onBackPressed();
        } else {
            fvTopFilter.hideAndCollapseArrows();
        }
    }

    @Override
    public void filterClick() {
        refreshView();
    }

    @Override
    public void apiOnFailure(int method, String strJSON) {
        // Handles failure for every request kind alike: it unlocks the screen and ends any refresh
        // animation.
        releaseScreen();
        listView.onRefreshComplete();
    }

    @Override
    public void apiOnSuccess(int method, String strJSON) {
        switch (method) {
            // 特辑详情
            case APIKey.KEY_GET_SPECIAL_INFO: {
                SpecialInfoModel specialInfoModel = gson.fromJson(strJSON, SpecialInfoModel.class);
                // A non-zero code leaves the header unchanged.
                if (specialInfoModel.getCode() != 0) {
                    return;
                }
                SpecialInfoModel.SpecialInfo specialInfo = specialInfoModel.getData();
                if (specialInfo != null) {
                    shareImg = specialInfo.getCover();
                    // The cover is fetched as a 320×320 thumbnail and drawn with 3 dp rounded
                    // corners; the avatar uses a 200×200 thumbnail shown directly.
                    String coverUrl = Utils.assembleThumbUrl(shareImg, 320, 320);
                    ImageLoader.getInstance().loadImage(coverUrl, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            cover.setImage(bitmap, DensityUtils.dip2px(mContext, 3f), 3);

                        }
                    });

                    String avatarUrl = Utils.assembleThumbUrl(specialInfo.getPortrait(), 200, 200);
                    ImageLoader.getInstance().displayImage(avatarUrl, avatar);
                    title.setText(specialInfo.getName());
                    nick.setText(specialInfo.getNickName());
                    desc.setText(specialInfo.getDescrip());
                    // Stored for the share title and content as well as for the bar title.
                    strTitle = specialInfo.getName();
                    tvTitle.setText(strTitle);
                }
                break;
            }

            // 预约时间筛选列表
            case APIKey.KEY_GET_FILTER_RESERVATION_TIME_LIST:
                FilterReservationTimeListModel model = gson.fromJson(strJSON,
                        FilterReservationTimeListModel.class);
                // On a non-zero code, models keeps its earlier value, null if no reply has
                // succeeded.
                if (model.getCode() == 0) {
                    models = model.getData();
                }
                break;
            // 特辑美容师列表
            case APIKey.KEY_GET_BEAUTY_LIST_BY_SPECIAL: {
                // Unlocked before the code check so that a rejected reply still frees the screen
                // and the pull indicator.
                releaseScreen();
                listView.onRefreshComplete();
                BeautyListBySpecialModel beautyModel = gson.fromJson(strJSON, BeautyListBySpecialModel.class);
                if (beautyModel.getCode() != 0) {
                    return;
                }
                List<BeautyListBySpecialModel.Special> beautyListBySpecials = beautyModel.getData();
                // In replace mode, a null list shows the placeholder without advancing the page.
                // An empty list advances pageIndex and then shows the placeholder through
                // fillAdapter.
                if (refreshType == 0) {
                    if (beautyListBySpecials == null) {
                        fillAdapter(null);
                        return;
                    }
                    // pageIndex counts loaded pages, so after the first page it is 1 and the next
                    // pull-up asks for page 1.
                    pageIndex++;
                    specialItemEntities = ModelUtil.getSpecialData(beautyListBySpecials);
                    fillAdapter(specialItemEntities);
                } else {
                    // In append mode, an empty page only shows a toast and leaves pageIndex
                    // unchanged.
                    if (beautyListBySpecials == null || beautyListBySpecials.isEmpty()) {
                        showShortToast(getString(R.string.no_more_data));
                        return;
                    }
                    pageIndex++;
                    // New items are added to the current list, and fillAdapter then resets the
                    // pull mode from the new total size.
                    specialItemEntities.addAll(ModelUtil.getSpecialData(beautyListBySpecials));
                    int size = specialItemEntities.size();
                    mAdapter.setData(specialItemEntities);
                    fillAdapter(specialItemEntities);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share helper exists only if the user opened sharing.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }

}
