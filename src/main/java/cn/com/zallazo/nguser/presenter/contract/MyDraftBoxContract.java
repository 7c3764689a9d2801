/*
 * Presenter and View pair for a paged DraftPostListResponse list plus a delete action. Loading
 * takes a page index and size. Delete takes a draft id and an action string. Its success and
 * failure callbacks carry no id, so the view must already know which draft it asked to remove.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.DraftPostListResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface MyDraftBoxContract {

    interface Presenter extends BasePresenter {
        void loadDraftList(String ver, int pageIndex, int pageSize);

        void loadMore(String ver, int pageIndex, int pageSize);

        void delete(String ver, int draftId, String action);
    }

    interface View extends BaseView<Presenter> {
        void showDresserList(List<DraftPostListResponse> dresserList);

        void showLoadError();

        void showLoadEmpty();

        void showLoadMore(List<DraftPostListResponse> dresserList);

        void showLoadNoMore();

        void showLoadMoreFailed();

        void showDeleteSuccess();

        void showDeleteFailure();
    }
}
