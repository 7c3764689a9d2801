/*
 * Defines the user search screen: the presenter runs searches, loads more results and follows or
 * unfollows users, while the view gets a list, empty or error callback for searches and a success
 * callback naming the user id for follow changes.
 */
package cn.com.zallazo.nguser.main.search.user;

import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface SearchUserContract {
    interface View extends BaseView<Presenter> {

        void showUserList(List<UserSearchResponse> list);

        void showUserListError(Throwable e);

        void showUserListEmpty();

        void showMoreUserList(List<UserSearchResponse> list);

        void showMoreUserListError(Throwable e);

        void showMoreUserListEmpty();

        /**
         * There is no failure callback for follow changes, only these two success methods.
         */
        void showFollowSuccess(int userId);

        void showCancelFollowSuccess(int userId);
    }

    interface Presenter extends BasePresenter {

        /**
         * 用户搜索
         */
        void userSearch(final String keyword, final String page, final String limit, final String timestamp);

        /**
         * 加载更多的用户
         */
        void moreUserSearch(final String keyword, final String page, final String limit, final String timestamp);

        /**
         * 关注用户
         */
        void addFollowUser(final String uId, final int followedUId);

        /**
         * 取消关注
         */
        void cancelFollowUser(final String uId, final int followedUId);
    }

}
