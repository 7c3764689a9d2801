/*
 * Runs the points mall screen: it shows the user's points balance, a row of clickable banners and
 * a paged goods list that is pulled down to reload or pulled up to append. onCreate builds the
 * views, then initData sends the banner and first-page requests, whose replies arrive in
 * apiOnSuccess or apiOnFailure keyed by APIKey request codes. The pull listeners and those
 * callbacks share isRefreshing, loadMoreFlag, pageIndex and savedPageIndex. Banner taps go through
 * redirect, which turns a banner's forward type and key into an Intent for the matching screen,
 * falling back to a web page.
 */
package cn.com.zallazo.nguser.ui.activity.points;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.PointsBannerModel;
import cn.com.zallazo.nguser.gson.model.PointsMallListModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.ColumnTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.CosmeticTrialDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.GuiseTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.SpecialListActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.points.PointsMallAdapter;
import cn.com.zallazo.nguser.utils.RedirectPageType;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 积分商城
 */
public class PointsMallActivity extends BaseActivity {
    /**
     * Name of the analytics event value that carries the tapped banner's headScroll id.
     */
    private static final String KEY_BANNER_ID = "bannerId";
    public static final String TAG = PointsMallActivity.class.getSimpleName();
    /**
     * Its inner ListView also carries the header holding the activity rules link.
     */
    PullToRefreshListView lvPointsList;
    private LinearLayout llBannerBox;
    /**
     * Kept in a field so the inner click listener can dismiss the instance that showActivityRules
     * created.
     */
    AlertDialog dialog;
    /**
     * 是否正在刷新
     */
    boolean isRefreshing;
    /**
     * 标识是上拉还是下拉刷新
     * 0，下拉刷新
     * 1，上拉加载
     */
    int loadMoreFlag;
    // pageIndex before a pull-down reset it, restored if that refresh fails
    private int savedPageIndex;

    private TextView tvPointsCount;

    /**
     * Goods shown, in page order: a non-empty first-page reply replaces this list and each
     * non-empty pull-up reply appends to it.
     */
    private List<PointsMallListModel.Data.Points> points;

    private PointsMallAdapter adapter;

