/*
 * Pairs the reward user list view with its presenter: the presenter loads the list for a post id
 * and type, and the view shows the result.
 */
package cn.com.zallazo.nguser.main.article.presenter;

import cn.com.zallazo.nguser.main.article.business.bean.RewardUserList;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface RewardUserListContract {
    interface View extends BaseView<Presenter> {
        void showRewardUserList(RewardUserList userList);
    }

    interface Presenter extends BasePresenter {
        void getRewardUserList(long postId, long postType);
    }
}
