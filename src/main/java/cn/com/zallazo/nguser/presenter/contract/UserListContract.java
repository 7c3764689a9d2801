/*
 * Presenter and View pair for two RecommendUserResponse lists: one paged by start and limit, and a
 * fans list of one user id. Each list has its own load-more method. Follow and unfollow take only
 * a list position and no user id, and their success callbacks return that position.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.RecommendUserResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface UserListContract {
    interface Presenter extends BasePresenter {
        void loadList(String ver, int start, int limit);

        /**
         * Takes a position and a userId but no page size. loadMoreFans takes start and userId
         * instead.
         */
        void loadFansList(String ver, int position, int userId);

        void loadMore(String ver, int start, int limit);

        void loadMoreFans(String ver, int start, int userId);

        void addFollowUser(String ver, int position);

        void cancelFollowUser(String ver, int position);
    }

    interface View extends BaseView<Presenter> {
        void showPreExecute();

        void showList(List<RecommendUserResponse> recommendUserList);

        void showFansList(List<RecommendUserResponse> fanUserList);

        void showLoadError();

        void showLoadMoreFans(List<RecommendUserResponse> fanUserList);

        void showLoadEmpty();

        void showLoadNoMore();

        void showLoadMore(List<RecommendUserResponse> recommendUserList);

        void showLoadMoreFailed();

        void showFollowSuccess(int position);

        void showFollowFailure();

        void showCancelFollowSuccess(int position);

        void showCancelFollowFailure();

        void openLoginPage();
    }

}
