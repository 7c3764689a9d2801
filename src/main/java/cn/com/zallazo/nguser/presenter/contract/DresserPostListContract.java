/*
 * Presenter and View pair for a PostResponse list of one dresser id, filtered by a type string,
 * plus a like action. List and load-more failures pass the ApiException. likePost takes the row
 * position, and likePostSuccess hands it back with the AddScoreResponse, so the view can update
 * that row by index.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.AddScoreResponse;
import cn.com.zallazo.nguser.model.bean.PostResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface DresserPostListContract {
    interface Presenter extends BasePresenter {
        void loadList(String dresserId, String token, String ver, String type);

        void loadMore(String dresserId, String token, String ver, String type);

        /**
         * The position is not sent anywhere else in this contract; it only comes back through
         * likePostSuccess.
         */
        void likePost(String token, int girlId, int position);
    }

    interface View extends BaseView<Presenter> {
        void showList(List<PostResponse> postList);

        void showListEmpty();

        void showListError(ApiException e);

        void showMoreList(List<PostResponse> postList);

        void showMoreListError(ApiException e);

        void showNoMore();

        void likePostSuccess(AddScoreResponse response, int position);

        void likePostFailed();

    }
}
