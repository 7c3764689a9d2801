/*
 * Runs keyword searches for seed products and routes the results to the search view. search and
 * loadMore both call SearchModel; they differ only in which view methods handle the result. On a
 * first search, null or empty data shows the empty state. On a later page, null or empty data
 * signals that there is no more. Every subscription goes into one CompositeSubscription, so
 * unsubscribe can cancel pending requests, after which the view field is null.
 */
package cn.com.zallazo.nguser.main.post.search;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenter implements SearchContract.Presenter {

    @NonNull
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    SearchContract.View view;

    public SearchPresenter(SearchContract.View view) {
        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        // Registers itself so that the view can call search and loadMore.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing first stops callbacks from running against the view reference removed on the
        // next line.
        mSubscriptions.clear();
        view = null;
    }

    @Override
    public void search(String accessToken, String keyWords, int pageNum, int pageSize) {
        Observable<APIResponse<List<SearchInPublishResponse>>> search = SearchModel.getInstance().search(accessToken, keyWords, pageNum, pageSize);
        // The view is handed to NormalSubscriber, and this callback handles only the response that
        // arrives in onNext.
        mSubscriptions.add(CoreUtil.subscribe(search, new NormalSubscriber<APIResponse<List<SearchInPublishResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<SearchInPublishResponse>> response) {
                List<SearchInPublishResponse> data = response.data;
                if (data != null&&!data.isEmpty()) {
                    view.showSearchData(data);
                }else{
                    view.showLoadEmpty();
                }
            }
        }));
    }

    @Override
    public void loadMore(String accessToken, String keyWords, int pageNum, int pageSize) {
        Observable<APIResponse<List<SearchInPublishResponse>>> search = SearchModel.getInstance().search(accessToken, keyWords, pageNum, pageSize);
        mSubscriptions.add(CoreUtil.subscribe(search, new NormalSubscriber<APIResponse<List<SearchInPublishResponse>>>(view) {
            @Override
            public void onNext(APIResponse<List<SearchInPublishResponse>> response) {
                List<SearchInPublishResponse> data = response.data;
                if (data != null&&!data.isEmpty()) {
                    view.showMoreSearchData(data);
                } else {
                    view.showLoadNoMore();
                }
            }
        }));
    }


}
