/*
 * Turns the view's login requests into LoginModel calls, subscribes to them through CoreUtil with
 * a NormalSubscriber, and reports results through LoginContract.View. Every subscription goes into
 * one CompositeSubscription, so unsubscribe can cancel all pending requests at once and drop the
 * view reference. The constructor registers the presenter with the view, so the view has to exist
 * before the presenter is created.
 */
package cn.com.zallazo.nguser.main.login;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.gson.model.AccountModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter{

    LoginContract.View view;

    // RxJava
    @NonNull
    private CompositeSubscription mSubscriptions;

    @Inject
    LoginPresenter(LoginContract.View view) {
        mSubscriptions = new CompositeSubscription();
        // Rejects a null view at once, because the next step calls setPresenter on it.
        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        // Hands this presenter back to the view so the view can trigger logon and the other
        // operations.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // In RxJava, clear cancels every pending request and empties the set but leaves the
        // composite open. Unlike unsubscribe on the composite, this lets later calls still add
        // subscriptions.
        mSubscriptions.clear();
        // 消除界面引用，防止内存泄漏
        view = null;
    }

    @Override
    public void logon(String phoneNum,String passWord) {
        Observable<APIResponse<AccountModel>> logonModel = LoginModel.getInstance().login(phoneNum, passWord);
        Subscription subscribe = CoreUtil.subscribe(logonModel, new NormalSubscriber<APIResponse<AccountModel>>(view) {
            @Override
            public void onNext(APIResponse<AccountModel> accountModelAPIResponse) {
                // A response whose data is null is dropped here: neither loginSuccess nor
                // loginFailed reaches the view.
                if (accountModelAPIResponse.data != null) {
                    view.loginSuccess(accountModelAPIResponse.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so NormalSubscriber's shared error handling happens
                // before the login-specific failure callback.
                super.onError(e);
                view.loginFailed();
            }
        });
        // Tracked so unsubscribe can cancel the request if the screen goes away before the request
        // finishes.
        mSubscriptions.add(subscribe);
    }

    @Override
    public void wechatLogin(String accessToken,String unionid,String openid) {
        Observable<APIResponse<AccountModel>> wechatLogonModel = LoginModel.getInstance().wechatLogin(accessToken, unionid, openid);
        Subscription subscribe = CoreUtil.subscribe(wechatLogonModel, new NormalSubscriber<APIResponse<AccountModel>>(view) {
            @Override
            public void onNext(APIResponse<AccountModel> accountModelAPIResponse) {
                // This path overrides no onError, so a failed request is handled only by
                // NormalSubscriber and loginFailed is not called. As in logon, null data is
                // ignored.
                if (accountModelAPIResponse.data != null) {
                    view.wechatLoginSuccess(accountModelAPIResponse.data);
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void weiboLogin(String accessToken, String uid, String sysAccessToken) {
        Observable<APIResponse<AccountModel>> weiboLogin = LoginModel.getInstance().weiboLogin(accessToken, uid, sysAccessToken);
        Subscription subscribe = CoreUtil.subscribe(weiboLogin, new NormalSubscriber<APIResponse<AccountModel>>(view) {
            @Override
            public void onNext(APIResponse<AccountModel> accountModelAPIResponse) {
                // The same null-data rule as logon applies, but success goes to weiboLoginSuccess.
                // Errors are left to NormalSubscriber.
                if (accountModelAPIResponse.data != null) {
                    view.weiboLoginSuccess(accountModelAPIResponse.data);
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void updatePushInfo(String accessToken, String pushChannelId,String deviceId) {
        Observable<APIResponse> updatePushInfo = LoginModel.getInstance().updatePushInfo(accessToken, pushChannelId, deviceId);
        // Nothing is shown for this request, whatever its result.
        mSubscriptions.add(CoreUtil.subscribe(updatePushInfo, new NormalSubscriber<APIResponse>(null) {
            @Override
            public void onNext(APIResponse response) {
            }
        }));
    }

}
