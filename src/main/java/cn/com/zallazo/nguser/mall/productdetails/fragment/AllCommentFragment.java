/*
 * Shows a product's comments in a three-column grid and opens a gallery when an image is tapped.
 * Each comment expands into a header row, optional image cells and an optional official-reply row.
 * The item id and picture filter are read from the arguments once the view exists, and the
 * presenter loads pages of 5. The field list mirrors the adapter's rows so the span lookup and
 * image click can index it by adapter position. imagesList groups image URLs by position for the
 * gallery, and both lists are filled by the presenter's callbacks.
 */
package cn.com.zallazo.nguser.mall.productdetails.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.gallery.EasyGalleryActivity;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.mall.business.bean.AllCommentImages;
import cn.com.zallazo.nguser.mall.business.bean.AllCommentItem;
import cn.com.zallazo.nguser.mall.business.response.ProductCommentResponse;
import cn.com.zallazo.nguser.presenter.ProductCommentPresenter;
import cn.com.zallazo.nguser.presenter.contract.ProductCommentContract;
import cn.com.zallazo.nguser.ui.fragment.RecyclerBaseFragment;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AllCommentFragment extends RecyclerBaseFragment implements ProductCommentContract.View {
    private static final String ITEM_ID = "itemId";
    private static final String HAS_PIC = "hasPic";
    /**
     * Page size for every request; a first page shorter than this turns load-more off.
     */
    private static final int DEFAULT_PAGE_COUNT = 5;

    private String itemId;
    private String hasPic;
    /**
     * Zero-based page counter: raised before each load-more and lowered again if the request
     * fails.
     */
    private int pageIndex;
    private ProductCommentContract.Presenter presenter;
    /**
     * Parallel copy of the adapter's rows. The span lookup and image click read it by adapter
     * position, so each change to the adapter's rows is repeated here.
     */
    List<AllCommentItem> list = new ArrayList<>();
    /**
     * Image URL groups, each tagged with a position. They are reset when the presenter sends
     * position 0 and appended to otherwise.
     */
    List<AllCommentImages> imagesList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_all_comment;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        AllCommentAdapter allCommentAdapter = new AllCommentAdapter(list);
        // Span width comes from each item, so a row with span 3 fills a whole line of the 3-column
        // grid and rows with span 1 share a line.
        allCommentAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return list.get(position).getSpanSize();
            }
        });
        return allCommentAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        return gridLayoutManager;
    }

    @Override
    protected void onPullDownToRefresh() {
        pageIndex = 0;
        // A refresh restarts at page 0, and showComments then replaces all rows.
        presenter.loadData(itemId, hasPic, pageIndex, DEFAULT_PAGE_COUNT);
    }

    @Override
    protected void onPullUpToRefresh() {
        // Raised before the request; showLoadMoreFailed steps it back so the same page is
        // requested again.
        pageIndex ++;
        presenter.loadMoreData(itemId, hasPic, pageIndex, DEFAULT_PAGE_COUNT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // The presenter is created only once the view exists, so the refresh and load-more hooks
        // rely on this having run.
        presenter = new ProductCommentPresenter(this);
        // The arguments must carry both strings; a fragment created without an arguments bundle
        // fails here.
        itemId = getArguments().getString(ITEM_ID);
        hasPic = getArguments().getString(HAS_PIC);

        // Refresh gesture off and nested scrolling off, so the list does not start nested scrolls
        // with its parent.
        getSwipeRefreshLayout().setEnabled(false);
        getRecyclerView().setNestedScrollingEnabled(false);
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.sdv_product_details_images:
                        // Here list is still the fragment field. The local list declared on the
                        // next line shadows it from then on and holds only the matched group's
                        // image URLs.
                        AllCommentItem item = list.get(position);
                        List<String> list = new ArrayList<>();
                        // Takes the first image group whose stored position equals the tapped
                        // adapter position. With no match, the local list stays empty and nothing
                        // opens.
                        for (int i = 0; i < imagesList.size(); i ++) {
                            if (position == imagesList.get(i).getPosition()) {
                                list.addAll(imagesList.get(i).getList());
                                break;
                            }
                        }
                        String imgUrl = item.getImageUrl();
                        // The gallery opens at the tapped image's index within its group: for a
                        // group [a, b, c] and a tapped cell showing b, it starts at index 1.
                        for (int k = 0; k < list.size(); k ++) {
                            if (imgUrl.equals(list.get(k))) {
                                EasyGalleryActivity.start(getActivity(), k, list);
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showLoadEmpty() {
        // A dedicated layout replaces the default empty view.
        View notLoginView = View.inflate(getActivity(), R.layout.has_pic_comment_empty, null);
        showLoadEmptyView(notLoginView);
    }

    @Override
    public void showLoadError() {
        showLoadFailedView();
    }

    @Override
    public void showComments(List<AllCommentItem> list) {
        // The field is emptied before the first page is copied in, so it matches the adapter's new
        // rows one for one.
        if (this.list != null && !this.list.isEmpty()) {
            this.list.clear();
        }
        this.list.addAll(list);
        // The adapter takes the incoming list itself, not the field, so both now hold the same
        // items in the same order.
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        // Fewer than 5 rows on the first page turn load-more off; exactly 5 leave it on.
        getQuickAdapter().setEnableLoadMore(list.size() >= DEFAULT_PAGE_COUNT);
    }

    @Override
    public void showMoreComments(List<AllCommentItem> list) {
        // Appends to both the field and the adapter so their positions stay aligned.
        this.list.addAll(list);
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void getImagesList(List<AllCommentImages> imagesList, int position) {
        // Position 0 marks a fresh load, so the old groups are dropped before the new ones are
        // added; any other position only appends.
        if (position == 0) {
            if (this.imagesList != null && !this.imagesList.isEmpty()) {
                this.imagesList.clear();
            }
        }
        this.imagesList.addAll(imagesList);
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        // Rolls back the increment so a retry asks for the failed page again; a failed page 3
        // leaves the index at 2.
        pageIndex --;
        showLoadMoreError();
    }

    @Override
    public void setPresenter(ProductCommentContract.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // The failed view replaces the list only when nothing is shown yet. The shared handler
        // receives the error in every case.
        if (getQuickAdapter().getData() == null || getQuickAdapter().getData().isEmpty()) {
            showLoadFailedView();
        }
        CoreErrorUtil.handleError(getActivity(), e, null);
    }

    /**
     * Picks each row's layout from the item's type, using the mapping registered in the
     * constructor.
     */
    private class AllCommentAdapter extends BaseMultiItemQuickAdapter<AllCommentItem, BaseViewHolder> {

        AllCommentAdapter(List<AllCommentItem> list) {
            super(list);
            // 0: comment header, 1: comment image, 2: official reply
            addItemType(0, R.layout.item_all_comment_top);
            addItemType(1, R.layout.item_product_details_comment_images);
            addItemType(2, R.layout.item_all_comment_reply);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllCommentItem item) {
            switch (helper.getItemViewType()) {
                case 0:
                    ProductCommentResponse.CommentsBean bean = item.getBean();
                    // Anonymous comments (isAnonymous 1) show the nickname passed through
                    // Utils.getStarString; all others show it unchanged.
                    helper.setText(R.id.tv_product_details_nick, bean.getIsAnonymous() == 1 ?
                            Utils.getStarString(bean.getNickName(), 1, 1) : bean.getNickName())
                            .setText(R.id.tv_product_details_time, TimeUtils.paserDate(bean.getCreateTime()))
                            .setText(R.id.tv_product_details_model, bean.getSkuName())
                            .setText(R.id.tv_product_details_comment_content, bean.getContent());
                    SimpleDraweeView headSdv = helper.getView(R.id.iv_product_details_header);
                    // The avatar is loaded only when the profile URL is non-empty.
                    if (!TextUtils.isEmpty(bean.getProfile())) {
                        ImageLoader2.load(bean.getProfile(), headSdv);
                    }
                    break;
                case 1:
                    // Registering the image as a child click target makes taps on it reach
                    // onItemChildClick in initData.
                    helper.addOnClickListener(R.id.sdv_product_details_images);
                    String imageUrl = item.getImageUrl();
                    SimpleDraweeView sdv = helper.getView(R.id.sdv_product_details_images);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader2.load(imageUrl, sdv);
                    }
                    break;
                case 2:
                    String reply = item.getReply();
                    // The reply is inserted into a format string, and the text view is hidden when
                    // the reply is null or empty.
                    helper.setText(R.id.tv_product_details_reply,
                            String.format(getResources().getString(R.string.product_details_official_reply), reply))
                            .setVisible(R.id.tv_product_details_reply, !TextUtils.isEmpty(reply));
                    break;
                default:
                    break;
            }
        }
    }
}
