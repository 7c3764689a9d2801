/*
 * Presenter and View pair for a paged list of InterestDresserModle items. The first load has its
 * own list, empty and error callbacks. Load more has its own list, no-more and failure callbacks,
 * so the view can tell a first-page failure from a later one.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.gson.model.InterestDresserModle;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface ConcernedArtistContract {
    interface Presenter extends BasePresenter{
        void loadConcernedArtistList(String token, int pageIndex, int pageSize);
        void loadMoreConcernedArtistList(String token,int pageIndex,int pageSize);
    }

    interface View extends BaseView<Presenter>{
        void showConcernedArtistList(List<InterestDresserModle> concernedArtistList);
        void showLoadEmpty();
        void showLoadError();


        void showMoreConcernedArtistList(List<InterestDresserModle> concernedArtistList);
        void showLoadNoMore();
        void showLoadMoreFailed();

    }



}
