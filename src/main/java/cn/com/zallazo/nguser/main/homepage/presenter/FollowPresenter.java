/*
 * Loads recommended users and followed users' posts through HomePageModel and hands each
 * response's data to the view. Requests are tracked in one CompositeSubscription, which
 * unsubscribe clears before dropping the view. The constructor needs a non-null view and registers
 * itself on it. Whether a post response replaces or extends the list depends only on the page
 * number passed in.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.bean.RecommendUser;
import cn.com.zallazo.nguser.main.homepage.business.model.HomePageModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class FollowPresenter implements FollowContract.Presenter {

    private HomePageModel pageModel;

    /**
     * Set to null by unsubscribe; pending requests are cancelled first so their callbacks stop.
     */
    FollowContract.View mView;

    //管理订阅
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public FollowPresenter(FollowContract.View view){
        if (view ==null){
            throw new NullPointerException("FocusContract.View cannot be null");
        }
        pageModel = new HomePageModel();
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if(mSubscriptions!=null){
            mSubscriptions.clear();;
        }
        mView=null;
    }

    @Override
    public void recommendUser(String type, int pageNum, int pageSize) {
        Observable observable = pageModel.recommendUser(type,pageNum,pageSize);
        NormalSubscriber subscriber = new NormalSubscriber<APIResponse<List<RecommendUser>>>(mView) {

            @Override
            public void onNext(APIResponse<List<RecommendUser>> listApiResponse) {
                mView.showRecommendUser(listApiResponse.data);
            }
        };
        mSubscriptions.add(CoreUtil.subscribe(observable,subscriber));
    }

    @Override
    public void getFollowedUserPostList(final String orderKey, final int pageNum, int pageSize, boolean isDESC) {
        Observable observable = pageModel.getFollowedUserPostList(orderKey,pageNum,pageSize,isDESC);
        NormalSubscriber subscriber = new NormalSubscriber<APIResponse<List<HomePostInfo>>>(mView) {

            @Override
            public void onNext(APIResponse<List<HomePostInfo>> listApiResponse) {
                // Page 0 replaces the list; any other page, for example 2, is passed to
                // showFollowedUserPostListMore and appended.
                if(pageNum == 0){
                    mView.showFollowedUserPostList(listApiResponse.data);
                }else{
                    mView.showFollowedUserPostListMore(listApiResponse.data);
                }
            }

        };
        // Tracking the subscription lets unsubscribe cancel it while it is in flight.
        mSubscriptions.add(CoreUtil.subscribe(observable,subscriber));
    }

}
