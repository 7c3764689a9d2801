/*
 * Fetches the home page labels through HomePageModel and passes the response's data to the view's
 * showLabels. The constructor needs a non-null view and registers itself on it. unsubscribe
 * cancels the tracked request and then drops the view.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.homepage.business.model.HomePageModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.Presenter {
    private HomePageModel model;

    HomeContract.View mView;

    //管理订阅
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Throws before building the model if view is null.
     */
    public HomePresenter(HomeContract.View view){
        if(view == null){
            throw new NullPointerException("HomeContract.View view cannot be null");
        }
        model = new HomePageModel();
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if(mSubscriptions!=null){
            // clear cancels pending requests yet keeps the composite reusable for later calls.
            mSubscriptions.clear();;
        }
        mView=null;
    }

    @Override
    public void getHomeLabelList() {
        Observable observable = model.getHomeLabelList();
        NormalSubscriber subscriber = new NormalSubscriber<APIResponse<List<String>>>(mView) {

            @Override
            public void onNext(APIResponse<List<String>> labelList) {
               // Passes only the response's data list; the rest of APIResponse is not used here.
               mView.showLabels(labelList.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable,subscriber));
    }
}
