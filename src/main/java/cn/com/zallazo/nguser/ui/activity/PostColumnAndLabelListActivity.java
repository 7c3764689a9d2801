/*
 * Shows a paged list of posts, either for one column (by id) or for one label (by its title text),
 * picked by the fromPageType extra that newInstance puts in the launching Intent. onCreate wires
 * views, reads the extras and creates the presenter; each onResume starts a fresh first-page load.
 * The presenter reports back through the View callbacks, which replace or extend the adapter data
 * and advance pageIndex. QuickAdapter binds each PostColumnResponse row and registers three
 * clickable child views; the touch listener opens a user profile, a column list, or an article or
 * video detail page.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.bean.PostColumnResponse;
import cn.com.zallazo.nguser.presenter.PostColumnPresenter;
import cn.com.zallazo.nguser.presenter.contract.PostColumnContract;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PostColumnAndLabelListActivity extends RecyclerBaseActivity implements PostColumnContract.View{

    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_ID = "columnId";
    private static final String FROM_PAGE_TYPE = "fromPageType";
    private static final int LABEL_PAGE = 0;
    private static final int COLUMN_PAGE = 1;

    private TextView tvTitle;
    private ImageView ivBack;
    private PostColumnContract.Presenter presenter;
    private String title;
    private int columnId;
    /**
     * Defaults to 1 when the extra is absent, so a bare Intent opens the column list; any other
     * value is treated as label mode by the refresh methods.
     */
    private int fromPageType = 1; //区分是从哪个投稿页面跳转进来

    /**
     * The returned Intent must be started by the caller; title is also the label searched for when
     * fromPageType is not 1.
     */
    public static Intent newInstance(Activity activity, String title, int columnId,int fromPageType) {
        Intent intent = new Intent(activity,PostColumnAndLabelListActivity.class);
        intent.putExtra(COLUMN_TITLE,title);
        intent.putExtra(COLUMN_ID,columnId);
        intent.putExtra(FROM_PAGE_TYPE,fromPageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes the title into tvTitle.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here as well as on first show means the list returns to page 0 each time the
        // screen comes back to the foreground.
        onPullDownToRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned in onCreate, so this assumes onCreate completed.
        presenter.unsubscribe();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.left);
    }

    private void initData() {
        presenter = new PostColumnPresenter(this);
        title = getIntent().getStringExtra(COLUMN_TITLE);
        columnId = getIntent().getIntExtra(COLUMN_ID,0);
        fromPageType = getIntent().getIntExtra(FROM_PAGE_TYPE,1);
        tvTitle.setText(title);
    }

    private void initListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Child clicks only fire for the view ids that QuickAdapter.convert registers with
        // addOnClickListener.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                PostColumnResponse bean = (PostColumnResponse) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_article_model_header:
                        Intent userProfileIntent = UserProfileActivity.newInstance(PostColumnAndLabelListActivity.this,bean.getUserId());
                        startActivity(userProfileIntent);
                        break;
                    case R.id.tv_article_model_label:
                        // The new page is always opened in column mode (1), even when this one is
                        // a label list.
                        Intent columnIntent = PostColumnAndLabelListActivity.newInstance(PostColumnAndLabelListActivity.this,bean.getColumnName(),bean.getColumnId(),1);
                        startActivity(columnIntent);
                        break;
                    case R.id.ll_post_column_box:
                        Intent intent;
                        // postType 1 opens the article page; every other value, including 2 (which
                        // shows the video icon), opens the video page.
                        if(bean.getPostType() == 1){
                            intent = ArticlesDetailsActivity.newInstance(PostColumnAndLabelListActivity.this,bean.getPostId(),bean.getPostType());
                        }else{
                            intent = VideosDetailsActivity.newInstance(PostColumnAndLabelListActivity.this,bean.getPostId(),bean.getPostType());
                        }
                        startActivity(intent);
                        break;
                }
            }
        });


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_post_column;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(new ArrayList<PostColumnResponse>());
    }

    @Override
    protected void onPullDownToRefresh() {
        // A pull-down always restarts at page 0 with a page size of 20.
        pageIndex = 0;
        if(fromPageType == 1){
            presenter.loadPostColumn(columnId, pageIndex, 20);
        }else{
            presenter.loadPostListByLabel(title,pageIndex,20);
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        if(fromPageType == 1){
            // pageIndex here is the count of pages already loaded, since each successful load
            // callback increments it.
            presenter.loadMorePostColumn(columnId, pageIndex, 20);
        }else{
            presenter.loadMorePostListByLabel(title, pageIndex, 20);
        }
    }

    @Override
    public void showLoadEmpty() {
        showLoadEmptyView(getLayoutInflater().inflate(R.layout.empty_view_dresser_list, (ViewGroup) getRecyclerView().getParent(), false));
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
    public void showError(Throwable throwable) {

    }

    @Override
    public void showLoadError() {
        showLoadFailedView();
    }

    @Override
    public void showLoadPostColumn(List<PostColumnResponse> list) {
        // After the first page arrives pageIndex becomes 1, so the next load-more asks for page 1.
        pageIndex++;
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // A full page of 20 rows enables load-more; a short page such as 12 rows means the end was
        // reached and disables it.
        getQuickAdapter().setEnableLoadMore(list.size() >= 20);
        isErr = false;
    }

    @Override
    public void showMoreLoadPostColumn(List<PostColumnResponse> list) {
        pageIndex++;
        // Load-more results append to the existing rows rather than replacing them, and leave the
        // refresh spinner and load-more switch unchanged.
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showPostListByLabel(List<PostColumnResponse> list) {
        // Same handling as showLoadPostColumn, for the label-based first page.
        pageIndex++;
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        getQuickAdapter().setEnableLoadMore(list.size() >= 20);
        isErr = false;
    }

    @Override
    public void showMorePostListByLabel(List<PostColumnResponse> list) {
        pageIndex++;
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void setPresenter(PostColumnContract.Presenter presenter) {
        // Rejects null so presenter can be dereferenced later without checks.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    public class QuickAdapter extends BaseQuickAdapter<PostColumnResponse, BaseViewHolder> {

        public QuickAdapter(List<PostColumnResponse> data) {
            // Each row is inflated from item_post_column.
            super(R.layout.item_post_column, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostColumnResponse item) {
            // These ids must match the cases in the activity's onItemChildClick switch.
            helper.addOnClickListener(R.id.iv_article_model_header);
            helper.addOnClickListener(R.id.tv_article_model_label);
            helper.addOnClickListener(R.id.ll_post_column_box);

            long eyeMessageNum = item.getViewNum();
            int heartMessageNum = item.getLikeNum();
            // Counts above 999 show the max_view_count string instead of the number, e.g. 1500
            // views display the capped text while 999 shows "999".
            String strEyeMessageNum = eyeMessageNum > 999 ? getString(R.string.max_view_count) : String.valueOf(eyeMessageNum);
            String strHeartMessageNum = heartMessageNum > 999 ? getString(R.string.max_view_count) : String.valueOf(heartMessageNum);

            //等级,标题,内容,评论数量,浏览数量,喜欢数量,昵称,是否显示视频,是否有内容,钻石
            helper.setText(R.id.tv_article_model_level, String.format(getResources().getString(R.string.zallazo_user_level), String.valueOf(item.getUserLevel())))
                    .setText(R.id.tv_article_model_title, item.getTitle())
                    .setText(R.id.tv_article_model_content, item.getDescrip())
                    .setText(R.id.tv_article_model_message, String.valueOf(item.getCommentNum()))
                    .setText(R.id.tv_article_model_eye, strEyeMessageNum)
                    .setText(R.id.tv_article_model_heart, strHeartMessageNum)
                    .setVisible(R.id.tv_article_model_nick, true)
                    .setVisible(R.id.tv_article_model_level, false)
                    .setVisible(R.id.iv_article_model_video, item.getPostType() == 2)
                    .setVisible(R.id.tv_article_model_content, TextUtils.isEmpty(item.getDescrip()) ? false : true)
                    .setVisible(R.id.iv_article_model_diamond, item.getIsEssential() == 1);
            // Any visibility set here is overwritten by the role check further down, which decides
            // the final state.
            if(!TextUtils.isEmpty(item.getUserRole())){
                helper.setText(R.id.tv_article_model_role, String.format(getResources().getString(R.string.zallazo_user_role), item.getUserRole()))
                        .setVisible(R.id.tv_article_model_role, false);
            }else{
                helper.setVisible(R.id.tv_article_model_role, false);
            }
            ImageLoader2.loadWithPlaceholder(PostColumnAndLabelListActivity.this, item.getDetailImg(), (SimpleDraweeView) helper.getView(R.id.iv_article_model));
            ImageLoader2.load(item.getProfile(), (SimpleDraweeView) helper.getView(R.id.iv_article_model_header));

            // The column name label only appears in label mode (0), where rows may belong to
            // different columns; in column mode it is hidden.
            if(fromPageType ==0){
                if(!TextUtils.isEmpty(item.getColumnName())){
                    helper.setVisible(R.id.tv_article_model_label,true)
                            .setText(R.id.tv_article_model_label, item.getColumnName());
                }else{
                    helper.setVisible(R.id.tv_article_model_label,false);
                }
            }else{
                helper.setVisible(R.id.tv_article_model_label,false);
            }

            //如果角色名字为空则不显示
            if(TextUtils.isEmpty(item.getUserRole())){
                helper.setVisible(R.id.tv_article_model_role,false);
            }else{
                helper.setVisible(R.id.tv_article_model_role,true);
                helper.setText(R.id.tv_article_model_role,item.getUserRole());
            }
            // The nickname is always made visible earlier, so only its text is set here.
            helper.setText(R.id.tv_article_model_nick,item.getNickName());
        }
    }
}
