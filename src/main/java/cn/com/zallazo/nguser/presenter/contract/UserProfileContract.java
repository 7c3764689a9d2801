/*
 * Presenter and View pair for a user profile. The header loads by a String user id, while follow
 * and unfollow take an int user id. Follow failure passes an int code, and unfollow declares only
 * a success callback.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.UserProfileInfoResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface UserProfileContract {
    interface Presenter extends BasePresenter {

        void loadHeader(String ver, String userId);

        void loadFollowUser(String ver, int userId);

        void loadCancelFollowUser(String ver, int userId);
    }

    interface View extends BaseView<Presenter> {

        void showLoadHeader(UserProfileInfoResponse userProfileInfoResponse);

        void showFollowSuccess();

        void showFollowFailure(int code);

        void showCancelFollowSuccess();
    }
}
