/*
 * Fetches label suggestions for a post and hands them to a view, which shows official and topic
 * labels separately or marks either list empty. The constructor registers the presenter with the
 * view. getLabels builds a request from PostLabelModel and passes it to CoreUtil.subscribe with a
 * NormalSubscriber bound to the view. Each resulting subscription is kept so that unsubscribe can
 * cancel it. After unsubscribe, mTasksView is null, so getLabels must not be called again.
 */
package cn.com.zallazo.nguser.main.post.label;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

class PostLabelPresenter implements PostLabelContract.Presenter{

    @NonNull
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    PostLabelContract.View mTasksView;


    PostLabelPresenter(PostLabelContract.View tasksView){
        if (tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }

        mTasksView = tasksView;
        // Gives the view this presenter before any request runs, so the view can trigger getLabels
        // itself.
        mTasksView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing cancels requests still in flight, which keeps onNext from reaching the view
        // reference that is dropped on the next line.
        mSubscriptions.clear();
        mTasksView = null;
    }

    @Override
    public void getLabels(String accessToken, String spuId, String keywords) {
        Observable<APIResponse<PostLabelResponse>> postLabels = PostLabelModel.newInstance().getPostLabel(accessToken, spuId, keywords);

        mSubscriptions.add(CoreUtil.subscribe(postLabels, new NormalSubscriber<APIResponse<PostLabelResponse>>(mTasksView) {
            @Override
            public void onNext(APIResponse<PostLabelResponse> response) {
                PostLabelResponse data = response.data;
                // A response without data leaves the view untouched, so neither empty state is
                // shown.
                if (data != null) {
                    // isEmpty is called directly on both lists, so a response with data is
                    // expected to carry non-null lists.
                    if (!data.getOfficialLabels().isEmpty()) {
                        mTasksView.updateOfficialLabels(data.getOfficialLabels());
                    }else {
                        mTasksView.showOfficialEmpty();
                    }

                    if (!data.getTopicLabels().isEmpty()) {
                        mTasksView.updateTopicLabels(data.getTopicLabels());
                    } else {
                        mTasksView.showTopicEmpty();
                    }
                }
            }
        }));
    }
}
