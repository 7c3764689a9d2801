/*
 * Lists the comments on a dresser's orders in pages of 20, with pull-down to reload from the first
 * page and pull-up to fetch the next one. The two pull callbacks set page and loadMoreFlag, then
 * Request_Net sends the request. apiOnSuccess or apiOnFailure later reads loadMoreFlag to decide
 * whether to replace the list or append to it, and undoes the page step when a load-more yields
 * nothing or fails. isRefreshing keeps a second pull from sending a request while one is in
 * flight.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import com.dalnodex.pumpkincarriagecustom.model.CommentListModel;
import cn.com.zallazo.nguser.gson.parsing.CommentListParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import com.dalnodex.pumpkincarriagecustom.Adapter.CommentListAdp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DresserOrderCommentActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Handed to the adapter at creation; a first-page reply replaces this reference with the
     * parsed data, and later pages are appended to it.
     */
    private List<CommentListModel> commentList = new ArrayList<CommentListModel>();
    private static final String DRESSER_ID="dresserId";
    /**
     * Zero-based page index sent with each request; pull-up increments it before sending.
     */
    private int page = 0;
    private PullToRefreshListView pullToRefreshListView;
    private TextView tvCommentHint;
    private CommentListAdp mAdapter;
    private Gson gson = new Gson();
    private NetworkConnection net = new NetworkConnection(this);
    /**
     * 0 means the next reply replaces the list, and 1 means it is appended.
     */
    private int loadMoreFlag = 0;
    /**
     * Set when a pull starts. Cleared when a reply is handled.
     */
    private boolean isRefreshing = false;
    private String mDresserId;
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dresser_order_comment);
        // The dresser id is read as a String extra under "dresserId" and passed straight to the
        // request.
        mDresserId = getIntent().getExtras().getString(DRESSER_ID);
        // The first load uses page 0 and loadMoreFlag 0, so its reply goes through the replace
        // path.
        Request_Net();
        initView();
    }

    private void Request_Net() {
        // KEY_LIST_ORDER_COMMENT identifies this request for apiOnSuccess.
        net.getOrderCommentList(APIKey.KEY_LIST_ORDER_COMMENT, mDresserId, String.valueOf(page), "20");
    }

    private void initView() {
        TextView commentTvTitle = (TextView)findViewById(R.id.title);
        ImageView commentBack = (ImageView)findViewById(R.id.left);
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.commentlist_lv);
        tvCommentHint = (TextView)findViewById(R.id.comment_hint);
        commentBack.setOnClickListener(this);
        commentBack.setVisibility(View.VISIBLE);
        commentTvTitle.setText(getString(R.string.comment_evaluation_print));

        // Mode BOTH enables both pull directions; apiOnSuccess narrows it to PULL_FROM_START when
        // the first page is empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        registerForContextMenu(listView);
        mAdapter = new CommentListAdp(this, commentList);
        listView.setAdapter(mAdapter);
    }

    private void back() {
        finish();
    }

    @Override
    public void apiOnSuccess(int apiId, String result) {
        switch (apiId) {
            case APIKey.KEY_LIST_ORDER_COMMENT:
                try {
                    CommentListParsing commentInfo = gson.fromJson(result, CommentListParsing.class);
                    int code = commentInfo.getCode();
                    if (code == 0) {
                        // Replace path: a non-empty page hides the empty hint and restores both
                        // pull directions, while an empty one shows the hint and disables pull-up,
                        // since there is nothing further to load.
                        if (loadMoreFlag == 0) {
                            commentList = commentInfo.getData();
                            if (commentInfo.getData().size() > 0) {
                                pullToRefreshListView.onRefreshComplete();
                                isRefreshing = false;
                                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                tvCommentHint.setVisibility(View.GONE);
                                mAdapter.setList(commentList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                tvCommentHint.setVisibility(View.VISIBLE);
                                pullToRefreshListView.onRefreshComplete();
                                isRefreshing = false;
                                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }

                        } else {
                            // Append path: an empty page means the end was reached, so page is
                            // stepped back. Example: after pages 0 and 1, a pull-up asks for page
                            // 2; if it is empty, page returns to 1 and the next pull-up asks for
                            // page 2 again.
                            if (commentInfo.getData().size() > 0) {
                                pullToRefreshListView.onRefreshComplete();
                                isRefreshing = false;
                                commentList.addAll(commentInfo.getData());
                                mAdapter.setList(commentList);
                                mAdapter.notifyDataSetChanged();

                            } else {
                                pullToRefreshListView.onRefreshComplete();
                                isRefreshing = false;
                                page--;
                            }
                        }

                    } else {
                        // A non-zero code on a load-more undoes the increment made in
                        // onPullUpToRefresh, so the same page is asked for next time.
                        if (loadMoreFlag == 1) {
                            page--;
                        }
                        showShortToast(getString(R.string.load_error) );
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    pullToRefreshListView.onRefreshComplete();
                    isRefreshing = false;
                    showShortToast(getString(R.string.load_error));
                } catch (Exception e) {
                    e.printStackTrace();
                    pullToRefreshListView.onRefreshComplete();
                    isRefreshing = false;
                    showShortToast(getString(R.string.load_error));
                }

                break;
        }
    }


    /**
     * Sets the header labels (getLoadingLayoutProxy(true, false)) and the footer labels (false,
     * true) for the pull, release and refreshing states. It stamps the last-updated text with the
     * current date and time, formatted by DateUtils.
     */
    private void initRefresh() {
        // 更新标签上次更新的时间
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshListView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel(String.format(getString(R.string.load_pull_down_last_update_time), label));
        // 设置拉动时显示的文字
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.load_pull_down));

        pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.loading_lable3));

        // 设置松开刷新是显示的文字
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getString(R.string.load_pull_down_release));

        // 上次更新时间的label
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                String.format(getString(R.string.load_pull_up_last_update_time), label));
        // 拉动时的label
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_pull_up));

        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.load_pull_up_updating_label));
        // 松开时的label
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.load_pull_up_release));

        ListView listView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    public void apiOnFailure(int apiId, String result) {
        // A reply whose code is 1 comes here, not to apiOnSuccess.
        if (apiId == APIKey.KEY_LIST_ORDER_COMMENT) {
            // Mirrors the error handling in apiOnSuccess: the pull animation ends, isRefreshing is
            // cleared and a load-more's page increment is undone.
            pullToRefreshListView.onRefreshComplete();
            isRefreshing = false;
            if (loadMoreFlag == 1) {
                page--;
            }
            showShortToast(getString(R.string.load_error));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Labels are refreshed at the start of each pull, so the time shown is that of this pull.
        initRefresh();
        // If a request is already in flight, the new gesture is ended at once and no request is
        // sent.
        if (!isRefreshing) {
            isRefreshing = true;
            // Resetting page and loadMoreFlag makes the reply replace the whole list with page 0.
            page = 0;
            loadMoreFlag = 0;
            Request_Net();
        } else {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initRefresh();
        if (!isRefreshing) {
            isRefreshing = true;
            loadMoreFlag = 1;
            page++;

            Request_Net();
        } else {
            pullToRefreshListView.onRefreshComplete();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                back();
                break;
        }
    }

}
