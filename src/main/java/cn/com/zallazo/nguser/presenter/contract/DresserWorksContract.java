/*
 * Presenter and View pair for fetching one DresserInfoResponse by dresser id. The view gets either
 * the response or an error call with no detail.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.DresserInfoResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface DresserWorksContract {
    interface Presenter extends BasePresenter {
        void loadDresserInfo(String dresserId, String ver);
    }

    interface View extends BaseView<Presenter> {
        void showDresserInfo(DresserInfoResponse dresserInfo);

        void showDresserInfoError();
    }
}
