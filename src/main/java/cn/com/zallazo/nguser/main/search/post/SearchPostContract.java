/*
 * Defines both sides of the post search: the presenter runs label searches for a page of results,
 * and the view renders them, with separate callbacks for the first page and for loading more.
 */
package cn.com.zallazo.nguser.main.search.post;

import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface SearchPostContract {
    interface View extends BaseView<Presenter> {

        void showMorePostListEmpty();

        void showPostListError();

        void showMorePostListError(Throwable throwable);

        void showPostList(List<LabelSearchResponse> postLabelDtoList);

        void showPostListEmpty();

        void showMorePostList(List<LabelSearchResponse> postLabelDtoList);
    }

    interface Presenter extends BasePresenter {
        void postLabelSearch(int page, int pageSize, String keywords);

        void morePostLabelSearch(int page, int pageSize, String keywords);
    }
}
