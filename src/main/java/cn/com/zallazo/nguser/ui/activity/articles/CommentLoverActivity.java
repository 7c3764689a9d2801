/*
 * Shows a paged list of users who liked an item, for one of three sources chosen by the "from"
 * extra. "beauty" reads workId, "post" reads postId and postType, and "salon" reads unionProductId
 * and productType. The first two send requests through the inherited net object, and results come
 * back in apiOnSuccess or apiOnFailure, keyed by APIKey. "salon" subscribes to an Rx observable
 * instead. All three paths share pageIndex, loadMoreFlag, isRefreshing and datas: a first-page
 * load replaces the list, a next-page load appends, and each result clears isRefreshing so the
 * next pull can start.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CommentLoverModel;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.LoverResponse;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentLoverActivity extends BaseActivity {

    private static final String TAG = CommentLoverActivity.class.getSimpleName();

    PullToRefreshListView mPullRefreshListView;

    TextView mTitle;
    private String workId;
    /**
     * The current list shown by the adapter. It is null until a first page with at least one user
     * arrives, and is then replaced on first-page loads and appended to on later pages.
     */
    List<LoverResponse.Users> datas;
    /**
     * Starts true, so pulls made before the initial load finishes are dismissed without sending a
     * second request.
     */
    boolean isRefreshing = true;
    // 0 while loading the first page, 1 while appending further pages
    int loadMoreFlag;
    CommentLoverAdapter mAdapter;
    private long postId;
    private long postType;
    private String from;
    private long unionProductId;
    private int productType;

    public static Intent newInstance(Context context, String workId,String from) {
        final Intent i = new Intent(context, CommentLoverActivity.class);
        final Bundle b = new Bundle();
        b.putString("workId", workId);
        b.putString("from",from);
        i.putExtras(b);
        return i;
    }
    /**
     * With a long id and a long type this overload is chosen. A call passing an int as the second
     * number resolves to the salon overload below instead, because (long, int) is the more
     * specific match.
     */
    public static Intent newInstance(Context context, long postId,long postType,String from) {
        final Intent i = new Intent(context, CommentLoverActivity.class);
        final Bundle b = new Bundle();
        b.putLong("postId", postId);
        b.putLong("postType",postType);
        b.putString("from",from);
        i.putExtras(b);
        return i;
    }
    public static Intent newInstance(Context context, long unionProductId,int productType,String from) {
        final Intent i = new Intent(context, CommentLoverActivity.class);
        final Bundle b = new Bundle();
        b.putLong("unionProductId", unionProductId);
        b.putInt("productType",productType);
        b.putString("from",from);
        i.putExtras(b);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lover);
        from = getIntent().getStringExtra("from");
        // The "from" extra must be present, since equals is called on it. An unrecognised value
        // reads no ids, and loadFirstPage then sends no request.
        if(from.equals("beauty")){
            workId = getIntent().getStringExtra("workId");
        }else if(from.equals("post")){
            postId = getIntent().getLongExtra("postId",0);
            postType = getIntent().getLongExtra("postType",0);
        }else if(from.equals("salon")){
            unionProductId = getIntent().getLongExtra("unionProductId",0);
            productType = getIntent().getIntExtra("productType",0);
        }
        mTitle = (TextView) findViewById(R.id.title);
        mAdapter = new CommentLoverAdapter(this);
        // datas is still null here; the adapter's getCount treats null as zero rows, so the list
        // starts empty.
        mAdapter.setData(datas);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_searched_articles);

        ImageView mLeft = (ImageView) findViewById(R.id.left);
        mLeft.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_searched_articles);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    loadFirstPage();
                }else {
                    // A load is already running, so the gesture's spinner is stopped at once
                    // instead of starting a duplicate request.
                    mPullRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    loadNextPage();
                }else{
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });
        Utils.setupRefreshLabel(this, mPullRefreshListView);
        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        registerForContextMenu(listView);
        listView.setAdapter(mAdapter);
        // isRefreshing is already true from its initialiser, so this first load needs no flag
        // change.
        loadFirstPage();
    }

    /**
     * Resets paging and asks for page 0 with a page size of 20. pageIndex, inherited from the base
     * activity, then holds the next page to request; it grows only after a non-empty page arrives.
     */
    final void loadFirstPage() {
        this.pageIndex = 0;
        this.loadMoreFlag = 0;
        if (from.equals("beauty")) {
            net.listWorkLover(APIKey.KEY_LIST_LIKED, AccountManager.instance().getToken(), String.valueOf(pageIndex), "20", workId);
        } else if (from.equals("post")) {
            net.getPostLoverList(APIKey.KEY_GET_POST_LOVER_LIST, String.valueOf(pageIndex), "20", String.valueOf(postId), String.valueOf(postType));
        } else if (from.equals("salon")) {
            loadSalonLovers();
        }
    }

    /**
     * This path uses an Rx subscription instead of the net callbacks. Results arrive in onNext
     * rather than apiOnSuccess, and errors are logged and end the load.
     */
    private void loadSalonLovers() {
        // The page size is passed as 20, matching the other two sources, and pageIndex is sent as
        // a number.
        addSubscribe(OtherModel.getInstance()
                .getProductLoverList(AccountManager.instance().getToken(), unionProductId, productType, pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<LoverResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Clearing isRefreshing on error lets the user retry with another pull.
                        mPullRefreshListView.onRefreshComplete();
                        isRefreshing = false;
                    }

                    @Override
                    public void onNext(APIResponse<LoverResponse> loverResponseAPIResponse) {
                        List<LoverResponse.Users> dataList;
                        dataList = loverResponseAPIResponse.data.getUsers();
                        // A first page with no users returns early. The current list and title are
                        // left as they were, so an empty refresh does not clear rows already
                        // shown.
                        if (loadMoreFlag == 0) {
                            if (dataList.isEmpty()) {
                                mPullRefreshListView.onRefreshComplete();
                                isRefreshing = false;
                                return;
                            }
                            datas = dataList;
                            mAdapter.setData(datas);
                            mAdapter.notifyDataSetChanged();
                            mPullRefreshListView.onRefreshComplete();
                            isRefreshing = false;
                            pageIndex++;
                        } else {
                            mPullRefreshListView.onRefreshComplete();
                            isRefreshing = false;
                            // Spinner and flag are reset before the empty check, so a final empty
                            // page still re-enables pulls. pageIndex is not advanced, so the next
                            // pull asks for the same page again.
                            if (dataList.isEmpty()) {
                                showShortToast(getString(R.string.lover_no_more_favorite));
                                return;
                            }
                            pageIndex++;
                            datas.addAll(dataList);
                            mAdapter.setData(datas);
                            mAdapter.notifyDataSetChanged();
                        }
                        // In this path the lover count in the title is updated only when the
                        // response was not one of the empty cases that returned above.
                        String formatString = String.format(getResources().getString(R.string.lover_count), loverResponseAPIResponse.data.getTotal());
                        mTitle.setText(Html.fromHtml(formatString));
                    }
                }));
    }

    /**
     * Keeps the current pageIndex. Example: after a first page of 20, pageIndex is 1, so a pull-up
     * requests page 1; if that page comes back empty, a toast is shown and pageIndex stays 1.
     */
    final void loadNextPage() {
        this.loadMoreFlag = 1;
        if (from.equals("beauty")) {
            net.listWorkLover(APIKey.KEY_LIST_LIKED, AccountManager.instance().getToken(), String.valueOf(pageIndex), "20", workId);
        } else if (from.equals("post")) {
            net.getPostLoverList(APIKey.KEY_GET_POST_LOVER_LIST, String.valueOf(pageIndex), "20", String.valueOf(postId), String.valueOf(postType));
        } else if (from.equals("salon")) {
            loadSalonLovers();
        }
    }

    @Override
    public void apiOnFailure(int type,String error) {
        // Both lover-list keys share one failure path. Any other key is ignored here.
        switch (type) {
            case APIKey.KEY_LIST_LIKED:
            case APIKey.KEY_GET_POST_LOVER_LIST:
                mPullRefreshListView.onRefreshComplete();
                isRefreshing = false;
                // A server message is toasted only when the body passes validateResponse and
                // parses into a model whose data.error is non-null. Otherwise the load just ends
                // silently.
                if(Utils.validateResponse(error)){
                    ErrorMessageModel errorMessageModel = gson.fromJson(error, ErrorMessageModel.class);
                    if(errorMessageModel!=null){
                        if(errorMessageModel.getData()!=null){
                            if(errorMessageModel.getData().getError()!=null){
                                showShortToast(errorMessageModel.getData().getError());
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void apiOnSuccess(int type,String content) {
        List<LoverResponse.Users> dataList;
        switch (type) {
            // Both request keys return the same CommentLoverModel shape, so one handler serves
            // beauty and post lists.
            case APIKey.KEY_LIST_LIKED:
            case APIKey.KEY_GET_POST_LOVER_LIST:
                CommentLoverModel commentLoverModel = gson.fromJson(content, CommentLoverModel.class);
                // Unlike the salon path, the title count is updated before any branch, so it
                // changes even when the returned page is empty.
                String formatString = String.format(getResources().getString(R.string.lover_count), commentLoverModel.getData().getTotal());
                mTitle.setText(Html.fromHtml(formatString));
                if (loadMoreFlag == 0) {
                    if (commentLoverModel.getData().getUsers().isEmpty()) {
                        mPullRefreshListView.onRefreshComplete();
                        isRefreshing = false;
                        return;
                    }
                    // The parsed list replaces the reference, so the next-page branch appends into
                    // this same list object.
                    datas = commentLoverModel.getData().getUsers();
                    mAdapter.setData(datas);
                    mAdapter.notifyDataSetChanged();
                    mPullRefreshListView.onRefreshComplete();
                    isRefreshing = false;
                    pageIndex++;
                } else {
                    dataList =commentLoverModel.getData().getUsers();
                    mPullRefreshListView.onRefreshComplete();
                    isRefreshing = false;
                    if (dataList.isEmpty()) {
                        showShortToast(getString(R.string.lover_no_more_favorite));
                        return;
                    }
                    pageIndex++;
                    // Appending keeps earlier rows. setData hands the adapter the same list again
                    // before notifying it.
                    datas.addAll(dataList);
                    mAdapter.setData(datas);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
