/*
 * Shows a paged list of posts related to one item and opens each post's article or video detail
 * screen on tap. The item id arrives through the launch intent. onCreate binds the views and wires
 * the back, cart and row-click listeners. It then creates the presenter and requests the first
 * page of 10 while the screen is locked. The presenter answers through the View callbacks, which
 * fill or extend the adapter and release the screen. A cart badge in the header is rebuilt on
 * every resume from the presenter's local cart count, plus a server count when a login token
 * exists.
 */
package cn.com.zallazo.nguser.mall.productdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.response.ItemPostResponse;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.ShoppingCartActivity;
import cn.com.zallazo.nguser.presenter.RelatedPostListPresenter;
import cn.com.zallazo.nguser.presenter.contract.RelatedPostListContract;
import cn.com.zallazo.nguser.ui.activity.RecyclerBaseActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RelatedPostListActivity extends RecyclerBaseActivity implements RelatedPostListContract.View {
    /**
     * Extra key shared by newInstance and initData; the id only arrives if both use this same key.
     */
    private static final String ITEM_ID = "itemId";
    @BindView(R.id.iv_item_post_left)
    ImageView ivBack;
    @BindView(R.id.tv_item_post_title)
    TextView tvTitle;
    @BindView(R.id.rv_item_post_right)
    RelativeLayout rvRight;
    @BindView(R.id.tv_item_post_num)
    TextView tvNum;

    private RelatedPostListContract.Presenter presenter;
    /**
     * Running badge total: reset to the local cart count on each resume, then raised by every
     * count passed to setShoppingNum.
     */
    private int localGoodsNum;
    private String itemId;

    public static Intent newInstance(Context context, String itemId) {
        Intent i = new Intent(context, RelatedPostListActivity.class);
        i.putExtra(ITEM_ID, itemId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts from the presenter's local count. Adding 0 on the next line only redraws the
        // badge from that value, so the badge shows even without a server count.
        localGoodsNum = presenter.getShoppingCartNum();
        setShoppingNum(0);;
        // The server count is requested only with a non-empty token. Its result arrives in
        // showGoodsNum and is added on top of the local count.
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            presenter.loadGoodsNum(AccountManager.instance().getToken());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate already sets a presenter through initData, so this creates one only if none
        // exists when the activity starts.
        if (presenter == null) {
            setPresenter(new RelatedPostListPresenter(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    private void initView() {
        // Pull-to-refresh is turned off; the list grows only through load-more.
        getSwipeRefreshLayout().setEnabled(false);

        tvTitle.setText(getResources().getString(R.string.item_post_title));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelatedPostListActivity.this.finish();
            }
        });
        rvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartActivity.start(RelatedPostListActivity.this);
            }
        });

        // Taps are handled per child view. Only the post box inside a row, registered in
        // QuickAdapter.convert, opens a detail screen.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.ll_item_post_box:
                        List<ItemPostResponse> list = adapter.getData();
                        // Post type 1 opens the article detail screen and any other type value
                        // opens the video screen; both receive the post id and type.
                        if (list.get(position).getPostType() == 1) {
                            intent = ArticlesDetailsActivity.newInstance(RelatedPostListActivity.this, list.get(position).getPostId(), list.get(position).getPostType());
                        } else {
                            intent = VideosDetailsActivity.newInstance(RelatedPostListActivity.this, list.get(position).getPostId(), list.get(position).getPostType());
                        }
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initData() {
        setPresenter(new RelatedPostListPresenter(this));

        itemId = getIntent().getStringExtra(ITEM_ID);
        // The screen stays locked until a first-page callback (data, empty, error or showError)
        // releases it.
        lockScreen(true);
        // The first page is index 0 with 10 rows. showLoadData uses the same 10 to decide whether
        // more pages may exist.
        presenter.loadData(itemId, "1", 0, 10);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_related_post_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter();
    }

    @Override
    protected void onPullDownToRefresh() {
        pageIndex = 0;
    }

    @Override
    protected void onPullUpToRefresh() {
        // The index is raised before the request and lowered again in showLoadMoreFailed, so a
        // failed page is requested again next time.
        pageIndex ++;
        presenter.loadMoreData(itemId, "1", pageIndex, 10);
    }

    @Override
    public void showLoadEmpty() {
        releaseScreen();
        showLoadEmptyView();
    }

    @Override
    public void showLoadError() {
        releaseScreen();
        showLoadFailedView();
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        // Undoes the increment from onPullUpToRefresh: if page 2 fails the index returns to 1, and
        // the next pull-up asks for page 2 again.
        pageIndex --;
        showLoadMoreError();
    }

    @Override
    public void showLoadData(List<ItemPostResponse> list) {
        releaseScreen();
        // Replaces every row with the first page.
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // A full page of 10 means more may follow: 7 rows turn load-more off, while 10 rows leave
        // it on.
        getQuickAdapter().setEnableLoadMore(list.size() >= 10);
    }

    @Override
    public void showLoadMoreData(List<ItemPostResponse> list) {
        // Appends a further page after the existing rows.
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showGoodsNum(int goodsNum) {
        setShoppingNum(goodsNum);
    }

    private void setShoppingNum(int goodsNum) {
        // Counts accumulate rather than replace: with 3 in the local cart and 98 from the server,
        // the total is 101.
        localGoodsNum += goodsNum;
        if (localGoodsNum > 0) {
            tvNum.setVisibility(View.VISIBLE);
            // Above 99, a fixed string resource is shown instead of the number. At 0 or below, the
            // badge is hidden.
            if (localGoodsNum > 99) {
                tvNum.setText(getResources().getString(R.string.product_details_add));
            } else {
                tvNum.setText(String.valueOf(localGoodsNum));
            }
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(RelatedPostListContract.Presenter presenter) {
        // A null presenter is rejected with NullPointerException rather than stored.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        releaseScreen();
        // The failed-load view appears only when no rows are shown, so a later error leaves loaded
        // posts in place. The error goes to the shared handler either way.
        if (getQuickAdapter().getData() == null || getQuickAdapter().getData().isEmpty()) {
            showLoadFailedView();
        }
        CoreErrorUtil.handleError(this, e, null);
    }

    /**
     * Row adapter for posts; it starts from an empty list that showLoadData replaces.
     */
    public class QuickAdapter extends BaseQuickAdapter<ItemPostResponse, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_post_list_view, new ArrayList<ItemPostResponse>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemPostResponse item) {
            // Registering the post box as a child click target is what makes taps on it reach
            // onItemChildClick in initView.
            helper.addOnClickListener(R.id.ll_item_post_box);
            helper.setText(R.id.tv_item_post_content, item.getTitle())
                    .setText(R.id.tv_item_post_by, item.getNickName())
                    .setText(R.id.tv_item_post_num, String.valueOf(item.getCommentNum()));
            SimpleDraweeView sdv = helper.getView(R.id.iv_item_post_pic);
            // An empty image URL clears the picture view.
            if (!TextUtils.isEmpty(item.getDetailImg())) {
                ImageLoader2.load(item.getDetailImg(), sdv);
            } else {
                sdv.setImageURI((Uri) null);
            }
        }
    }
}
