/*
 * Reports a successful unfollow to the presenter's view, naming the user id that was unfollowed.
 */
package cn.com.zallazo.nguser.main.search.user;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.ui.BaseView;

class CancelFollowUserSubscriber extends NormalSubscriber<APIResponse<Void>> {

    final SearchUserPresenter presenter;
    final int followedUserId;

    CancelFollowUserSubscriber(SearchUserPresenter presenter, BaseView v, int followedUserId) {
        super(v);
        this.presenter = presenter;
        this.followedUserId = followedUserId;
    }

    @Override
    public void onNext(APIResponse<Void> voidAPIResponse) {
        // The response carries no data, so any emission counts as success; errors are left to the
        // base subscriber's onError.
        presenter.view.showCancelFollowSuccess(followedUserId);
    }
}
