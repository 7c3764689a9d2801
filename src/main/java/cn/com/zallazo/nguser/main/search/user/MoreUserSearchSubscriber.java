/*
 * Routes the result of a later page of user search to the view's more callbacks, apart from the
 * first page handled by UserSearchSubscriber.
 */
package cn.com.zallazo.nguser.main.search.user;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

class MoreUserSearchSubscriber extends NormalSubscriber<APIResponse<List<UserSearchResponse>>> {

    final SearchUserPresenter presenter;

    MoreUserSearchSubscriber(SearchUserPresenter presenter, BaseView v) {
        super(v);
        this.presenter = presenter;
    }

    @Override
    public void onNext(APIResponse<List<UserSearchResponse>> listAPIResponse) {
        // Null and empty data both lead to showMoreUserListEmpty, so the view is never handed a
        // null list here.
        if (listAPIResponse.data != null && !listAPIResponse.data.isEmpty())
            presenter.view.showMoreUserList(listAPIResponse.data);
        else
            presenter.view.showMoreUserListEmpty();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showMoreUserListError(e);
    }
}
