/*
 * Shows one tab of the signed-in user's paginated posts: their own posts when the tab argument is
 * 0, or posts they praised otherwise. The tab number, read from the arguments in onCreate, picks
 * the adapter, which presenter request is sent, which backing list click positions index into, and
 * which empty-state text appears. Loading starts in onActivityCreated for the post tab and on
 * first visibility for the praise tab; the presenter answers through the show methods, which keep
 * postList or praiseList in step with the adapter, in pages of 20. After any pause the next resume
 * reloads from page 0, and with no token a sign-in placeholder replaces the list.
 */
package cn.com.zallazo.nguser.main.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.GridSpacingItemDecoration;
import cn.com.zallazo.nguser.main.RecyclerViewInsetDecoration;
import cn.com.zallazo.nguser.main.me.MyPraiseResponse;
import cn.com.zallazo.nguser.main.me.presenter.MeInnerContract;
import cn.com.zallazo.nguser.main.me.presenter.MeInnerPresenter;
import cn.com.zallazo.nguser.model.bean.UserProfileResponse;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.RecyclerBaseFragment;
import cn.com.zallazo.nguser.ui.widget.view.CommonLoadingView;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MeInnerFragment extends RecyclerBaseFragment implements ScrollableHelper.ScrollableContainer, MeInnerContract.View {

    private static final String TAB_NUM = "tabNum";
    private static final int TAB_POST = 0;
    private static final int TAB_PRAISE = 1;

    private MeInnerContract.Presenter presenter;
    private CommonLoadingView loadingView;
    /**
     * Page last requested; loadData resets it to 0 and each load-more adds 1.
     */
    private int pageIndex = 0;
    /**
     * Compared only to TAB_POST, so any value other than 0 behaves as the praise tab.
     */
    int tabNum;
    /**
     * Mirror of the adapter's post items so a clicked position can be mapped back to its post id
     * and type.
     */
    List<UserProfileResponse> postList = new ArrayList<>();
    List<MyPraiseResponse> praiseList = new ArrayList<>();
    /**
     * Empty-state layout inflated once in initView and reused by showNoLogin and showLoadEmpty
     * with different image and text.
     */
    private View view;
    /**
     * Lets the praise tab load on its first visible hint only.
     */
    private boolean isFirstPraise = true;
    /**
     * Set by onPause and never reset, so every resume after the first pause triggers a reload.
     */
    private boolean isFresh = false;

    /**
     * The tab number travels in the arguments so onCreate can read it back after the fragment is
     * recreated.
     */
    public static MeInnerFragment newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt(TAB_NUM, num);
        MeInnerFragment fragment = new MeInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_me_inner;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        // Both adapters start empty and receive items through setNewData/addData in the show
        // methods.
        return tabNum == 0 ? new InnerAdapter(new ArrayList<>()) : new InnerPraiseAdapter(new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Left empty because initView disables the swipe-refresh gesture.
     */
    @Override
    protected void onPullDownToRefresh() {
    }

    @Override
    protected void onPullUpToRefresh() {
        // Incremented before the request, so after page 0 the first load-more asks for page 1 with
        // size 20.
        pageIndex++;
        if (presenter != null) {
            if (tabNum == TAB_POST) {
                presenter.getMoreMyPost(AccountManager.instance().getToken(), pageIndex, 20);
            } else {
                presenter.getMoreMyPraisePost(AccountManager.instance().getToken(), pageIndex, 20);
            }
        }
    }

    /**
     * Always restarts at page 0 and shows the loader; no request is sent when the token is empty.
     */
    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        pageIndex = 0;
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            if (tabNum == TAB_POST) {
                presenter.getMyPost(AccountManager.instance().getToken(), 0, 20);
            } else {
                presenter.getMyPraisePost(AccountManager.instance().getToken(), 0, 20);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be built through newInstance, since getArguments is read
        // without a null check.
        tabNum = getArguments().getInt(TAB_NUM);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because the loaded data lands in the recycler view
        // and empty view set up there.
        initView();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadingView is found here, so every later setVisibility call assumes this method has
        // already run.
        View view = inflater.inflate(R.layout.fragment_me_inner, null);
        loadingView = (CommonLoadingView) view.findViewById(R.id.lv_me_inner);
        return view;
    }

    private void initData() {
        // The presenter exists only from here on, which is why load-more and setUserVisibleHint
        // check it for null.
        presenter = new MeInnerPresenter(this);
        if (tabNum == TAB_POST) {
            loadData();
        }
    }

    private void initView() {
        getSwipeRefreshLayout().setEnabled(false);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_me_post, null);
        getRecyclerView().addItemDecoration(new RecyclerViewInsetDecoration());
        // Position i indexes the backing list of the current tab, which matches the adapter order
        // as long as the show methods keep both in step.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    if (tabNum == TAB_POST) {
                        skipToDetail(postList.get(i).getPostId(), postList.get(i).getPostType());
                    } else {
                        skipToDetail(praiseList.get(i).getPostId(), praiseList.get(i).getPostType());
                    }
                }
            }
        });
        // One column with 10dp spacing between items.
        getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dp2px(mActivity, 10.0F),
                true, 0));
    }

    // Post type 1 opens the article page, anything else the video page
    final void skipToDetail(int id, int postType) {
        startActivity(postType == 1 ? ArticlesDetailsActivity.newInstance(mActivity, id, postType) : VideosDetailsActivity.newInstance(mActivity, id, postType));
    }

    private void showNoLogin() {
        // Clears the adapter first so no items from a previous account remain behind the
        // placeholder.
        getQuickAdapter().setNewData(null);
        loadingView.setVisibility(View.GONE);
        ImageView ivView = (ImageView) view.findViewById(R.id.iv_me_post_view);
        TextView tvText = (TextView) view.findViewById(R.id.tv_me_post_text);
        ivView.setImageResource(R.drawable.icon_me_post_no_login);
        tvText.setText(getResources().getString(R.string.me_fragment_no_login_text));
        showLoadEmptyView(view);
    }

    @Override
    public View getScrollableView() {
        // Hands the recycler view to the enclosing ScrollableLayout so it can tell when the list
        // is scrolled to the top.
        return getRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing token wins over isFresh: the placeholder is shown and no request is made.
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            showNoLogin();
        } else {
            if (isFresh) {
                loadData();
            }
        }
    }

    // Reload the list when the fragment comes back to the foreground
    @Override
    public void onPause() {
        super.onPause();
        isFresh = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared before the presenter check, so a visible hint arriving before
        // onActivityCreated uses up the first load without requesting anything.
        if (getUserVisibleHint()) {
            if (tabNum == TAB_PRAISE && isFirstPraise) {
                isFirstPraise = false;
                if (presenter != null) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter's pending requests so their callbacks do not reach a
            // destroyed fragment.
            presenter.unsubscribe();
        }
    }

    @Override
    public void setPresenter(MeInnerContract.Presenter presenter) {
        // Rejects null so the presenter field never becomes null through this path.
        if (presenter != null) {
            this.presenter = presenter;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void showError(Throwable e) {
        loadingView.setVisibility(View.GONE);
        // The failure view is shown only when the current tab has no items; otherwise the list
        // already on screen is kept and only the error is reported.
        if (tabNum == TAB_POST ? postList.isEmpty() : praiseList.isEmpty()) {
            showLoadFailedView();
        }
        CoreErrorUtil.handleError(getActivity(), e, null);
    }

    @Override
    public void showLoadEmpty() {
        getQuickAdapter().setNewData(null);
        loadingView.setVisibility(View.GONE);
        ImageView ivView = (ImageView) view.findViewById(R.id.iv_me_post_view);
        TextView tvText = (TextView) view.findViewById(R.id.tv_me_post_text);
        ivView.setImageResource(R.drawable.icon_me_post_empty);
        if (tabNum == TAB_POST) {
            tvText.setText(getResources().getString(R.string.me_fragment_my_post_text));
        } else {
            tvText.setText(getResources().getString(R.string.me_fragment_my_praise_text));
        }
        // Image and text are set on the shared empty view before it is shown, overwriting whatever
        // showNoLogin put there.
        showLoadEmptyView(view);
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
        loadingView.setVisibility(View.GONE);
        showLoadFailedView();
    }

    @Override
    public void showMyPost(List<UserProfileResponse> bean) {
        loadingView.setVisibility(View.GONE);
        // A first page replaces earlier data rather than appending, so a reload after resume does
        // not duplicate items.
        if (postList != null && !postList.isEmpty()) {
            postList.clear();
        }
        postList.addAll(bean);
        getQuickAdapter().setNewData(bean);
        getQuickAdapter().loadMoreComplete();
        // A full page keeps load-more on: 20 items enable it, 7 items disable it.
        getQuickAdapter().setEnableLoadMore(bean.size() >= 20);
    }

    @Override
    public void showMoreMyPost(List<UserProfileResponse> bean) {
        // Appends to both the backing list and the adapter so click positions still line up.
        postList.addAll(bean);
        getQuickAdapter().addData(bean);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showMyPraisePost(List<MyPraiseResponse> bean) {
        loadingView.setVisibility(View.GONE);
        if (praiseList != null && !praiseList.isEmpty()) {
            praiseList.clear();
        }
        praiseList.addAll(bean);
        getQuickAdapter().setNewData(bean);
        getQuickAdapter().loadMoreComplete();
        getQuickAdapter().setEnableLoadMore(bean.size() >= 20);
    }

    @Override
    public void showMoreMyPraisePost(List<MyPraiseResponse> bean) {
        praiseList.addAll(bean);
        getQuickAdapter().addData(bean);
        getQuickAdapter().loadMoreComplete();
    }

    /**
     * Registers ll_post_item as a child click target, which is what makes the
     * OnItemChildClickListener in initView fire; images load only when their URL is non-empty.
     */
    class InnerAdapter extends BaseQuickAdapter<UserProfileResponse, BaseViewHolder> {

        InnerAdapter(List<UserProfileResponse> l) {
            super(R.layout.list_item_post_common, l);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserProfileResponse item) {
            helper.addOnClickListener(R.id.ll_post_item);

            SimpleDraweeView imageBox = (SimpleDraweeView) helper.getView(R.id.iv_post_cover);
            String image = item.getDetailImg();
            if (!TextUtils.isEmpty(image)) {
                ImageLoader2.load(image, imageBox);
            }
            SimpleDraweeView headBox = (SimpleDraweeView) helper.getView(R.id.iv_post_avatar);
            String headPic = item.getProfile();
            if (!TextUtils.isEmpty(headPic)) {
                ImageLoader2.load(headPic, headBox);
            }
            helper.setText(R.id.tv_post_title, item.getTitle())
                    .setText(R.id.tv_post_view_count, Utils.formatNumber(item.getViewNum()))
                    .setText(R.id.tv_post_nick, item.getNickName());
        }
    }

    /**
     * Same row layout and bindings as InnerAdapter, applied to praised posts.
     */
    class InnerPraiseAdapter extends BaseQuickAdapter<MyPraiseResponse, BaseViewHolder> {
        public InnerPraiseAdapter(List<MyPraiseResponse> l) {
            super(R.layout.list_item_post_common, l);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyPraiseResponse item) {
            helper.addOnClickListener(R.id.ll_post_item);

            SimpleDraweeView imageBox = (SimpleDraweeView) helper.getView(R.id.iv_post_cover);
            String image = item.getDetailImg();
            if (!TextUtils.isEmpty(image)) {
                ImageLoader2.load(image, imageBox);
            }
            SimpleDraweeView headBox = (SimpleDraweeView) helper.getView(R.id.iv_post_avatar);
            String headPic = item.getProfile();
            if (!TextUtils.isEmpty(headPic)) {
                ImageLoader2.load(headPic, headBox);
            }
            helper.setText(R.id.tv_post_title, item.getTitle())
                    .setText(R.id.tv_post_view_count, Utils.formatNumber(item.getViewNum()))
                    .setText(R.id.tv_post_nick, item.getNickName());
        }
    }
}
