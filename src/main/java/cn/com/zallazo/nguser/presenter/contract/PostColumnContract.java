/*
 * Presenter and View pair with two PostColumnResponse sources, a paged column list and a list by
 * tag label id, each with first-load and load-more methods. Both sources share one set of empty,
 * error, no-more and load-more-failed callbacks, so those calls do not say which source they
 * concern.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.PostColumnResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface PostColumnContract {

    interface Presenter extends BasePresenter{
        /**
         * Takes pageSize before pageIndex, the reverse of the other paged contracts here, so
         * arguments must follow this order.
         */
        void loadPostColumn(int pageSize, int pageIndex, int userId);
        void loadMorePostColumn(int pageSize, int pageIndex, int userId);
        void loadPostListByLabel(String ver,int tagLabID, int userId);
        void loadMorePostListByLabel(String ver,int tagLabID, int userId);

    }

    interface View extends BaseView<Presenter>{
        void showLoadPostColumn(List<PostColumnResponse> list_PostColumn);
        void showMoreLoadPostColumn(List<PostColumnResponse> list_PostColumn);
        void showLoadEmpty();
        void showLoadError();
        void showLoadNoMore();
        void showLoadMoreFailed();

        void showPostListByLabel(List<PostColumnResponse> list_PostsByLabel);
        void showMorePostListByLabel(List<PostColumnResponse> list_PostsByLabel);
    }
}
