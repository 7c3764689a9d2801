/*
 * Shows one dresser's posts as a paged list and lets the user like or unlike each post. The
 * refresh and load-more hooks send four values to the presenter: the login token, the dresser id,
 * the current pageIndex and a fixed page size of "20". The presenter answers through showList,
 * showMoreList, the empty and error callbacks, or likePostSuccess. Each row shows up to four
 * photos, loaded with Fresco and resized to the screen width, plus the description, publish time,
 * like count and a star. Tapping the star plays one shared scale animation and then calls
 * likePost, which asks for login when no token is stored. A successful like flips the matching
 * row's flag and count locally.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.PostResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.contract.DresserPostListContract;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DresserPostListFragment extends RecyclerBaseFragment implements
        ScrollableHelper.ScrollableContainer, DresserPostListContract.View {

    private static final String TAG = DresserPostListFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the dresser id that onViewCreated reads back.
     */
    private static final String EXTRA_DRESSER_ID = "dresserId";

    private DresserPostListContract.Presenter mPresenter;
    private String dresserId, userId;
    private Activity mActivity;
    /**
     * A single scale animation shared by every row's star; each click replaces its listener before
     * starting it.
     */
    ScaleAnimation animation;

    public DresserPostListFragment() {
        // Requires empty public constructor
    }

    /**
     * Puts the dresser id in the arguments so it is still there when the fragment is recreated
     * through the empty constructor.
     */
    public static DresserPostListFragment newInstance(String dresserId) {
        DresserPostListFragment fragment = new DresserPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DRESSER_ID, dresserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isLiked is the row's state before the tap and is passed on unchanged; with no stored token
     * it calls loginRequired and sends nothing.
     */
    public final void likePost(int postId, int isLiked) {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            loginRequired();
            return;
        }

        if (mPresenter != null) {
            mPresenter.likePost(AccountManager.instance().getToken(), postId, isLiked);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id that newInstance stored; userId is used only as a parameter of the
        // statistics event.
        dresserId = getArguments().getString(EXTRA_DRESSER_ID);
        userId = String.valueOf(UserInfoManager.instance().getUserId());

        // Grows the view from 1x to 1.3x around its own centre (pivot 0.5, 0.5 relative to itself)
        // over 400 ms.
        animation =  new ScaleAnimation(1,1.3f,1,1.3f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(400);

        getSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work when the fragment is destroyed, if a presenter was ever
        // set.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter(new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onPullDownToRefresh() {
        // Starts again from page 0; showList then moves pageIndex to 1, so the next loadMore asks
        // for page "1".
        pageIndex = 0;
        if (mPresenter != null) {
            mPresenter.loadList(AccountManager.instance().getToken(), dresserId,
                    String.valueOf(pageIndex), "20");
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        Utils.umengStatistic(mActivity, "zallazo_first_Pull_on_loading");

        if (mPresenter != null) {
            // Sends the current pageIndex, which each successful showList or showMoreList has
            // already moved past the last loaded page.
            mPresenter.loadMore(AccountManager.instance().getToken(), dresserId,
                    String.valueOf(pageIndex), "20");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the statistics event each time the fragment becomes visible again.
        if (!hidden) {
            umengStatistic();
        }
    }

    private void umengStatistic() {
        Map<String, String> params = new HashMap<>();
        params.put("dresserId", String.valueOf(dresserId));
        params.put("userId", userId);
        Utils.umengStatistic(mActivity, "zallazo_dresser_post", params);
    }

    private void showToast(int score) {
        // A score of zero or less shows nothing; for example, a score of 5 is put into the
        // score_reminder string and shown as an image toast.
        if (score > 0) {
            String rewardMoney = String.format(getResources().getString(R.string.score_reminder), String.valueOf(score));
            showImageToast(rewardMoney);
        }
    }

    @Override
    public void showList(List<PostResponse> worksResponseList) {
        // Drops a result that arrives after the fragment has left its activity, since the code
        // below uses its views and adapter.
        if (mActivity == null || !isAdded()) {
            return;
        }
        pageIndex++;
        getQuickAdapter().setNewData(worksResponseList);
        getQuickAdapter().loadMoreComplete();
        // A page of 20 or more items means more may follow; a shorter page, say 12 posts, turns
        // load-more off.
        getQuickAdapter().setEnableLoadMore(worksResponseList.size() >= 20);

        //Stop pull down to refresh
        getSwipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void showListError(ApiException throwable) {
        new StringBuilder("showMoreListError ").append(throwable.toString());
        showLoadFailedView();
    }

    @Override
    public void showListEmpty() {
        // Clears the old rows before the empty layout is inflated against the list's parent and
        // shown.
        getQuickAdapter().setNewData(new ArrayList<PostResponse>());
        showLoadEmptyView(
                getActivity().getLayoutInflater().inflate(R.layout.empty_view_post, (ViewGroup) getRecyclerView().getParent(), false)
        );
    }

    @Override
    public void showMoreList(List<PostResponse> worksResponseList) {
        // Appends after the existing rows, where showList replaces them.
        pageIndex++;
        getQuickAdapter().addData(worksResponseList);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        showNoMoreData();
    }

    @Override
    public void showMoreListError(ApiException throwable) {
        new StringBuilder("showMoreListError ").append(throwable.toString());
        showLoadMoreError();
    }

    @Override
    public void likePostSuccess(AddScoreResponse addScoreResponse, int postId) {
        // The score awarded for the like is shown first, and only if it is positive.
        showToast(addScoreResponse.getAddScore());

        // Finds the first row with this postId and flips it locally instead of reloading. isLiked
        // becomes 1 - isLiked: 0 gives 1 and a count of 7 becomes 8, while 1 gives 0 and 7 becomes
        // 6. Only that row is redrawn.
        List<PostResponse> data = getQuickAdapter().getData();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                PostResponse response = data.get(i);
                if (response.getPostId() == postId) {
                    int isLiked = response.getIsLiked();
                    int likeNum = response.getLikeNum();

                    isLiked = 1 - isLiked;

                    response.setIsLiked(isLiked);
                    response.setLikeNum(isLiked == 1 ? likeNum + 1 : likeNum - 1);
                    getQuickAdapter().setData(i, response);
                    getQuickAdapter().notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void likePostFailed() {
    }

    @Override
    public void setPresenter(DresserPostListContract.Presenter presenter) {
        // Rejects a null presenter at once, so later calls only need to check whether one was set.
        if (presenter == null) throw new NullPointerException();
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        CoreErrorUtil.handleError(getActivity(), throwable, null);
    }

    @Override
    public View getScrollableView() {
        return getRecyclerView();
    }

    /**
     * Binds one PostResponse to each list_item_post row; as an inner class it reaches the
     * fragment's animation, likePost and loadImage.
     */
    public class QuickAdapter extends BaseQuickAdapter<PostResponse, BaseViewHolder> {

        public QuickAdapter(List<PostResponse> worksResponseList) {
            super(R.layout.list_item_post, worksResponseList);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final PostResponse response) {
            helper.getView(R.id.ll_post_pic_container);
            final ImageView postStar = helper.getView(R.id.iv_post_star);
            TextView postInfo = helper.getView(R.id.tv_post_desc);
            TextView postTime = helper.getView(R.id.tv_post_time);
            TextView postLike = helper.getView(R.id.tv_post_like);
            final SimpleDraweeView[] postImages = new SimpleDraweeView[4];
            postImages[0] = helper.getView(R.id.iv_post_pic);
            postImages[1] = helper.getView(R.id.iv_post_pic2);
            postImages[2] = helper.getView(R.id.iv_post_pic3);
            postImages[3] = helper.getView(R.id.iv_post_pic4);

            // Hides all four image slots first, because recycled rows can still hold an earlier
            // post's photos; then one slot per photo is shown in order, so two photos show slots 0
            // and 1.
            for (int i = 0; i < 4; i++) {
                postImages[i].setVisibility(View.GONE);
            }

            for (int i = 0; i < response.getPhotoList().size(); i++) {
                PostResponse.PhotoListEntity photoListEntity = response.getPhotoList().get(i);
                postImages[i].setVisibility(View.VISIBLE);

                String picUrls = Utils.assemblePicUrl(photoListEntity.getPhotoUrl());
                DresserPostListFragment.this.loadImage(picUrls, postImages[i]);
            }

            String descr = response.getDescrip();
           String timeStamp = TimeUtils.getCurrentTime(response.getPublishTime(), "yyyy-MM-dd HH:mm");

            postInfo.setText(descr);
            postTime.setText(timeStamp);

            postLike.setText(String.format(getResources().getString(R.string.special_like_count),
                    response.getLikeNum()));

            // Captured at bind time; the click handler's icon choice uses this value.
            final boolean isLike = response.getIsLiked() == 1;

            postStar.setImageResource(isLike ? R.drawable.icon_checked_in_hl : R.drawable.works_like_btn);
            postStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!Utils.isFastDoubleClick()) {
                        // Replacing the shared animation's listener ties its callbacks to this
                        // row's star and post.
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Shows the opposite icon as soon as the animation starts, before
                                // the server answers.
                                postStar.setImageResource(isLike ? R.drawable.works_like_btn : R.drawable.icon_checked_in_hl);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Without a token the icon goes back to the bound state, and
                                // likePost then asks the user to log in.
                                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                                    postStar.setImageResource(isLike ? R.drawable.icon_checked_in_hl : R.drawable.works_like_btn);
                                }
                                // Passes the row's current flag, which is the state before this
                                // tap.
                                DresserPostListFragment.this.likePost(response.getPostId(), response.getIsLiked());
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        v.startAnimation(animation);

                    }
                }
            });

        }
    }

    /**
     * Builds a new hierarchy and controller on every bind, with a placeholder while loading,
     * centre-crop scaling and progressive rendering. Once the final image is set, its size drives
     * updateViewSize.
     */
    private void loadImage(String url, final SimpleDraweeView draweeView) {
        Uri uri = Uri.parse(url);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.drawable.works_list_default_img)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build();

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Without image info the view keeps its current layout size.
                if (imageInfo == null) {
                    return;
                }
                updateViewSize(draweeView, imageInfo);
            }
        }).setImageRequest(request)
                .build();

        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controller);
    }

    // Stretches the view to the screen width, keeping the image's aspect ratio
    final void updateViewSize(SimpleDraweeView draweeView, ImageInfo imageInfo) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        draweeView.getLayoutParams().width = metrics.widthPixels;
        // For example, a 1080 px screen and a 540x720 image give a ratio of 2.0 and a height of
        // 1440; the float is cut to an int.
        float radio = (float) metrics.widthPixels / imageInfo.getWidth();
        float height = imageInfo.getHeight() * radio;
        draweeView.getLayoutParams().height = ((int) height);
        draweeView.requestLayout();
    }
}
