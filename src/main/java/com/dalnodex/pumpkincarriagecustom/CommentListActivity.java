/*
 * Shows the reviews of one makeup artist, whose id comes from the mDresserId extra, in a
 * pull-to-refresh list that pages through the server 20 entries at a time. Each request goes out
 * with code 1205 and the current Page. apiOnSuccess replaces the list after a pull-down or appends
 * to it after a pull-up, then posts message 0 so handle binds the list, updates the hint and ends
 * the pull. The isRefreshing flag is set in onRefresh and cleared on completion or failure, so a
 * pull made while a pulled request is pending starts no new one. Page is rolled back when a
 * load-more pull returns nothing or an error code.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.Adapter.CommentListAdp;
import com.dalnodex.pumpkincarriagecustom.model.CommentListModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.CommentListParsing;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity implements OnRefreshListener<ListView> {

    /**
     * 顶部标签
     */
    @ViewInject(parentId = R.id.commentlist_topbar, value = R.id.title)
    private TextView mtv_title;

    /**
     * 左上角返回
     */
    @ViewInject(parentId = R.id.commentlist_topbar, value = R.id.left)
    private ImageView mtv_left;

    /**
     * ListView
     */
    @ViewInject(value = R.id.commentlist_lv)
    PullToRefreshListView mPulllistview;

    /**
     * 适配器
     */
    CommentListAdp Adapter;

    /**
     * 本地访问标识
     */
    private String accessToken;
    /**
     * 上级传递的数据
     */
    private Intent intent;

    /**
     * 化妆师id
     */
    private String DresserID;

    /**
     * 请求数据接口
     */
    private NetworkRequest net = new NetworkRequest(this);
    /**
     * Replaced whole on a refresh and appended to on load-more; the adapter sees a replacement
     * only after handle calls setList.
     */
    List<CommentListModel> CommentList = new ArrayList<CommentListModel>();
    // 解析类
    Gson json = new Gson();
    /**
     * Zero-based page index sent with each request: raised before a load-more, and lowered again
     * when that page comes back empty or with a non-zero code, so the next pull-up asks for the
     * same page.
     */
    private int Page = 0;// 页数
    private ListView mListView;
    /**
     * 提示
     */
    @ViewInject(R.id.comment_hint)
    TextView comment_hint;
    /**
     * Page size, sent as a string with every request.
     */
    private String Num = "20";

    // 0：刷新，1：加载更多
    private int LoadMoreFlag = 0;


    // 刷新标志
    boolean isRefreshing = false;

    /**
     * Handler
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The hint follows the list after the merge: with any entries it is hidden,
                    // and with none the no-reviews text is shown and a toast is raised.
                    if (CommentList.size() > 0) {
                        comment_hint.setText("加载完成！");
                        comment_hint.setVisibility(View.INVISIBLE);

                    } else {
                        comment_hint.setText("该化妆师还没有人评价！");
                        comment_hint.setVisibility(View.VISIBLE);

                        showShortToast("哎呀，这个化妆师还没有收到任何评价，快来变成第一位评价者吧~");
                    }
                    // Needed because a refresh replaces CommentList with a new object that the
                    // adapter does not hold yet.
                    Adapter.setList(CommentList);
                    Adapter.notifyDataSetChanged();
                    // Ends the pull animation that the library started for the pull that caused
                    // this load.
                    mPulllistview.onRefreshComplete();
                    // The flag is cleared here or by a failed or refused request. Until then, every
                    // pull just ends at once without a request.
                    isRefreshing = false ;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ViewUtils.inject(this);
        intent = getIntent();
        // Read once; every request from this screen sends it.
        DresserID = intent.getStringExtra("mDresserId");
        // The first page goes out with Page 0 and LoadMoreFlag 0, so its reply replaces the empty
        // list; isRefreshing is not set for this request.
        Request_Net();
        initView();
    }

    /**
     * 接口请求
     */
    private void Request_Net() {
        net.CommentList(1205, DresserID, String.valueOf(Page), Num);
    }

    /**
     * lv初始化布局
     */
    private void initView() {
        mtv_left.setVisibility(View.VISIBLE);
        mtv_title.setText("评价与晒图");
        // 设置下拉刷新模式
        mPulllistview.setMode(PullToRefreshBase.Mode.BOTH);
        mPulllistview.setOnRefreshListener(this);
        mListView = mPulllistview.getRefreshableView();
        registerForContextMenu(mListView);
        // 新建适配器
        Adapter = new CommentListAdp(this, CommentList);
        mListView.setAdapter(Adapter);
    }

    // 左上角返回键
    @OnClick(value = R.id.left)
    private void Back(View v) {
        finish();
    }

    @Override
    public void apiOnFailure(int requestCode, String errorInfo) {
        // Also reached from apiOnSuccess on a bad code or a parse error, so those pulls end too
        // and the flag is cleared.
        mPulllistview.onRefreshComplete();
        isRefreshing = false;
    }

    @Override
    public void apiOnSuccess(int requestCode, String response) {
        switch (requestCode) {
            case 1205:
                Log.e("DEV-化妆师评价列表", response);
                try {
                    CommentListParsing parsing = json.fromJson(response,
                            CommentListParsing.class);
                    if (parsing.getCode() == 0) {
                        // The first load or a pull-down takes the server's list as the new whole
                        // list.
                        if (LoadMoreFlag == 0) {
                            CommentList = parsing.getData();
                        } else {
                            // An empty page on pull-up undoes the Page++ from onRefresh: Page goes
                            // from 2 to 3, page 3 returns nothing, and Page is back at 2.
                            if (parsing.getData().size() < 1) {
                                showShortToast("亲，没有更多数据了！");
                                Page--;
                            }

                            CommentList.addAll(parsing.getData());
                        }
                        handle.sendEmptyMessage(0);
                    } else {

                        // Only load-more advanced Page, so only that case is rolled back here.
                        if (LoadMoreFlag == 1) {
                            Page -- ;
                        }
                        showShortToast("数据下载出错！");
                        apiOnFailure(requestCode, response);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Parse errors end the pull through apiOnFailure and leave the list unchanged.
                    apiOnFailure(requestCode, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    apiOnFailure(requestCode, response);
                }
                break;
        }
    }

    /**
     * The labels are refreshed on every pull, including an ignored one, so the time shown is that
     * of the latest pull.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 更新 标签信息
        initRefresh();

        // 正在刷新时不再发起请求
        if (!isRefreshing) {
            // Set before the request, so a second pull during loading only ends its own animation.
            isRefreshing = true;
            comment_hint.setText("加载中....");
            comment_hint.setVisibility(View.VISIBLE);
            // 下拉刷新
            if (mPulllistview.isHeaderShown()) {
                Page = 0;
                LoadMoreFlag = 0;
                Request_Net();
            } // 上拉加载
            else if (mPulllistview.isFooterShown()) {
                LoadMoreFlag = 1;
                Page++;
                Request_Net();
                Log.e("DEV-页数", "" + Page);
            }
        } else {
            mPulllistview.onRefreshComplete();
        }

    }

    /**
     * 更新刷新文字提示
     */
    private void initRefresh() {
        // 获取系统时间
        String str = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        Log.e("DEV的时间测试", str);
        // 设置 下拉刷新文本
        mPulllistview.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                "最后刷新时间：" + str);
        // getLoadingLayoutProxy(true, false) addresses only the top layout and (false, true) only
        // the bottom one, so each end keeps its own texts.
        mPulllistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
        mPulllistview.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新");
        mPulllistview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开以刷新");

        // 设置 上拉加载文本
        mPulllistview.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                "最后加载时间：" + str);
        mPulllistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPulllistview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        mPulllistview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "放开以加载");
        ListView listView = mPulllistview.getRefreshableView();

    }
}
