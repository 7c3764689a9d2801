/*
 * Declares the welfare page's contract: the presenter loads the page's top info and the view
 * receives it as a FoundWelfare.
 */
package cn.com.zallazo.nguser.main.found.presenter;

import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

/**
 * FoundWelfareContract
 */
public interface FoundWelfareContract {
    interface View extends BaseView<Presenter> {
        void showWelfare(FoundWelfare welfare);
    }

    interface Presenter extends BasePresenter {
        void getPageTopInfo();
    }
}
