/*
 * Declares the calls between the hot-topic screen and its loader: the presenter fetches one page
 * by number and size, and the view receives either a first page or a further page.
 */
package cn.com.zallazo.nguser.main.found.presenter;

import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

/**
 * Contract between the hot topic view and its presenter.
 */
public interface FoundHotTopicContract {
    interface View extends BaseView<Presenter> {
        void showAllHotTopics(List<FoundHotTopic> hotTopics);

        void showAllHotTopicsMore(List<FoundHotTopic> hotTopics);
    }

    interface Presenter extends BasePresenter {
        void getAllHotTopics(int pageNum, final int pageSize);
    }
}
