/*
 * Lists the user's draft posts in a paged RecyclerView supplied by RecyclerBaseActivity, with
 * loading and deleting done by MyDraftBoxPresenter, which answers through the
 * MyDraftBoxContract.View methods. onCreate builds the presenter, wires the listeners, subscribes
 * to FinishActivityEvent on RxBus and asks for the first page. Pages hold 20 drafts, and the
 * inherited pageIndex is reset to 0 on refresh and advanced by each page delivered. A tap opens
 * the draft in PublishPostActivity, and a long press offers a delete dialog whose success reloads
 * the list from page 0.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.model.bean.DraftPostListResponse;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.presenter.MyDraftBoxPresenter;
import cn.com.zallazo.nguser.presenter.contract.MyDraftBoxContract;
import cn.com.zallazo.nguser.ui.activity.articles.PublishPostActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MyDraftBoxActivity extends RecyclerBaseActivity implements MyDraftBoxContract.View{

    /**
     * Doubles as the FinishActivityEvent target: an event whose getWhat() equals this value closes
     * the screen.
     */
    public static final String TAG = MyDraftBoxActivity.class.getSimpleName();

    public static Intent newInstance(Context context) {
        return new Intent(context, MyDraftBoxActivity.class);
    }

    private ImageView ivBack;

    /**
     * Assigned in onCreate, and setPresenter can replace it with another non-null presenter.
     */
    MyDraftBoxContract.Presenter presenter;

    //订阅退出事件
    private Subscription mFinishSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onPullDownToRefresh, which calls it straight away.
        presenter = new MyDraftBoxPresenter(this);

        initView();

        initListener();

        initSubscription();

        //初始化请求数据
        onPullDownToRefresh();
    }

    private void initSubscription() {
        // The null check keeps one subscription per instance; onDestroy releases it.
        if (mFinishSubscription == null) {
            mFinishSubscription = RxBus.getDefault().toObservable(FinishActivityEvent.class)
                    .subscribe(new Action1<FinishActivityEvent>() {
                        @Override
                        public void call(FinishActivityEvent event) {
                            // Events naming other screens are ignored, so one RxBus stream can
                            // close different activities.
                            if (event.getWhat().equals(TAG)) {
                                finish();
                            }
                        }
                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.left);
        TextView centerTitle = (TextView) findViewById(R.id.title);
        centerTitle.setText(getResources().getString(R.string.user_draft_box));
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // position indexes the adapter's current data list, which is cast to
        // DraftPostListResponse.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int
                    position) {
                DraftPostListResponse response = (DraftPostListResponse) baseQuickAdapter
                        .getData().get(
                                position);
                startActivity(PublishPostActivity.newInstance(MyDraftBoxActivity.this, response
                        .getPostId()));
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int
                    position) {
                super.onItemChildLongClick(baseQuickAdapter, view, position);
                // Only long presses on the rv_draft_box child, which convert registers for each
                // row, open the dialog.
                switch (view.getId()) {
                    case R.id.rv_draft_box:
                        DraftPostListResponse response = (DraftPostListResponse) baseQuickAdapter
                                .getData().get(position);
                        showMoreDialog(response.getPostType(), response.getPostId());
                        break;
                }
            }
        });
    }

    final void showMoreDialog(final int postType, final int postId) {
        final Dialog dialog = new AlertDialog.Builder(MyDraftBoxActivity.this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // An empty BitmapDrawable replaces the dialog's default window background. The content
        // layout and size are applied to the window after show().
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        //设置窗口内容
        window.setContentView(R.layout.dialog_write_articles);
        // The dialog takes 80% of the screen width; for example, a 1080-pixel-wide screen gives
        // (int)(1080 * 0.8) = 864 pixels.
        int width = (int) (DensityUtils.getScreenWidth(MyDraftBoxActivity.this) * 0.8);
        window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_write_articles_content);
        TextView tvYes = (TextView) window.findViewById(R.id.tv_write_articles_yes);
        TextView tvNo = (TextView) window.findViewById(R.id.tv_write_articles_no);
        tvContent.setText(getResources().getString(R.string.my_draft_box_dialog_title));
        tvYes.setText(getResources().getString(R.string.my_draft_box_dialog_sure));
        tvNo.setText(getResources().getString(R.string.my_draft_box_dialog_cancel));
        //确定：删除该草稿
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The screen stays locked until showDeleteSuccess or showDeleteFailure calls
                    // releaseScreen; the dialog is dismissed either way, and with a null presenter
                    // nothing is locked or sent.
                    lockScreen(true);
                    presenter.delete(AccountManager.instance().getToken(), postType, String
                            .valueOf(postId));
                }
                dialog.dismiss();
            }
        });
        //取消：关闭对话框
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_draft_box;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        // Starts empty, and rows arrive through showDresserList and showLoadMore.
        return new QuickAdapter(new ArrayList<DraftPostListResponse>());
    }


    @Override
    protected void onPullDownToRefresh() {
        // A refresh always restarts from page 0, asking for 20 drafts.
        pageIndex = 0;
        presenter.loadDraftList(AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    protected void onPullUpToRefresh() {
        // Uses the pageIndex already advanced by earlier pages, so after the first page it asks
        // for page 1.
        presenter.loadMore(AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    public void showLoadEmpty() {
        // The list is cleared before the empty view is shown, so rows from an earlier load do not
        // stay on screen.
        getQuickAdapter().setNewData(new ArrayList<DraftPostListResponse>());
        showLoadEmptyView(getLayoutInflater().inflate(R.layout.empty_my_draft_box,
                (ViewGroup) getRecyclerView().getParent(), false));
    }

    @Override
    public void showDresserList(List<DraftPostListResponse> list) {
        // Advances the page for the next loadMore: after a refresh delivers page 0, pageIndex
        // becomes 1.
        pageIndex++;
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Load-more stays on only for a full page: 20 drafts turn it on, and 13 mean there is no
        // next page, so it is turned off.
        getQuickAdapter().setEnableLoadMore(list.size() >= 20);
        isErr = false;
    }

    @Override
    public void showLoadMore(List<DraftPostListResponse> list) {
        // The new page is appended and the index advanced, and load-more stays enabled until the
        // presenter calls showLoadNoMore.
        pageIndex++;
        getQuickAdapter().addData(list);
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
    public void showDeleteSuccess() {
        releaseScreen();
        showShortToast(getResources().getString(R.string.draft_more_delete_success));
        // The list reloads from page 0 so the deleted draft disappears and paging starts again.
        onPullDownToRefresh();
    }

    @Override
    public void showDeleteFailure() {
        releaseScreen();
        showShortToast(getResources().getString(R.string.draft_more_delete_failure));
    }

    @Override
    public void setPresenter(MyDraftBoxContract.Presenter presenter) {
        // A null presenter is refused so the existing one is never lost.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    /**
     * Throwables passed here cause no visible change on screen.
     */
    @Override
    public void showError(Throwable t) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops FinishActivityEvent delivery once the activity is gone.
        if (mFinishSubscription != null) mFinishSubscription.unsubscribe();
    }

    public class QuickAdapter extends BaseQuickAdapter<DraftPostListResponse, BaseViewHolder> {

        public QuickAdapter(List<DraftPostListResponse> list) {
            super(R.layout.item_my_draft_box, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DraftPostListResponse response) {
            // Registered on each bind so that long presses on this child reach
            // onItemChildLongClick.
            baseViewHolder.addOnLongClickListener(R.id.rv_draft_box);
            // With no image URL the view is cleared, so a recycled row does not keep an earlier
            // draft's picture.
            if (!TextUtils.isEmpty(response.getDetailImg())) {
                ImageLoader2.load(response.getDetailImg(), (SimpleDraweeView)baseViewHolder
                        .getView(R.id.iv_draft_pic));
            } else {
                ((SimpleDraweeView) baseViewHolder.getView(R.id.iv_draft_pic))
                        .setImageURI((Uri) null);
            }
            baseViewHolder.setText(R.id.tv_draft_title, response.getTitle())
                    .setText(R.id.tv_draft_content, response.getDescrip())
                    .setText(R.id.tv_draft_time, response.getUpdateTime());
        }
    }
}
