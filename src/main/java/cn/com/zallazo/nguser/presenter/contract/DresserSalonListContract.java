/*
 * Presenter and View pair for a SalonBeautyResponse list of one dresser id. First load and load
 * more take the same three strings, and both error callbacks receive the ApiException. No page
 * index or size is passed by the caller.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.SalonBeautyResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface DresserSalonListContract {


    interface Presenter extends BasePresenter {
        void loadList(String dresserId, String token, String ver);

        void loadMore(String dresserId, String token, String ver);
    }

    interface View extends BaseView<Presenter> {
        void showList(List<SalonBeautyResponse> salonList);
        void showListEmpty();
        void showListError(ApiException e);
        void showMoreList(List<SalonBeautyResponse> salonList);
        void showMoreListError(ApiException e);
        void showNoMore();
    }
}
