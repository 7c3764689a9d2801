/*
 * Loads dressers for an area and model through OtherModel.getDresserList. It delivers the first
 * page and later pages to the view through separate callbacks. Requests run on the io scheduler
 * and results come back on the Android main thread. Each Subscription is held in one
 * CompositeSubscription that unsubscribe() cancels before clearing the view. Each first-page load
 * also sends an analytics event with the chosen model id.
 */
package cn.com.zallazo.nguser.presenter;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.DresserModel;
import cn.com.zallazo.nguser.presenter.contract.DresserListContract;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DresserListPresenter implements  DresserListContract.Presenter{

    public static final String TAG = DresserListPresenter.class.getSimpleName();
    @NonNull
    private CompositeSubscription mSubscriptions ;
    DresserListContract.View mTasksView;
    /**
     * Key under which modelId is sent in the analytics event map.
     */
    private static final String WORK_TYPE = "workType";
    public DresserListPresenter(DresserListContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();

        if(tasksView == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        mTasksView = tasksView;
        mTasksView.setPresenter(this);
    }

    @Override
    public void loadDresserList(String areaId, String modelId, int pageNo, int pageSize) {
        Subscription subscription = OtherModel.getInstance().getDresserList(areaId, modelId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<DresserModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error on the first page, whatever its type, shows the single
                        // load-error state.
                        mTasksView.showLoadError();
                    }

                    @Override
                    public void onNext(APIResponse<List<DresserModel>> dresserModel) {
                        List<DresserModel> data = dresserModel.data;
                        // Both a null list and an empty list show the empty state; only a
                        // non-empty list is displayed.
                        if ((data != null) && !data.isEmpty()) {
                            mTasksView.showDresserList(data);
                        }else {
                            mTasksView.showLoadEmpty();
                        }

                    }
                });
        // The analytics event is sent as soon as the request is subscribed, before any response
        // arrives, so it counts attempts whether the load succeeds or fails.
        mSubscriptions.add(subscription);
        // Report the selected makeup model to analytics
       Map<String, String> map = new HashMap<>();
        map.put(WORK_TYPE , modelId);
        // Sent only from the first-page load; loadMore records no event.
        MobclickAgent.onEvent(App.applicationContext, "zallazo_MakeupModel", map);
    }

    @Override
    public void loadMore(String areaId, String modelId, int pageNo, int pageSize) {
        // Same request as loadDresserList with the caller's next pageNo; results go to the append
        // callbacks.
        Subscription subscriptionMore = OtherModel.getInstance().getDresserList(areaId, modelId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<DresserModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTasksView.showLoadMoreFailed();
                    }

                    @Override
                    public void onNext(APIResponse<List<DresserModel>> dresserModel) {
                        List<DresserModel> data = dresserModel.data;
                        // A null or empty later page ends paging via showLoadNoMore rather than an
                        // error.
                        if (data == null || data.isEmpty()) {
                            mTasksView.showLoadNoMore();
                        } else {
                            mTasksView.showLoadMore(data);
                        }
                    }
                });
        mSubscriptions.add(subscriptionMore);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels every outstanding request and releases the view.
        mSubscriptions.unsubscribe();
        mTasksView = null;
    }
}
