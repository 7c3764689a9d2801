/*
 * Pairs the search view with its presenter. The presenter runs first-page searches and follow-up
 * page loads, and the view receives either result lists or one of the empty, no-more or failure
 * states.
 */
package cn.com.zallazo.nguser.main.post.search;

import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView<Presenter>{
        void showLoadEmpty();

        void showLoadError();

        void showSearchData(List<SearchInPublishResponse> response);

        void showMoreSearchData(List<SearchInPublishResponse> response);

        void showLoadNoMore();

        void showLoadMoreFailed();
    }

    interface Presenter extends BasePresenter{
        /**
         * In SearchPresenter, search reports through showSearchData or showLoadEmpty, while
         * loadMore reports through showMoreSearchData or showLoadNoMore.
         */
        void search(String accessToken, String keyWords, int pageNum, int pageSize);

        void loadMore(String accessToken, String keyWords, int pageNum, int pageSize);
    }
}
