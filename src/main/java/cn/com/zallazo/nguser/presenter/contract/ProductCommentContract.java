/*
 * Presenter and View pair for a paged AllCommentItem list of one item id. The first-load and
 * load-more methods take the same four parameters. getImagesList is a view callback that takes an
 * AllCommentImages list together with an int position.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.mall.business.bean.AllCommentImages;
import cn.com.zallazo.nguser.mall.business.bean.AllCommentItem;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface ProductCommentContract {
    interface Presenter extends BasePresenter {
        void loadData(String itemId, String token, int pageSize, int ver);

        void loadMoreData(String itemId, String token, int pageSize, int ver);

    }

    interface View extends BaseView<Presenter> {
        void showComments(List<AllCommentItem> commentItems);

        void showLoadEmpty();

        void showLoadError();

        void showMoreComments(List<AllCommentItem> commentItems);

        void showLoadNoMore();

        void showLoadMoreFailed();

        void getImagesList(List<AllCommentImages> allCommentImages, int position);
    }
}
