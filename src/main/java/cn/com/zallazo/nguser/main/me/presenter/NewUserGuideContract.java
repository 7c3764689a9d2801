/*
 * Pairs a view and a presenter for new-comer tasks: the presenter loads a task response and
 * submits a taskType with its pumpkinCoin, and the view shows the task and the outcome.
 */
package cn.com.zallazo.nguser.main.me.presenter;

import cn.com.zallazo.nguser.main.me.NewComerTaskResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface NewUserGuideContract {

    interface View extends BaseView<Presenter> {

        void showTask(NewComerTaskResponse response);

        void getValuesSuccess(String taskType, String pumpkinCoin);

        void getValuesFailure();
    }

    interface Presenter extends BasePresenter {

        void loadTask(String userId);

        void getValues(String userId, String taskType, String pumpkinCoin);
    }
}
