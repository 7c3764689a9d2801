/*
 * Backs the refund detail screen. Each action asks the RefundModel singleton for an Observable and
 * subscribes to it through CoreUtil with a NormalSubscriber that holds the view. On success it
 * calls the matching view method. Every Subscription goes into one CompositeSubscription, so
 * unsubscribe() can cancel all pending requests at once; it also drops the view reference. The
 * constructor passes the presenter to the view through setPresenter, so the view holds it as soon
 * as it is built.
 */
package cn.com.zallazo.nguser.mall.refund;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.mall.business.bean.ServiceApplyDetail;
import cn.com.zallazo.nguser.mall.business.model.RefundModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 退单详情
 */

class RefundPresenter implements RefundContract.Presenter {

    // 声明 订阅 者
    @NonNull
    private CompositeSubscription mSubscriptions;

    // 声明 View
    RefundContract.View mTasksView;


    // 初始化 构造方法
    RefundPresenter(@NonNull RefundContract.View tasksView) {
        mSubscriptions = new CompositeSubscription();
        // The check runs before the view is stored or used, so a null view fails at construction
        // instead of at the first callback.
        if (tasksView == null) throw new NullPointerException("tasksView cannot be null!");
        mTasksView = tasksView;
        mTasksView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes every request added so far but leaves the container usable for
        // later add() calls.
        mSubscriptions.clear();
        mTasksView = null;
    }

    /**  获取退单详情*/
    @Override
    public void getServiceApplyDetail(@NonNull String orderId, @NonNull String serviceId) {
        Observable<APIResponse<ServiceApplyDetail>> ob = RefundModel.getInstance().getServiceApplyDetail(orderId , serviceId);
        // onNext is the only override, so error handling comes from NormalSubscriber; here the
        // response's data field goes straight to showDetail.
        Subscription sub = CoreUtil.subscribe(ob, new NormalSubscriber<APIResponse<ServiceApplyDetail>>(mTasksView) {
            @Override
            public void onNext(APIResponse<ServiceApplyDetail> response) {
                mTasksView.showDetail(response.data);
            }
        });
        // Adding the subscription lets unsubscribe() cancel the request if the screen goes away
        // before it completes.
        mSubscriptions.add(sub);
    }

    /** 取消服务*/
    @Override
    public void cancelServiceApply(@NonNull String orderId, @NonNull String serviceId) {
        Observable<APIResponse<String>> ob = RefundModel.getInstance().cancelServiceApply( orderId , serviceId);
        // The String payload is not read; any onNext counts as a successful cancel.
        Subscription sub = CoreUtil.subscribe(ob, new NormalSubscriber<APIResponse<String>>(mTasksView) {
            @Override
            public void onNext(APIResponse<String> t) {
                mTasksView.cancelServiceSuccess();
            }
        });
        mSubscriptions.add(sub);
    }

    /**  填写退回快递信息*/
    @Override
    public void fillServiceExpress(@NonNull String orderId, @NonNull String  serviceId , @NonNull String spCode, @NonNull String spName, @NonNull String trackingId) {
        Observable<APIResponse<String>> ob = RefundModel.getInstance().fillServiceExpress(orderId ,serviceId ,spCode ,trackingId);
        Subscription sub = CoreUtil.subscribe(ob, new NormalSubscriber<APIResponse<String>>(mTasksView) {
            @Override
            public void onNext(APIResponse<String> t) {
                // The view callback gets spName and trackingId from this method's arguments, not
                // from the response.
                mTasksView.fillServiceExpressSuccess(spName ,trackingId);
            }
        });
        mSubscriptions.add(sub);
    }



    @Override
    public void againApply(@NonNull String orderId, @NonNull String serviceId) {
        Observable<APIResponse<String>> ob = RefundModel.getInstance().againApply(orderId , serviceId);
        Subscription sub = CoreUtil.subscribe(ob, new NormalSubscriber<APIResponse<String>>(mTasksView) {
            @Override
            public void onNext(APIResponse<String> t) {
                mTasksView.againApplySuccess();
            }
        });
        mSubscriptions.add(sub);
    }

}
