/*
 * Presenter and View pair for two post actions: reporting a post with a reason id, and fetching a
 * PostReward for a post and logged-in user id. Each action declares only a success callback.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.main.article.business.bean.PostReward;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface VideoPostDetailContract {
    interface Presenter extends BasePresenter{
        void reportPost(String ver, long postId, long reportReasonId);

        void toRewardPage(long postId, long loginUserId);

    }
    interface View extends BaseView<Presenter>{
        void showReportPostSuccess();

        void showToRewardPageSuccess(PostReward postReward);

    }
}
