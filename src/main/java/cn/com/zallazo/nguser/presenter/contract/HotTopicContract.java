/*
 * Presenter and View pair for a paged HotTopicResponse list. The first-load and load-more paths
 * each take a user id, page index and page size, and each has its own callbacks.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.HotTopicResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface HotTopicContract {
    /**
     * Type codes 0 and 1 for all topics versus followed topics. No method in this contract takes
     * them as a parameter, so callers apply them elsewhere.
     */
    int TYPE_ALL_HOT_TOPICS = 0;
    int TYPE_MY_FOLLOWED_TOPICS = 1;

    interface Presenter extends BasePresenter {
        void loadHotTopicList(String ver, int userId, int pageIndex, int pageSize);

        void loadMoreHotTopicList(String ver, int userId, int pageIndex, int pageSize);
    }

    interface View extends BaseView<Presenter> {
        void showHotTopicList(List<HotTopicResponse> poseList);

        void showLoadEmpty();

        void showLoadError();

        void showMoreHotTopicList(List<HotTopicResponse> poseList);

        void showLoadNoMore();

        void showLoadMoreFailed();
    }
}
