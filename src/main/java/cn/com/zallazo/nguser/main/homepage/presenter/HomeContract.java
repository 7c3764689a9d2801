/*
 * Declares the view and presenter pair that loads and shows the list of home page labels.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter> {

        void showLabels(List<String> labelList);

    }

    interface Presenter extends BasePresenter {

        void getHomeLabelList();
    }

}
