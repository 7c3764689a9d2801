/*
 * Loads pages of product comments and flattens each page into a list of typed items for the view,
 * using a head item, up to six image items and a reply item per comment. The position field is
 * shared across calls: a first-page load (flag 0) resets it, and a load-more (flag 1) keeps
 * counting, so positions index into the whole list the view has accumulated. checkData also hands
 * the view a list of image entries, each carrying its item's position, through getImagesList. All
 * requests are tracked in one CompositeSubscription, which unsubscribe clears before dropping the
 * view.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.AllCommentImages;
import cn.com.zallazo.nguser.mall.business.bean.AllCommentItem;
import cn.com.zallazo.nguser.mall.business.model.ProductDetailsModel;
import cn.com.zallazo.nguser.mall.business.response.ProductCommentResponse;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.presenter.contract.ProductCommentContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class ProductCommentPresenter implements ProductCommentContract.Presenter {

    @NonNull
    private CompositeSubscription mSubScription;
    ProductCommentContract.View view;

    /**
     * Index of the last item checkData produced across the accumulated list; -1 means none yet, so
     * the first item gets index 0.
     */
    private int position = -1;

    public ProductCommentPresenter(ProductCommentContract.View tasksView) {
        mSubScription = new CompositeSubscription();
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        view = tasksView;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void loadData(String itemId, String showId, int page, int pageSize) {
        Observable<APIResponse<ProductCommentResponse>> o = ProductDetailsModel.getInstance().getProductComment(itemId, showId, page, pageSize);
        NormalSubscriber<APIResponse<ProductCommentResponse>> subscriber = new NormalSubscriber<APIResponse<ProductCommentResponse>>(view) {

            @Override
            public void onNext(APIResponse<ProductCommentResponse> response) {
                ProductCommentResponse data = response.data;
                // A null or empty comment list shows the empty state and returns before checkData,
                // so position is not reset in that case.
                if (data.getComments() == null || data.getComments().isEmpty()) {
                    view.showLoadEmpty();
                    return;
                }
                // Flag 0 restarts numbering because this page starts a new list.
                view.showComments(checkData(data, 0));
            }
        };
        mSubScription.add(CoreUtil.subscribe(o, subscriber));
    }

    @Override
    public void loadMoreData(String itemId, String showId, int page, int pageSize) {
        Observable<APIResponse<ProductCommentResponse>> o = ProductDetailsModel.getInstance().getProductComment(itemId, showId, page, pageSize);
        NormalSubscriber<APIResponse<ProductCommentResponse>> subscriber = new NormalSubscriber<APIResponse<ProductCommentResponse>>(view) {

            @Override
            public void onError(Throwable e) {
                // Runs NormalSubscriber's own error handling first, then shows the load-more
                // failure.
                super.onError(e);
                view.showLoadMoreFailed();
            }

            @Override
            public void onNext(APIResponse<ProductCommentResponse> response) {
                ProductCommentResponse data = response.data;
                if (data.getComments() == null || data.getComments().isEmpty()) {
                    view.showLoadNoMore();
                    return;
                }
                // Flag 1 continues numbering after the items already shown.
                view.showMoreComments(checkData(data, 1));
            }
        };
        mSubScription.add(CoreUtil.subscribe(o, subscriber));
    }

    // Flattens comments into head, image (at most 6) and reply items; flag 0 restarts the position count.
    final List<AllCommentItem> checkData(ProductCommentResponse response, int flag) {
        if (flag == 0) {
            position = -1;
        }
        List<ProductCommentResponse.CommentsBean> comments = response.getComments();
        List<AllCommentItem> commentItems = new ArrayList<>();
        List<AllCommentImages> imagesList = new ArrayList<>();

        // Example: a comment with two image URLs produces a head item at 0, images at 1 and 2 and
        // a reply at 3, and the next comment's head item is at 4.
        for (int i = 0; i < comments.size(); i++) {
            AllCommentItem allCommentItem = new AllCommentItem(0, 3, comments.get(i));
            commentItems.add(allCommentItem);
            position = position + 1;

            List<String> imgUrls = comments.get(i).getImgUrls();
            if (imgUrls != null && !imgUrls.isEmpty()) {
                // Caps image items at six; a comment with nine URLs yields six image items.
                int count = imgUrls.size() >= 6 ? 6 : imgUrls.size();
                for (int j = 0; j < count; j++) {
                    AllCommentItem imagesCommentItem = new AllCommentItem(1,
                            1, imgUrls.get(j));
                    commentItems.add(imagesCommentItem);
                    position = position + 1;

                    // Uses position after the increment, so the entry matches the index of the
                    // image item just added; it is given the full imgUrls list, including URLs
                    // beyond the sixth.
                    AllCommentImages images = new AllCommentImages( position, imgUrls);
                    imagesList.add(images);
                }
            }

            // The reply item is added for each comment, with no check on the reply content.
            AllCommentItem officialReplyItem = new AllCommentItem(2,
                    3, comments.get(i).getOfficialReply(), "");
            commentItems.add(officialReplyItem);
            position = position + 1;
        }

        // Passes the same flag along, telling the view whether these image entries belong to a
        // first page (0) or a further page (1).
        view.getImagesList(imagesList, flag);
        return commentItems;
    }

    @Override
    public void unsubscribe() {
        // Cancels pending requests and drops the view; position is left as it is.
        mSubScription.clear();
        view = null;
    }
}