    /**
     * 构造器
     *
     * @param context 上下文
     * @return Intent
     */
    public static Intent newInstance(Context context) {
        // Empty bundle, so the screen reads no extras.
        Intent intent = new Intent(context, PointsMallActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);
        initView();
        // initView must run first, since initData uses lvPointsList and the reply callbacks use
        // tvPointsCount, llBannerBox and the list.
        initData();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.left);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getResources().getString(R.string.points_mall_title));
        tvPointsCount = (TextView) findViewById(R.id.tv_my_points_count);
        llBannerBox = (LinearLayout) findViewById(R.id.ll_column_banner);
        lvPointsList = (PullToRefreshListView) findViewById(R.id.lv_points_list);
        // The header scrolls with the goods because it is added to the list rather than placed in
        // the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.points_mall_header, null);
        headerView.findViewById(R.id.tv_points_activity_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivityRules();
            }
        });
        // Added here, before initData calls setAdapter; on older Android versions addHeaderView
        // after setAdapter throws.
        lvPointsList.getRefreshableView().addHeaderView(headerView);
        Utils.setupRefreshLabel(this, lvPointsList);
        lvPointsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull made while an earlier pull's request is still pending only closes the
                // indicator and sends nothing.
                if (!isRefreshing) {
                    isRefreshing = true;
                    // 标记是下拉刷新
                    loadMoreFlag = 0;
                    // 下拉刷新，重置页码
                    savedPageIndex = pageIndex;
                    // Page 0 is fetched again; if it fails, apiOnFailure puts back the saved index
                    // so a later pull-up continues from where the list was.
                    pageIndex = 0;
                    getPointsMallList();
                } else {
                    lvPointsList.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    // 标记是上拉加载
                    loadMoreFlag = 1;
                    // Pull-up asks for the current pageIndex, which apiOnSuccess advances only
                    // after a non-empty page, so a failed or empty page is asked for again next
                    // time.
                    getPointsMallList();
                } else {
                    lvPointsList.onRefreshComplete();
                }
            }
        });

        findViewById(R.id.ll_earn_points_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EarnPointsActivity.newInstance(PointsMallActivity.this));
            }
        });
        findViewById(R.id.ll_points_record_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the record screen opens.
                Utils.umengStatistic(PointsMallActivity.this, "zallazo_scoreshop_record");
                startActivity(PointsRecordActivity.newInstance(PointsMallActivity.this));
            }
        });
    }

    private void initData() {
        // Both requests go out together, and their replies are told apart by request code in
        // apiOnSuccess.
        getBannerList();
        // loadMoreFlag is still 0 here, so the first page reply is handled like a pull-down: it
        // sets the balance, fills points and enables pulling up.
        getPointsMallList();
        // apiOnSuccess calls adapter.setList on list replies, so it relies on this assignment.
        adapter = new PointsMallAdapter(this);
        lvPointsList.setAdapter(adapter);
    }

    /**
     * 获取Banner列表
     */
    private void getBannerList() {
        net.getPointsBanner(APIKey.KEY_GET_POINTS_BANNER);
    }

    /**
     * 获取积分商城列表
     */
    final void getPointsMallList() {
        // Page size is fixed at 10, so after pages 0 and 1 have loaded pageIndex is 2 and the next
        // pull-up asks for the third page of 10.
        net.getPointsMallList(APIKey.KEY_GET_POINTS_MALL_LIST, AccountManager.instance().getToken(), pageIndex, 10);
    }

    /**
     * 初始化Banner栏
     *
     * @param pointsBannerList 积分商城Banner
     */
    private void setupBanner(List<PointsBannerModel.PointsBanner> pointsBannerList) {
        // With no banners the whole strip is hidden instead of showing an empty row.
        if (pointsBannerList == null || pointsBannerList.isEmpty()) {
            llBannerBox.setVisibility(View.GONE);
            return;
        }
        llBannerBox.setVisibility(View.VISIBLE);
        // Clearing first makes a repeated banner reply rebuild the row instead of adding
        // duplicates.
        llBannerBox.removeAllViews();
        for (int i = 0; i < pointsBannerList.size(); i++) {
            // final so each click listener keeps its own banner.
            final PointsBannerModel.PointsBanner banner = pointsBannerList.get(i);
            View gridView = View.inflate(this, R.layout.item_grid_column_banner, null);
            ImageView bannerView = (ImageView) gridView.findViewById(R.id.iv_column_banner_grid);
            ImageLoader.getInstance().displayImage(banner.getPhotoUrl(), bannerView);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is logged with the banner's id before navigating.
                    int id = banner.getHeadScrollId();
                    Map<String, String> umengEventValue = new HashMap<String, String>();
                    umengEventValue.put(KEY_BANNER_ID, String.valueOf(id));
                    Utils.umengStatistic(PointsMallActivity.this, "zallazo_scoreshop_bannerclick", umengEventValue);
                    redirect(banner);
                }
            });
            llBannerBox.addView(gridView);
        }
        // A 15 dp spacer after the last banner leaves trailing space at the end of the row.
        View view = new View(this);
        view.setMinimumWidth(DensityUtils.dp2px(this, 15.0F));
        llBannerBox.addView(view);
    }

    /**
     * 页面跳转
     *
     * @param headScroll 轮播图
     */
    final void redirect(PointsBannerModel.PointsBanner headScroll) {
        Intent intent;
        // 未指定跳转类型则跳转到网页
        if (TextUtils.isEmpty(headScroll.getForwardtype())) {
            intent = skipWebView(headScroll);
        } else {
            RedirectPageType forwardPage;
            try {
                // valueOf throws IllegalArgumentException for a name the enum lacks; that case
                // opens the web page at once and returns, skipping the startActivity at the end.
                forwardPage = RedirectPageType.valueOf(RedirectPageType.class, headScroll.getForwardtype());
            } catch (IllegalArgumentException e) {
                startActivity(skipWebView(headScroll));
                return;
            }
            // The forward key is a bare query string such as specialId=12; prefixing '?' lets
            // Uri.parse read each parameter by name.
            String key = "?" + headScroll.getForwardkey();
            Uri uri = Uri.parse(key);
            Set<String> paramsName = uri.getQueryParameterNames();
            // Names are copied into a list so each case can scan them by index.
            List<String> names = new ArrayList<String>();
            names.addAll(paramsName);
            switch (forwardPage) {
                // 专题页
                case special:
                    intent = new Intent(this, SpecialListActivity.class);
                    Bundle specialBundle = new Bundle();
                    // Only specialId is copied; if the key lacks it, the bundle stays empty.
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals("specialId")) {
                            specialBundle.putLong("specialId", Long.parseLong(uri.getQueryParameter(names.get(i))));
                        }
                    }
                    intent.putExtras(specialBundle);
                    break;
                // 美容下午茶
                case afternoontea:
                    intent = new Intent(this, SalonBeautyDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    for (int i = 0; i < names.size(); i++) {
                        // type and atId are stored under the extra names productType and
                        // unionProductId.
                        if (names.get(i).equals("type")) {
                            bundle.putInt("productType", Integer.parseInt(uri.getQueryParameter(names.get(i))));
                        }
                        if (names.get(i).equals("atId")) {
                            bundle.putLong("unionProductId", Long.parseLong(uri.getQueryParameter(names.get(i))));
                        }
                    }
                    intent.putExtras(bundle);
                    break;
                // 栏目类型
                case column:
                    String columnId = null;
                    String columnName = null;
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals("columnId")) {
                            columnId = uri.getQueryParameter(names.get(i));
                        }
                        if (names.get(i).equals("columnName")) {
                            columnName = uri.getQueryParameter(names.get(i));
                        }
                    }
                    // columnId is parsed as an int, and columnName is passed as read, possibly
                    // null.
                    intent = ColumnTypeListActivity.newInstance(this, Integer.parseInt(columnId), columnName);
                    break;
                // 文章
                case post:
                    long postId = 0;
                    long articlePostId = 0;
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals("postId")) {
                            postId = Long.parseLong(uri.getQueryParameter(names.get(i)));
                        }
                        if (names.get(i).equals("postType")) {
                            articlePostId = Long.parseLong(uri.getQueryParameter(names.get(i)));
                        }
                    }
                    // postType为1跳转到文章详情，否则跳转到视频详情
                    if (articlePostId == 1) {
                        // For example postId=5&postType=1 opens the article screen for post 5,
                        // while postType=2, or no postType (left at 0), opens the video screen.
                        intent = ArticlesDetailsActivity.newInstance(this, postId, articlePostId);
                    } else {
                        intent = VideosDetailsActivity.newInstance(this, postId, articlePostId);
                    }
                    break;
                // 造型类型
                case workType:
                    String workType = null;
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals("typeName")) {
                            workType = uri.getQueryParameter(names.get(i));
                        }
                    }
                    // Only typeName is read, so workType stays null when the key lacks it; the
                    // second argument is always an empty string.
                    intent = GuiseTypeListActivity.newInstance(this, workType, "");
                    break;
                // 某种造型详情
                case work:
                    intent = new Intent(this, WorkDetailsActivity.class);
                    Bundle workBundle = new Bundle();
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals("workId")) {
                            // Only workId is copied, parsed as an int.
                            workBundle.putInt("workId", Integer.parseInt(uri.getQueryParameter(names.get(i))));
                        }
                    }
                    intent.putExtras(workBundle);
                    break;
                // 网页
                case webview:
                    intent = skipWebView(headScroll);
                    break;
                // 试妆
                case cosmeticTrial:
                    // Unlike the other cases, the raw key is split on '=' and its second piece
                    // parsed, so a key such as x=7 opens trial 7.
                    intent = CosmeticTrialDetailsActivity.newInstance(this, Integer.parseInt(splitString(headScroll.getForwardkey())));
                    break;
                default:
                    intent = skipWebView(headScroll);
                    break;
            }
        }
        // Every branch reaches this call except the unknown-type path, which started its own
        // Intent and returned.
        startActivity(intent);
    }

    @Override
    protected void apiOnFailure(int requestCode, String msg) {
        super.apiOnFailure(requestCode, msg);
        // 收起列表头部或尾部
        lvPointsList.onRefreshComplete();
        // Cleared for any failed request, banner requests included.
        isRefreshing = false;
        // Only a failed list pull-down restores the saved index; a failed pull-up never changed
        // pageIndex.
        if (requestCode == APIKey.KEY_GET_POINTS_MALL_LIST && loadMoreFlag == 0) {
            pageIndex = savedPageIndex;
        }
        // The error body is parsed and shown only when validateResponse accepts msg.
        if (Utils.validateResponse(msg)) {
            ErrorMessageModel responseErrorMessageModel = gson.fromJson(msg, ErrorMessageModel.class);
            showShortToast(responseErrorMessageModel.getData().getError());
        }
    }

    @Override
    protected void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        switch (requestCode) {
            // 获取Banner列表成功
            case APIKey.KEY_GET_POINTS_BANNER:
                // A null or empty data list makes setupBanner hide the strip.
                PointsBannerModel responseGetPointsMallBannerModel = gson.fromJson(response, PointsBannerModel.class);
                List<PointsBannerModel.PointsBanner> bannerList = responseGetPointsMallBannerModel.getData();
                setupBanner(bannerList);
                break;
            // 获取积分列表
            case APIKey.KEY_GET_POINTS_MALL_LIST:
                // Closes the indicator and lets the next pull through before the reply is parsed.
                isRefreshing = false;
                lvPointsList.onRefreshComplete();
                PointsMallListModel pointsModel = gson.fromJson(response, PointsMallListModel.class);
                // 下拉刷新
                if (loadMoreFlag == 0) {
                    // The balance is refreshed from userScore on every list reply, pull-down or
                    // pull-up, by formatting it into the my_points_count string.
                    tvPointsCount.setText(String.format(getResources().getString(R.string.my_points_count),
                            pointsModel.getData().getUserScore()));
                    // 不为空则刷新
                    if (!pointsModel.getData().getGoodsList().isEmpty()) {
                        // An empty first page leaves the old list, mode and pageIndex unchanged.
                        points = pointsModel.getData().getGoodsList();
                        adapter.setList(points);
                        adapter.notifyDataSetChanged();
                        // Pulling up is enabled once a non-empty first page has arrived.
                        lvPointsList.setMode(PullToRefreshBase.Mode.BOTH);
                        // Page 0 came back, so the next pull-up asks for page 1, however many
                        // page-0 requests were pending.
                        pageIndex = 1;
                    }
                } else {
                    tvPointsCount.setText(String.format(getResources().getString(R.string.my_points_count),
                            pointsModel.getData().getUserScore()));
                    // An empty page means no more goods; pageIndex is not advanced, so the next
                    // pull-up asks for the same page.
                    if (pointsModel.getData().getGoodsList().isEmpty()) {
                        showShortToast(getResources().getString(R.string.no_more_data));
                    } else {
                        // New goods are appended to the list already held, and pageIndex then
                        // moves on, for example from 1 to 2 after the second page.
                        points.addAll(pointsModel.getData().getGoodsList());
                        adapter.setList(points);
                        adapter.notifyDataSetChanged();
                        pageIndex++;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示活动规则
     */
    final void showActivityRules() {
        // A new dialog is built on every tap and replaces the one held in dialog.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        // Back dismisses it; taps outside do not.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mydialogstyle);
        // An empty BitmapDrawable removes the default dialog background.
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        // Set after show, because an AlertDialog installs its own content when shown and would
        // replace content set earlier.
        window.setContentView(R.layout.dialog_activity_rules);
        // The width is 80% of the screen, for example 864 px on a 1080 px wide screen, and the
        // height follows the content.
        int width = (int) (DensityUtils.getScreenWidth(this) * 0.8);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 分割字符串
     *
     * @param str 要分割的字符串
     * @return 按"="分割后的第二段字符串
     */
    private String splitString(String str) {
        // For example a=7 splits into a and 7, and 7 is returned.
        String[] s = str.split("=");
        return s[1];
    }

    /**
     * 打开网页
     *
     * @param headScroll 轮播图
     */
    private Intent skipWebView(PointsBannerModel.PointsBanner headScroll) {
        Map<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("url", headScroll.getWebpageUrl());
        // The analytics event carrying the page URL is logged each time this Intent is built.
        MobclickAgent.onEvent(this, "zallazo_clickFirstFigure", eventValue);
        // The page URL is passed as both the raw and the share link, along with the share image,
        // share text, account token and fromWhich 1.
        Intent intent = new Intent(this, HeadPhotoHTMLActivity.class);
        intent.putExtra("share_image_url", headScroll.getShareImage());
        intent.putExtra("article_raw_link", headScroll.getWebpageUrl());
        intent.putExtra("article_share_link", headScroll.getWebpageUrl());
        intent.putExtra("content", headScroll.getShareContent());
        intent.putExtra("accessToken", AccountManager.instance().getToken());
        intent.putExtra("fromWhich", 1);
        return intent;
    }
}
