/*
 * Fetches posts for a label through HomePageModel and sends each result to the view it was built
 * with. The constructor registers itself on the view through setPresenter. Each request adds its
 * subscription to one shared CompositeSubscription. unsubscribe cancels all pending requests and
 * drops the view, so no request should be made after it. The first-page and load-more requests
 * call the same model method and differ only in which view method gets the data and in load-more's
 * extra error callback.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.model.HomePageModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class CommonPresenter implements CommonContract.Presenter {

    private HomePageModel model;

    /**
     * Set to null by unsubscribe; subscribers created before that keep their own view reference
     * from construction.
     */
    CommonContract.View mView;

    //管理订阅
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Rejects a null view up front, since every callback dereferences mView.
     */
    public CommonPresenter(CommonContract.View view){
        if(view == null){
            throw new NullPointerException("CommonContract.View view cannot be null");
        }
        model = new HomePageModel();
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void getLabelPostList(String label, int pageNum, int lastCreateTime) {
        Observable observable = model.getLabelPostList(label,pageNum,lastCreateTime);
        NormalSubscriber subscriber = new NormalSubscriber<APIResponse<List<HomePostInfo>>>(mView) {

            @Override
            public void onNext(APIResponse<List<HomePostInfo>> listApiResponse) {
                mView.showLabelPostList(listApiResponse.data);
            }
        };
        // Registering the subscription lets unsubscribe cancel it if the screen goes away before
        // the response arrives.
        subscription.add(CoreUtil.subscribe(observable,subscriber));
    }

    @Override
    public void getLabelPostListMore(String label, int pageNum, int lastCreateTime) {
        Observable observable = model.getLabelPostList(label,pageNum,lastCreateTime);
        NormalSubscriber subscriber = new NormalSubscriber<APIResponse<List<HomePostInfo>>>(mView) {

            @Override
            public void onNext(APIResponse<List<HomePostInfo>> listApiResponse) {
                mView.showLabelPostListMore(listApiResponse.data);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first; then the view is told that the extra page failed,
                // so it can reset its load-more state.
                super.onError(e);
                mView.showLoadMoreError();
            }
        };
        subscription.add(CoreUtil.subscribe(observable,subscriber));
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if(subscription!=null){
            // clear unsubscribes every tracked request but leaves the composite usable, so later
            // requests can still be added.
            subscription.clear();;
        }

        mView = null;
    }


}
