/*
 * Lists columns found by a keyword search, 20 per page, and lets the user open one or subscribe to
 * it. onCreate reads the keywords and the stored access token, builds the views, then requests
 * page 0 under action 4005; each later pull from the bottom requests pageIndex. Replies come back
 * through the apiOnSuccess and apiOnFailure hooks, where loadMoreFlag decides whether the list is
 * replaced or extended and isRefreshing is cleared so another pull is allowed. Subscribe and
 * unsubscribe requests use actions 4007 and 4008 and carry the row position, so their reply
 * updates that row's status.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.DiscoveryListModel;
import cn.com.zallazo.nguser.gson.model.DiscoveryModel;
import cn.com.zallazo.nguser.gson.model.SubscribeFeedModel;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.FeedSearchedListAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.List;

/**
 * 搜索的专栏
 */
public class FeedSearchedListActivity extends BaseActivity {
    private static final String TAG = FeedSearchedListActivity.class.getSimpleName();
    public static final String PAGE_DEFAULT = "0";//默认页码
    public static final String ELEVEN = "11";
    /**
     * Extra key and value sent with every jump from this screen to LoginActivity.
     */
    public static final String FLAG = "FLAG";

    private TextView tvTitle;
    private ImageView ivBack;
    PullToRefreshListView mPullRefreshListView;
    private FeedSearchedListAdapter mAdapter;
    /**
     * Null until the first page arrives; replaced by page 0's rows and appended to by later pages.
     */
    List<DiscoveryModel> mData;
    private NetworkConnection net;
    private Gson gson;
    private SubscribeFeedModel subscribeFeedModel;
    private int loadMoreFlag; //0 初始刷新  1加载更多
    private String token;
    private String keywords;
    /**
     * Starts true so a pull made before the first reply is ignored; only a 4005 reply or failure
     * clears it.
     */
    boolean isRefreshing = true;

    /**
     * Requests the first page ("0", 20 rows) and marks the reply as a full replacement of the
     * list.
     */
    private void initData(){
        loadMoreFlag = 0;
        net.searchFeed(4005, token, keywords, PAGE_DEFAULT, String.valueOf(20));
    }

