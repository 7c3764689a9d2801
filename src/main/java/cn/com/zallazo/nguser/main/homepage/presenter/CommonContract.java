/*
 * Declares the view and presenter pair for a label's post feed: the presenter requests a page of
 * posts for a label, and the view shows a fresh list, an appended page or a load-more failure.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface CommonContract {

    interface View extends BaseView<Presenter> {

        void showLabelPostList(List<HomePostInfo> postInfoList);

        /**
         * Appends a further page, unlike showLabelPostList, which replaces the list.
         */
        void showLabelPostListMore(List<HomePostInfo> postInfoList);

        void showLoadMoreError();

    }

    interface Presenter extends BasePresenter {
        void getLabelPostList(String label, int pageNum, int lastCreateTime);

        void getLabelPostListMore(String label, int pageNum, int lastCreateTime);
    }

}
