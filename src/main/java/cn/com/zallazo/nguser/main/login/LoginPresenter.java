package cn.com.zallazo.nguser.main.login;

import android.support.annotation.NonNull;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.gson.model.AccountModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import javax.inject.Inject;

import rx.bk;
import rx.co;
import rx.h.c;

/**
 * Presenter for the login screen. Each request's subscription is added to mSubscriptions so that
 * unsubscribe handles them together.
 */
public class LoginPresenter implements LoginContract.Presenter{

    LoginContract.View view;

    // RxJava
    @NonNull
    private c mSubscriptions;

    @Inject
    LoginPresenter(LoginContract.View view) {
        mSubscriptions = new c();
        // A missing view fails here, before setPresenter would be called on it.
        if (view == null) {
            throw new NullPointerException("tasksView cannot be null!");
        }
        this.view = view;
        // Registers itself with the view during construction, so the view has its presenter as
        // soon as the factory builds this.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.a();
        // 消除界面引用，防止内存泄漏
        view = null;
    }

    @Override
    public void logon(String phoneNum,String passWord) {
        bk<APIResponse<AccountModel>> logonModel = LoginModel.getInstance().login(phoneNum, passWord);
        co subscribe = CoreUtil.subscribe(logonModel, new NormalSubscriber<APIResponse<AccountModel>>(view) {
            @Override
            public void onNext(APIResponse<AccountModel> accountModelAPIResponse) {
                // A response without data triggers no view callback at all, neither success nor
                // failure.
                if (accountModelAPIResponse.data != null) {
                    view.loginSuccess(accountModelAPIResponse.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then the screen is told that phone login
                // failed.
                super.onError(e);
                view.loginFailed();
            }
        });
        mSubscriptions.a(subscribe);
    }

    @Override
    public void wechatLogin(String accessToken,String unionid,String openid) {
        bk<APIResponse<AccountModel>> wechatLogonModel = LoginModel.getInstance().wechatLogin(accessToken, unionid, openid);
        // Errors here get only NormalSubscriber's default handling. loginFailed is not called for
        // WeChat or Weibo.
        co subscribe = CoreUtil.subscribe(wechatLogonModel, new NormalSubscriber<APIResponse<AccountModel>>(view) {
            @Override
            public void onNext(APIResponse<AccountModel> accountModelAPIResponse) {
                if (accountModelAPIResponse.data != null) {
                    view.wechatLoginSuccess(accountModelAPIResponse.data);
                }
            }
        });
        mSubscriptions.a(subscribe);
    }

    @Override
    public void weiboLogin(String accessToken, String uid, String sysAccessToken) {
        bk<APIResponse<AccountModel>> weiboLogin = LoginModel.getInstance().weiboLogin(accessToken, uid, sysAccessToken);
        co subscribe = CoreUtil.subscribe(weiboLogin, new NormalSubscriber<APIResponse<AccountModel>>(view) {
            @Override
            public void onNext(APIResponse<AccountModel> accountModelAPIResponse) {
                if (accountModelAPIResponse.data != null) {
                    view.weiboLoginSuccess(accountModelAPIResponse.data);
                }
            }
        });
        mSubscriptions.a(subscribe);
    }

    @Override
    public void updatePushInfo(String accessToken, String pushChannelId,String deviceId) {
        bk<APIResponse> updatePushInfo = LoginModel.getInstance().updatePushInfo(accessToken, pushChannelId, deviceId);
    }

}
