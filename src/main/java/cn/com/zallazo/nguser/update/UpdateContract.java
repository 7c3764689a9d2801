/*
 * MVP contract pairing a view that shows an Update with a presenter whose checkUpdate starts the
 * lookup.
 */
package cn.com.zallazo.nguser.update;

import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

public interface UpdateContract {
    interface View extends BaseView<Presenter> {
        void showUpdate(Update update);
    }

    interface Presenter extends BasePresenter {
        void checkUpdate();
    }
}
