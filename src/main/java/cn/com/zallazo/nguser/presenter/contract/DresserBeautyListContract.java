/*
 * Presenter and View pair for a BeautyResponse list keyed by a dresser id, with separate
 * first-load and load-more paths. Both error callbacks receive the ApiException. No page index or
 * size is passed, so the caller does not choose the page.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.BeautyResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface DresserBeautyListContract {


    interface Presenter extends BasePresenter {
        void loadList(String dresserId, String token, String ver);

        void loadMore(String dresserId, String token, String ver);
    }

    interface View extends BaseView<Presenter> {
        void showList(List<BeautyResponse> postList);

        void showListEmpty();

        void showListError(ApiException e);

        void showMoreList(List<BeautyResponse> postList);

        void showMoreListError(ApiException e);

        void showNoMore();
    }
}
