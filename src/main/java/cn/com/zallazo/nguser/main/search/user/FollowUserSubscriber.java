/*
 * Reports a successful follow to the presenter's view, naming the user id that was followed.
 */
package cn.com.zallazo.nguser.main.search.user;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.ui.BaseView;

class FollowUserSubscriber extends NormalSubscriber<APIResponse<Void>> {

    final SearchUserPresenter presenter;
    final int followedUserId;

    FollowUserSubscriber(SearchUserPresenter presenter, BaseView v, int followedUserId) {
        super(v);
        this.presenter = presenter;
        this.followedUserId = followedUserId;
    }

    @Override
    public void onNext(APIResponse<Void> voidAPIResponse) {
        // The response carries no data, so any emission counts as success; errors are left to the
        // base subscriber's onError.
        presenter.view.showFollowSuccess(followedUserId);
    }
}
