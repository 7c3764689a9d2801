/*
 * Pairs a view and a presenter for a paged reward record list: the presenter loads a first or
 * further page per user and opType, and the view shows records, emptiness, the end or a failure.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import cn.com.zallazo.nguser.main.me.RewardRecordResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface RewardRecordContract {

    interface View extends BaseView<Presenter> {

        void showRecord(List<RewardRecordResponse> list);

        void showLoadError();

        void showLoadEmpty();

        void showMoreRecord(List<RewardRecordResponse> data);

        void showLoadMoreFailed();

        void showLoadNoMore();
    }

    interface Presenter extends BasePresenter {

        /**
         * pageNo and pageSize select the page; opType is forwarded to the model unchanged.
         */
        void getRewardRecord(String userId, int pageNo, int pageSize, int opType);

        void getMoreRewardRecord(String userId, int pageNo, int pageSize, int opType);
    }
}
