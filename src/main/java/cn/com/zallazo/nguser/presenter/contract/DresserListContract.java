/*
 * Presenter and View pair for a DresserModel list filtered by city id and tag label id, with
 * first-load and load-more paths. showPreExecute is a separate view hook, and the failure
 * callbacks carry no error detail.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.DresserModel;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface DresserListContract {
    interface Presenter extends BasePresenter {
        void loadDresserList(String token, String ver, int cityId, int taglabelId);

        void loadMore(String token, String ver, int cityId, int taglabelId);
    }

    interface View extends BaseView<Presenter> {
        void showPreExecute();

        void showDresserList(List<DresserModel> dresserList);

        void showLoadError();

        void showLoadEmpty();

        void showLoadMore(List<DresserModel> dresserList);

        void showLoadNoMore();

        void showLoadMoreFailed();
    }
}
