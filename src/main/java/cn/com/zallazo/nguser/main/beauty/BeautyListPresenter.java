/*
 * Drives the beauty list screen: each request method fetches through the BeautyModel singleton,
 * passes the result's data to the view, and keeps the subscription in one CompositeSubscription.
 * The constructor links view and presenter both ways. unsubscribe cancels every pending request
 * and drops the view, after which the presenter cannot be reused, because an unsubscribed
 * CompositeSubscription immediately unsubscribes anything added later.
 */
package cn.com.zallazo.nguser.main.beauty;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.GuiseTypeResponse;
import cn.com.zallazo.nguser.model.bean.SpecialListResponse;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BeautyListPresenter implements BeautyListContract.Presenter {

    public static final String TAG = BeautyListPresenter.class.getSimpleName();

    BeautyListContract.View mTasksView;

    @NonNull
    private CompositeSubscription mSubscriptions;


    public BeautyListPresenter(BeautyListContract.View tasksView) {

        mSubscriptions = new CompositeSubscription();

        mTasksView = tasksView;
        if (null == mTasksView) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        // Gives the view its presenter, and runs only after the null check, so a missing view
        // fails at once with a clear message rather than later.
        mTasksView.setPresenter(this);
    }



    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels in-flight requests first, so no onNext reaches the view after it is set to null.
        mSubscriptions.unsubscribe();
        mTasksView = null;
    }

    @Override
    public void getWorkTypes() {
        Subscription subscription = CoreUtil.subscribe(
                BeautyModel.getInstance().getWorkTypes(),
                new NormalSubscriber<APIResponse<List<GuiseTypeResponse>>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<List<GuiseTypeResponse>> response) {
                        // Passes response.data through unchanged; how errors and status reach the
                        // view is left to NormalSubscriber.
                        mTasksView.showWorkTypes(response.data);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getSpecialList(String pageNum,String pageSize,String city) {
        Subscription subscription = CoreUtil.subscribe(
                BeautyModel.getInstance().getSpecialList(pageNum,pageSize,city),
                new NormalSubscriber<APIResponse<List<SpecialListResponse>>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<List<SpecialListResponse>> response) {
                        mTasksView.showSpecialList(response.data);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreSpecialList(String pageNum, String pageSize, String city) {
        Subscription subscription = CoreUtil.subscribe(
                BeautyModel.getInstance().getSpecialList(pageNum,pageSize,city),
                new NormalSubscriber<APIResponse<List<SpecialListResponse>>>(mTasksView) {
                    @Override
                    public void onNext(APIResponse<List<SpecialListResponse>> response) {
                        // Differs from getSpecialList only here: results go to showMoreSpecialList
                        // instead of showSpecialList.
                        mTasksView.showMoreSpecialList(response.data);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
