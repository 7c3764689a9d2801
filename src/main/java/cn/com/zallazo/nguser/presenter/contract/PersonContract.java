/*
 * Presenter and View pair for a paged list of ConcernedPersonModel.DataBean entries, with follow
 * and unfollow actions. followUser and cancelFollowUser take both a user id and a list position.
 * Only the position comes back in the success callbacks, so the view updates the row by index. The
 * failure callbacks carry nothing.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.gson.model.ConcernedPersonModel;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface PersonContract {

    interface Presenter extends BasePresenter {
        void loadPersonList(String ver, int pageIndex, int pageSize);

        void loadMorePersonList(String ver, int pageIndex, int pageSize);

        void followUser(String ver, int userId, int position);

        void cancelFollowUser(String ver, int userId, int position);
    }

    interface View extends BaseView<Presenter> {
        void showPersonList(List<ConcernedPersonModel.DataBean> list);

        void showLoadEmpty();

        void showLoadError();

        void showMorePersonList(List<ConcernedPersonModel.DataBean> list);

        void showLoadNoMore();

        void showLoadMoreFailed();

        void showFollowSuccess(int position);

        void showFollowFailure();

        void showCancelFollowSuccess(int position);

        void showCancelFollowFailure();
    }
}