    private void initView() {
        tvTitle = (TextView)findViewById(R.id.id_header_title);
        tvTitle.setText(this.getResources().getString(R.string.activity_discovery_searchfeed));
        mAdapter = new FeedSearchedListAdapter(this);
        mAdapter.setData(mData);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_feed_searched_list);
        ivBack = (ImageView)findViewById(R.id.id_header_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedSearchedListActivity.this.finish();
            }
        });

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.id_feed_searched_list);
        // Only the pull-up gesture is enabled, so onPullDownToRefresh stays empty and every
        // refresh means the next page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    // mData is still null when the first page never arrived, for example after its
                    // request failed, so the pull retries page 0 instead of asking for pageIndex.
                    if (mData == null) {
                        initData();
                    } else {
                        loadNextPage();
                    }
                } else {
                    // A request is already in flight, so the gesture is just closed without
                    // sending another.
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });

        // Update the LastUpdatedLabel
        Utils.setupRefreshLabel(this, mPullRefreshListView);

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        registerForContextMenu(actualListView);

        actualListView.setAdapter(mAdapter);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's feed id is handed to ArticleListActivity under the key feed_id.
                Intent intent = new Intent(FeedSearchedListActivity.this, ArticleListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("feed_id",mData.get(position - 1).getFeedId()); // the list's header row takes position 0
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载下页数据
     */
    final void loadNextPage(){
        // pageIndex is set to 1 after page 0 and raised after each non-empty page, so pulls ask
        // for 1, 2, 3 and so on; loadMoreFlag 1 makes the reply append.
        loadMoreFlag = 1;
        net.searchFeed(4005, token, keywords, String.valueOf(pageIndex), String.valueOf(20));
    }

    /**
     * status is the row's new subscription state, 1 after subscribing and 0 after unsubscribing.
     * Code 0 applies it and shows the server's info text, code 1 sends the user to login, and any
     * other code changes nothing.
     */
    private void parsingSubscribe(String response, int status, int position){
        subscribeFeedModel = gson.fromJson(response, SubscribeFeedModel.class);
        if(subscribeFeedModel.getCode()==0){
            mData.get(position).setSubscribeStatus(status);
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            showShortToast(subscribeFeedModel.getData().getInfo());
        }else if(subscribeFeedModel.getCode()==1){
            //token过期或无效，跳转到登录
            Intent intent = new Intent(this,LoginActivity.class);
            intent.putExtra(FLAG,ELEVEN);
            startActivity(intent);
            showShortToast(this.getString(R.string.token_expired));
        }
    }

    @Override
    public void apiOnFailure(int action, String responseText) {
        // The pull animation is ended here and a failed page request allows the next pull. The
        // list and pageIndex keep their values.
        if (action == 4005) {
            isRefreshing = false;
        }
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void apiCallOnFailure(int action, String responseText) {
        super.apiCallOnFailure(action, responseText);
        // A network error carries no JSON body, so the base class hands it to no hook.
        if (!Utils.validateResponse(responseText)) {
            apiOnFailure(action, responseText);
        }
    }

    @Override
    public void apiOnSuccess(int action, String responseText) {
        super.apiOnSuccess(action,responseText);
        switch(action){
            case 4005:
                mPullRefreshListView.onRefreshComplete();
                DiscoveryListModel dATmp = gson.fromJson(responseText, DiscoveryListModel.class);
                // loadMoreFlag tells which request this reply answers; since a pull is refused
                // while isRefreshing is set, only one page request is outstanding at a time.
                if (loadMoreFlag == 0) {
                    mData = dATmp.getData();
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                    isRefreshing = false;
                    // Page 0 is loaded, so the next pull asks for page 1.
                    pageIndex = 1;
                } else {
                    List<DiscoveryModel> dATmpNew = dATmp.getData();
                    isRefreshing = false;
                    // An empty page leaves pageIndex unchanged, so the next pull asks for the same
                    // page again.
                    if(dATmpNew.isEmpty()){
                        showShortToast(getString(R.string.no_more_data));
                        return;
                    }
                    // Example: after page 0 pageIndex is 1; a pull fetches page 1 with 20 rows,
                    // pageIndex becomes 2 and the list holds 40 rows.
                    pageIndex++;
                    mData.addAll(dATmpNew);
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void apiOnSuccess(int action, String responseText,int position) {
        // Subscription replies carry the row position sent with the request; 4007 marks that row
        // subscribed (1) and 4008 unsubscribed (0).
        switch(action){
            case 4007:
                parsingSubscribe(responseText,1,position);
                break;
            case 4008:
                parsingSubscribe(responseText,0,position);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_searched_list);
        // token is null when no access_token is stored; subscribeFeed and unsubscribeFeed check
        // for that before sending.
        token = SettingUtils.getInstance(this).getValue("access_token",null);
        // The starting intent must carry extras, since getExtras() returns null when it has none
        // and this line would then throw.
        keywords = getIntent().getExtras().getString("keywords");
        gson = new Gson();
        net = new NetworkConnection(this);
        // initView runs before initData so the list view and adapter exist when the first reply
        // arrives.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again here so a token saved during login is used once the user comes back to this
        // screen.
        token = SettingUtils.getInstance(this).getValue("access_token",null);
    }

    // 订阅专栏
    public void subscribeFeed(String feedId,int position){
        // Without a token no request is sent; the user is sent to login instead.
        if(TextUtils.isEmpty(token)){
            //跳转到登录
            Intent intent = new Intent(this,LoginActivity.class);
            intent.putExtra(FLAG,ELEVEN);
            startActivity(intent);
            showShortToast(this.getString(R.string.not_login));
        }else{
            // position travels with the request and returns in apiOnSuccess(action, text,
            // position), so the matching row gets the new status.
            net.subscribeFeed(4007,position,feedId,token);
        }
    }

    //退定专栏
    public void unsubscribeFeed(String feedId,int position){
        if(TextUtils.isEmpty(token)){
            //跳转到登录
            Intent intent = new Intent(this,LoginActivity.class);
            intent.putExtra(FLAG,ELEVEN);
            startActivity(intent);
            showShortToast(this.getString(R.string.not_login));
        }else{
            net.unsubscribeFeed(4008,position,feedId,token);
        }
    }
}
