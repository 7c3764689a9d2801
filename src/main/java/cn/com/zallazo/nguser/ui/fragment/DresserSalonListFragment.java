/*
 * Shows the salon events linked to one dresser as a paged list, and each row opens
 * SalonBeautyDetailsActivity when tapped. Paging works as in the post list: refresh resets
 * pageIndex to 0, each delivered page moves it forward, and load-more asks for the current index
 * with a page size of "20", here without a login token. onViewCreated works out a cover size once,
 * the screen width less 15 dp at a 3:2 ratio, and every row's cover uses it. Covers and dresser
 * avatars are loaded with Universal Image Loader.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.model.bean.SalonBeautyResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.contract.DresserSalonListContract;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.RoundedImageView;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class DresserSalonListFragment extends RecyclerBaseFragment implements
        ScrollableHelper.ScrollableContainer, DresserSalonListContract.View {

    private static final String TAG = DresserSalonListFragment.class.getSimpleName();
    private static final String EXTRA_DRESSER_ID = "dresserId";
    private DresserSalonListContract.Presenter mPresenter;
    private String dresserId;
    private Activity mActivity;
    /**
     * Backing list passed to the adapter's constructor; it is created in onViewCreated.
     */
    private List<SalonBeautyResponse> beautyList;

    /**
     * Cover size in pixels, worked out once in onViewCreated and applied to every cover in
     * convert.
     */
    private int width;
    private int height;

    public DresserSalonListFragment() {
        // Requires empty public constructor
    }

    public static DresserSalonListFragment newInstance(String dresserId) {
        DresserSalonListFragment fragment = new DresserSalonListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DRESSER_ID, dresserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beautyList = new ArrayList<>();
        dresserId = getArguments().getString(EXTRA_DRESSER_ID);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // For example, a 1080 px screen with 45 px for 15 dp gives a width of 1035. Integer
        // division then gives 1035/3 = 345, times 2 = 690, for a 3:2 cover; any remainder is
        // dropped before the multiply.
        width = metrics.widthPixels- DensityUtils.dp2px(getActivity(),15);
        height = width/3 * 2;

        getSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        return new QuickAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onPullDownToRefresh() {
        // Back to page 0; showList moves pageIndex to 1, so the next loadMore asks for page "1".
        pageIndex = 0;
        if (mPresenter != null) {
            mPresenter.loadList(dresserId,
                    String.valueOf(pageIndex), "20");
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        Utils.umengStatistic(mActivity, "zallazo_first_Pull_on_loading");

        if (mPresenter != null) {
            mPresenter.loadMore(dresserId,
                    String.valueOf(pageIndex), "20");
        }
    }

    @Override
    public void setPresenter(DresserSalonListContract.Presenter presenter) {
        if (presenter == null) throw new NullPointerException();
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable throwable) {
        CoreErrorUtil.handleError(getActivity(), throwable, null);
    }

    @Override
    public void showList(List<SalonBeautyResponse> list) {
        // Ignores a page that arrives after the fragment has left its activity.
        if (mActivity == null || !isAdded()) {
            return;
        }
        pageIndex++;
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        // Fewer than 20 items is taken as the last page, and load-more is turned off.
        getQuickAdapter().setEnableLoadMore(list.size() >= 20);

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
        // Empties the adapter, then shows the empty_view_salon layout, inflated against the list's
        // parent without attaching it.
        getQuickAdapter().setNewData(new ArrayList<SalonBeautyResponse>());
        showLoadEmptyView(
                getActivity().getLayoutInflater().inflate(R.layout.empty_view_salon, (ViewGroup) getRecyclerView().getParent(), false)
        );
    }

    @Override
    public void showMoreList(List<SalonBeautyResponse> worksResponseList) {
        // Moves the index forward so that a later load-more asks for the next page.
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
    public View getScrollableView() {
        return getRecyclerView();
    }

    /**
     * Binds one SalonBeautyResponse to each list_item_dresser_salon row; as an inner class it uses
     * the fragment's width, height and beautyList.
     */
    public class QuickAdapter extends BaseQuickAdapter<SalonBeautyResponse, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.list_item_dresser_salon, beautyList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SalonBeautyResponse response) {
            final RoundedImageView salonCover = helper.getView(R.id.iv_salon_cover);
            CircleImageView salonProfile = helper.getView(R.id.ci_salon_profile);
            TextView salonTitle = helper.getView(R.id.tv_salon_beauty_title);
            TextView salonContent = helper.getView(R.id.tv_salon_beauty_content);
            TextView salonTime = helper.getView(R.id.tv_salon_beauty_time);
            TextView salonLocation = helper.getView(R.id.tv_salon_beauty_location);
            TextView salonPrice = helper.getView(R.id.tv_salon_beauty_cost);

            // Gives every cover the precomputed 3:2 size, replacing its layout params with
            // RelativeLayout ones.
            salonCover.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            salonCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the product id as a long under "unionProductId" and
                    // the type as an int under "product_type".
                    Intent intent = new Intent(getActivity(), SalonBeautyDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("unionProductId",response.getUnionProductId());
                    bundle.putInt("product_type",response.getProductType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Built again on every bind: memory and disk caching, exact scaling, RGB_565 bitmaps,
            // and the same default image while loading, for an empty URI and on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.works_list_default_img)
                    .showImageForEmptyUri(R.drawable.works_list_default_img)
                    .showImageOnFail(R.drawable.works_list_default_img)
                    .build();

            // Passing false stops the loader from checking the view's actual size.
            ImageViewAware imageViewAware = new ImageViewAware(salonCover, false);

            String salonCoverData = Utils.assemblePicUrl(response.getCover());
            ImageLoader.getInstance().displayImage(salonCoverData, imageViewAware, options, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    salonCover.setImageResource(R.drawable.works_list_default_img);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded bitmap goes through RoundedImageView.setImage rather than being
                    // set on the view directly.
                    salonCover.setImage(loadedImage, 10, 3);
                }
            });

            // Asks for a 200x200 thumbnail of the dresser's avatar.
            String profile = Utils.assembleThumbUrl(response.getDresserProfile(), 200, 200);
            ImageLoader.getInstance().displayImage(profile, salonProfile);

            salonTitle.setText(response.getTitle());
            salonContent.setText(response.getDescr());
            salonTime.setText(response.getHoldTime());
            salonLocation.setText(response.getHoldPlace());
            // intValue drops any fraction, so 99.9 is shown as "99".
            salonPrice.setText(String.valueOf(response.getPrice().intValue()));
        }
    }

}
