/*
 * Routes the result of a first user search page to the view as a list, an empty state or an error.
 */
package cn.com.zallazo.nguser.main.search.user;

import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

class UserSearchSubscriber extends NormalSubscriber<APIResponse<List<UserSearchResponse>>> {

    final SearchUserPresenter presenter;

    UserSearchSubscriber(SearchUserPresenter presenter, BaseView v) {
        super(v);
        this.presenter = presenter;
    }

    @Override
    public void onNext(APIResponse<List<UserSearchResponse>> listAPIResponse) {
        // A null data list is shown as empty, so showUserList only ever gets a list with at least
        // one entry.
        if (listAPIResponse.data != null && !listAPIResponse.data.isEmpty())
            presenter.view.showUserList(listAPIResponse.data);
        else
            presenter.view.showUserListEmpty();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showUserListError(e);
    }
}
