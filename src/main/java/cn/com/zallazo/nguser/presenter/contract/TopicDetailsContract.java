/*
 * Presenter and View pair for a topic page with three parts. A HotTopicDetailResponse header loads
 * with a token and topic id. A PostListResponse list is paged by topic id, index and size. There
 * are also follow and unfollow actions. The header and the list have separate empty and error
 * callbacks. Follow and unfollow failures pass the ApiException so the view can show the cause.
 */
package cn.com.zallazo.nguser.presenter.contract;

import cn.com.zallazo.nguser.model.bean.HotTopicDetailResponse;
import cn.com.zallazo.nguser.model.bean.PostListResponse;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface TopicDetailsContract {

    interface Presenter extends BasePresenter {
        void loadHotTopicDetail(String token, int topicId);

        void loadPostList(int topicId, int pageIndex, int pageSize);

        /**
         * Takes the same arguments as loadPostList, with the caller supplying the next page index.
         * Its matching callbacks are showLoadMore, showLoadNoMore and showLoadMoreFailed.
         */
        void loadMore(int topicId, int pageIndex, int pageSize);

        void addFollowTopic(String token, int topicId);

        void cancelFollowTopic(String token, int topicId);
    }

    interface View extends BaseView<Presenter> {
        void showHotTopicDetail(HotTopicDetailResponse hotTopicDetail);

        void showHotTopicDetailEmpty();

        void showHotTopicDetailError();

        void showPostList(List<PostListResponse> response);

        void showLoadEmpty();

        void showLoadError();

        void showLoadMore(List<PostListResponse> postLists);

        void showLoadNoMore();

        void showLoadMoreFailed();

        void showPreExecute();

        void showFollowSuccess();

        void showFollowFailure(ApiException e);

        void showCancelFollowSuccess();

        void showCancelFollowFailure(ApiException e);
    }
}
